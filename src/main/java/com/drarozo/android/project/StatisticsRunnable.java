/*
 * Marks the download-count statistics as done without any network call, by saving tongji as true
 * into the activity's config through PreferencesHelper.
 */
package com.drarozo.android.project;

import java.util.HashMap;
import java.util.Map;

import com.drarozo.android.project.net.PreferencesHelper;

final class StatisticsRunnable implements Runnable {
	final
	IndexUIActivity activity;
	
	private StatisticsRunnable( IndexUIActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * The byte argument is never read and only selects this constructor.
	 */
	StatisticsRunnable( IndexUIActivity activity, byte ignored )
	{
		this(activity);
	}
	
	@Override
	public final void run() {
		// 不联网，设置标记为完成下载量统计
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("tongji", true);
		PreferencesHelper.saveConfig(activity, map);
	}
} // end of StatisticsRunnable
