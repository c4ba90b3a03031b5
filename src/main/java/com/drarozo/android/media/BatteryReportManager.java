/*
 * Keeps MobileInfo snapshots whose battery status is 2 only while all their levels match, then
 * uploads the file at the version info's path. The number of equal comparisons from the last sort
 * goes to the uploader's getStatusCode. When getVmIsOpen is 0, uploadRecord does nothing and
 * returns 0.
 */
package com.drarozo.android.media;

import android.content.Context;

import com.drarozo.android.callback2.BatteryReporter;
import com.drarozo.android.callback2.FileUploader;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.VersionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BatteryReportManager implements BatteryReporter {
	/**
	 * Created lazily by getInstance; the public constructor can still make separate instances.
	 */
	private static BatteryReportManager instance = null;

	private List pendingInfos;

	private FileUploader uploader;

	static int resetFlag;

	static int equalCount;

	public BatteryReportManager() {
		ArrayList infos = new ArrayList();
		this.pendingInfos = infos;
		this.uploader = null;
	}

	public static BatteryReportManager getInstance() {
		if (instance == null) {
			BatteryReportManager manager = new BatteryReportManager();
			instance = manager;
		}
		return instance;
	}

	@Override
	public final int uploadRecord(VersionInfo versionInfo,
			MobileInfo mobileInfo) {
		int result = versionInfo.getVmIsOpen();
		if (result == 0)
			result = 0;
		else {
			equalCount = 0;
			int status = mobileInfo.getStatus_Battery();
			if (status == 2) {
				MobileInfo copy = (MobileInfo) mobileInfo.clone();
				this.pendingInfos.add(copy);
				if (this.pendingInfos.size() > 1) {
					// Example: levels 50 and 50 give one equal comparison, so equalCount is 1 and
					// the list is kept. A following 40 sets resetFlag, the list is emptied and
					// equalCount drops back to 0.
					Collections.sort(this.pendingInfos, new BatteryLevelComparator(this));
				}
				if (resetFlag == 1) {
					this.pendingInfos.clear();
					resetFlag = 0;
					equalCount = 0;
				}
			}
			// A fresh uploader replaces the one set by initUploader on every call.
			this.uploader = LuaProcessFilter.initWithProcessInfo(
					versionInfo, mobileInfo);
			String path = versionInfo.getVmFilePath();
			File file = new File(path);
			if (file.exists()) {
				int uploaded = this.uploader.uploadFile(file);
				if (uploaded == 1) {
					result = this.uploader.getStatusCode(equalCount);
				} else {
					result = 404;
				}
			} else {
				// 404 covers both a missing file and an uploadFile result other than 1.
				result = 404;
			}
		}
		return result;
	}

	@Override
	public final void initUploader(Context context, MobileInfo mobileInfo) {
		FileUploader fileUploader = LuaProcessFilter.initWithContext(context,
				mobileInfo);
		this.uploader = fileUploader;
		this.uploader.finishUpload();
	}
}
