/*
 * Looks up the network operator type in the background. doInBackground fetches text from the given
 * URL, decodes it as GB2312 and matches it against the keys of the config's extra map.
 * onPostExecute then stores the resulting id under isp_type in the activity's preferences with a
 * synchronous commit.
 */
package com.drarozo.android.project;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.drarozo.android.project.net.HttpUtil;

import java.util.Map;

final class IspTypeTask extends AsyncTask {

	final IndexUIActivity activity;

	private IspTypeTask(IndexUIActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read and only selects this constructor.
	 */
	IspTypeTask(IndexUIActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return this.queryIsp((String) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer ispType = (Integer) result;
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putInt("isp_type", ispType);
		editor.commit();
	}

	private Integer queryIsp(String... params) {
		String ispInfo = "";
		String ispTypeQueryPath = params[0];
		if (ispTypeQueryPath != null && !"".equals(ispTypeQueryPath)) {
			try {
				byte[] data = HttpUtil.fetchBytes(ispTypeQueryPath);
				if (data != null && data.length > 0) {
					ispInfo = new String(data, "gb2312");
				} else {
					Log.d("com.drarozo.android.project.IndexUIActivity", "GetIspTypeTask服务器请求错误");
					// An empty response, like a thrown exception, yields 0 rather than the default
					// id.
					return 0;
				}
			} catch (Exception ex) {
				Log.e("com.drarozo.android.project.IndexUIActivity", "[GetIspTypeTask]异常："
						+ ex.getMessage());
				return 0;
			}
		}

		Map<String, Integer> ispMap = activity.appConfig.getExtraMap();
		int id = -1;
		// Every key is tested, so when several keys occur in the text, the last one iterated wins.
		for (String key : ispMap.keySet()) {
			if (ispInfo.indexOf(key) >= 0) {
				id = ispMap.get(key);
			}
		}

		if (id == -1) {
			// Falls back to the entry named default_id when no key appears in the text.
			id = ispMap.get("default_id");
		}
		return id;
	}
} // end of IspTypeTask
