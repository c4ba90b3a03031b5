/*
 * Shows a maintenance screen that the back key cannot leave. It loads the notice through a
 * MaintainConfigTask from the url extra, or from a fixed page when that extra is missing or empty.
 * The close button ends the app through reloadConfig, which sends an ExitApp broadcast.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Maintain extends Activity {
	private Button closeButton;
	TextView maintainText;
	String maintainNotice = "每周二上午10:00点开始,为系统例行维护时间,此时段网站将暂时关闭,(维护需要1-2小时,提早完成即时开通)。";
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maintain);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		// Null and empty extras both fall back to the fixed page, so url is never empty after this
		// line.
		if (url == null || "".equals(url)) {
			url = "http://maintenance.example/weihu.htm";
		}
		maintainText = (TextView) findViewById(R.id.maintain_text);
		closeButton = (Button) findViewById(R.id.closebutton);
		closeButton.setOnClickListener(new MaintainClickListener(this));
		if (url != null && !"".equals(url)) {
			MaintainConfigTask configTask = new MaintainConfigTask(this, (byte) 0);
			configTask.execute(url);
		} else {
			maintainText.setText(maintainNotice);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super keeps the back key from closing this screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 关闭: 维护期间无法使用, 通知退出应用并关闭界面 */
	static void reloadConfig(Maintain activity) {
		Intent exitIntent = new Intent();
		exitIntent.setAction("ExitApp");
		activity.sendBroadcast(exitIntent);
		activity.finish();
	}

}
