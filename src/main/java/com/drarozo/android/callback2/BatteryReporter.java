/*
 * Contract for building an uploader from device info, then uploading a record and returning an int
 * status; BatteryReportManager implements it.
 */
package com.drarozo.android.callback2;

import android.content.Context;

import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.VersionInfo;

public abstract interface BatteryReporter {
	public abstract void initUploader(Context context, MobileInfo mobileInfo);

	public abstract int uploadRecord(VersionInfo versionInfo, MobileInfo mobileInfo);
}
