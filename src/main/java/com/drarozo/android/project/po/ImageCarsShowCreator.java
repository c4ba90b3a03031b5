/*
 * Parcelable.Creator that rebuilds Image_CarsShow objects from a Parcel and makes typed arrays of
 * a given size.
 */
package com.drarozo.android.project.po;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageCarsShowCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(final Parcel source) {
		return new Image_CarsShow(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(final int size) {
		return new Image_CarsShow[size];
	}
}
