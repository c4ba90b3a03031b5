/*
 * Stand-in for media.LuaProcessFilter, the outside device-check ("VM monitor") component that
 * BatteryReportManager uploads the VM file through. Not the real component: a plain check written
 * from its callers. The status comes from what it is given: a blocked process (VM_MONITOR's process
 * list or a line of the VM file) found among the device's running processes gives 1, a long run of
 * identical battery readings gives 2, anything else 0. RotationHandler leaves the room on non-zero.
 */
package com.drarozo.android.media;

import android.content.Context;

import com.drarozo.android.callback2.FileUploader;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.VersionInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LuaProcessFilter implements FileUploader {
	// identical battery comparisons from which the device counts as an emulator
	static final int EQUAL_LEVEL_LIMIT = 30;

	private final List<String> blocked = new ArrayList<String>();
	private final String processes;

	private LuaProcessFilter(String blockedList, MobileInfo mobileInfo) {
		addNames(blockedList);
		String running = mobileInfo != null ? mobileInfo.getRunningProcessPackages() : null;
		processes = running != null ? running : "";
	}

	public static FileUploader initWithProcessInfo(VersionInfo versionInfo, MobileInfo mobileInfo) {
		return new LuaProcessFilter(versionInfo.getVmPoses(), mobileInfo);
	}

	public static FileUploader initWithContext(Context context, MobileInfo mobileInfo) {
		return new LuaProcessFilter(null, mobileInfo);
	}

	private void addNames(String list) {
		if (list == null)
			return;
		for (String name : list.split("[,;\\s]+")) {
			if (name.length() > 0)
				blocked.add(name);
		}
	}

	/** Reads the VM file's process names; 1 when it was read. */
	@Override
	public int uploadFile(File file) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			try {
				String line;
				while ((line = reader.readLine()) != null)
					addNames(line);
			} finally {
				reader.close();
			}
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}

	@Override
	public int getStatusCode(int count) {
		for (String name : blocked) {
			if (processes.contains(name))
				return 1;
		}
		return count >= EQUAL_LEVEL_LIMIT ? 2 : 0;
	}

	@Override
	public void finishUpload() {
		blocked.clear();
	}
}
