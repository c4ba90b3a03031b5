package com.drarozo.android.project.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for UserInfo_bak; each object is built from the parcel.
 */
final class UserInfoBakCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(final Parcel source) {
		return new UserInfo_bak(source);
	}

	@Override
	public final Object[] newArray(final int size) {
		// Returns an array of null slots of the requested size.
		return new UserInfo_bak[size];
	}
}
