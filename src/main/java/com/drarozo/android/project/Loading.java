/*
 * Runs the waiting screen shown while a request is in progress, with the intent's activityName
 * picking the mode. In LOGIN mode, onStart sends the login request with a send count of 1, and
 * onResult resends it while the count is 3 or less, then posts a timeout task. onProgress handles
 * the first login reply: on success it sends three follow-up commands, and in every case it posts
 * the result task. loginState gates both callbacks, so only the first reply counts. A Timer
 * created in onStart and cancelled in onStop drives both the progress animation and the login
 * check.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarozo.android.listener.ProgressCallback;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.net.AppInfoHelper;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.MobileInfo;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.SlotTable;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class Loading extends Activity implements ProgressCallback {
	Timer loadTimer;
	SharedPreferences preferences = null;
	/**
	 * Set in onCreate; dispatchKeyEvent measures the 8-second back-key lock from this time.
	 */
	private long startTime;
	private int saveLoginFlag = 0;
	PrefsManager infoManager = null;
	/**
	 * Stays 0 until the first onProgress call. Once it is 1, onResult stops resending and later
	 * replies are ignored.
	 */
	private int loginState = 0;
	MobileInfo mobileInfo = null;
	String loginId;
	String loginPassword;
	private String activityName;

	private final int msgSuccess = 666;
	private final int msgFailure = 665;
	private final int retryDelay = 500;

	@Override
	public void onResult(int commondIndex, int sendTime, String[] param) {
		// Resends with sendTime+1 while sendTime is 3 or less. Since onStart's first send uses 1,
		// this allows sends 1 to 4, and a report of 4 posts the timeout task instead.
		if (commondIndex == 42 && loginState == 0) { // 只处理登陆用户输入密码请求
			if (sendTime <= 3) {
				SlotTable loginSlot = new SlotTable();
				loginSlot.setSize(42);
				// Rebuilds the request slot from the params passed back, so the retry carries the
				// same values.
				Object senders[] = new Object[param.length];
				for (int i = 0; i < param.length; i++) {
					senders[i] = param[i];
				}
				loginSlot.setSlots(senders);
				CommandSender.sendRequestWithTimeout(Loading.this, sendTime + 1, loginSlot);
			} else {
				// 发送登陆包超时
				handler.post(new LoadTimeoutTask(Loading.this, (byte) 0));
			}
		}
		return;
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgSuccess: {
	
			}
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onProgress(String message, String account, int nManual, int nNeedTokenPwd, int nPwdPadInit) {
		if (loginState == 0) {
			loginState = 1;
			// Integer.valueOf throws NumberFormatException if message is not a plain integer.
			// loginState is already 1 by then, so later replies stay ignored.
			int code = Integer.valueOf(message);
			if(code==0)
			{
				MyInfo myInfo = PrefsManager.getMyInfo();
				myInfo.setIsTokenMode(nNeedTokenPwd);
				myInfo.setIsTokenOpt(nPwdPadInit);
				// The same slot object is reused for all three sends, with both size and slots
				// reset before each send.
				SlotTable slot = new SlotTable();
				slot.setSize(1130);
				slot.setSlots(new String[] { account });
				CommandSender.sendCommand(slot);
	
				slot.setSize(62);
				slot.setSlots(null);
				CommandSender.sendCommand(slot);
	
				slot.setSize(87);
				slot.setSlots(null);
				CommandSender.sendCommand(slot);
			}
		
			// Posted whether or not the code is zero, so the result task runs on the handler's
			// thread either way.
			handler.post(new LoginResultTask(this, code, account, nManual));
		}
	}

	private class ShowLoginMsgRunable implements Runnable {
		int loginCode = 0;
		String loginAccount = null;
		int loginManual = 0;

		public ShowLoginMsgRunable(int code, String account, int nManual) {
			this.loginCode = code;
			this.loginAccount = account;
			this.loginManual = nManual;
		}

		public void run() {

		}
	}

	private class ShowErrorMsgRunable implements Runnable {
		public void run() {

		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) { // 拦截back事件
			// Elapsed time since onCreate. For example, a back press at 5000 ms is swallowed with
			// a toast, while one at 9000 ms goes through. Only the first down event with no repeat
			// is checked; other keys and held keys pass through.
			long tick = Calendar.getInstance().getTimeInMillis() - startTime;
			if (tick < 8000) { // 如果没过8秒，就提示稍候
				Toast.makeText(Loading.this, "请再给我点时间,我正在努力加载中...", Toast.LENGTH_SHORT).show();
				return true;
			} else { // 超过8秒了，按默认方式处理back
				return super.dispatchKeyEvent(event);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Stops a touch outside the window from finishing the screen; the call is available
			// only from Honeycomb on.
			setFinishOnTouchOutside(false);
		}
		startTime = Calendar.getInstance().getTimeInMillis();
		Intent i = getIntent();
		activityName = (String) i.getStringExtra("activityName");
		saveLoginFlag = i.getIntExtra("isSave", 0);
		loginId = (String) i.getStringExtra("loginID");
		loginPassword = (String) i.getStringExtra("loginPassword");

		infoManager = PrefsManager.getInstance();
		ServerConfig.getInstance();
		mobileInfo = ServerConfig.getMobileInfo();
		preferences = PreferencesHelper.getPreferences(this);
	}

	@Override
	protected void onStart() {
		// The login request goes out before super.onStart and before the timer starts, using the
		// credentials read from the intent in onCreate.
		if ("LOGIN".equalsIgnoreCase(activityName)) {
			SlotTable loginSlot = new SlotTable();
			loginSlot.setSize(42);
			PackageInfo pInfo = AppInfoHelper.getPackageInfo2(this);
			AppInfoHelper.buildInfoString(mobileInfo);
			// The device id prefers the IMEI and falls back to the MAC only when the IMEI is null.
			String macstr = mobileInfo.getMoblieIMEI();
			if(macstr==null)
			{
				macstr = mobileInfo.getMoblieMAC();
			}
			String systemstr = AppInfoHelper.buildInfoString(mobileInfo);//所有信息
			// Slot order is id, password, 0, 601, device id, device info string, app version name.
			loginSlot.setSlots(new Object[] { loginId, loginPassword, 0,601, macstr,systemstr,pInfo.versionName});
			CommandSender.sendRequestWithTimeout(Loading.this, 1, loginSlot);
		}
		super.onStart();
		// A new Timer is made on each start, because onStop cancels the previous one and a
		// cancelled Timer cannot take new tasks.
		loadTimer = new Timer();
		// The task first runs 2000 ms after start and then every 1600 ms, on the Timer's own
		// thread rather than the UI thread.
		loadTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				int loopCount = 0;
				ProgressBar progress = null;
				// The mode picks which progress bar to step and how many steps it cycles through.
				if ("LOGIN".equalsIgnoreCase(activityName)) {
					progress = (ProgressBar) findViewById(R.id.loginPro);
					loopCount = 9;
				} else if ("DLL_CONTROL".equalsIgnoreCase(activityName)) {
					progress = (ProgressBar) findViewById(R.id.dllControlPro);
					loopCount = 5;
				} else if ("PoketToGlod".equalsIgnoreCase(activityName)) {
					progress = (ProgressBar) findViewById(R.id.extractProgress);
					loopCount = 6;
				}else if("SAVE_UPDATE".equalsIgnoreCase(activityName)){
					TextView message = (TextView) findViewById(R.id.topmessage);
					
					// The text is 10 characters long (5 spaces and 5 characters), so positions 7
					// to 10 cover the last three characters.
					SpannableStringBuilder builder = new SpannableStringBuilder();
					builder.append("     即时更新中");
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
					ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.WHITE);
					int i = 0;
					if(message.getTextColors() != null)
						i = message.getTextColors().getDefaultColor();
					// Uses the TextView's default text color, or 0 when it has no color list.
					ForegroundColorSpan blueSpan = new ForegroundColorSpan(i);
					// Setting an already attached span again moves it, so each pass replaces its
					// earlier range. For example, i=2 gives redSpan 7..9, i=5 gives blueSpan 7..10
					// through the min, and i=9 leaves blueSpan on 7..10.
					for(i=0;i<10;i++)
					{
						builder.setSpan(
								blackSpan,
								0,  // start
								7, // end
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE
								);
						if(i < 4)
						{
							builder.setSpan(
									redSpan,
									7,  // start
									7+i, // end
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE
									);
						}
						else if(i == 9)
						{
							builder.setSpan(
									blueSpan,
									0,  // start
									7, // end
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE
									);
							builder.setSpan(
									blueSpan,
									7,  // start
									10, // end
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE
									);							
						}
						else
						{
							builder.setSpan(
									blueSpan,
									7,  // start
									Math.min(7+i, builder.length()), // end
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE
									);
						}
					}
					// Returns before the progress step, because this mode has no progress bar.
					return;
				}
				// Steps modulo the mode's count; for example, in LOGIN mode step 8 wraps to 0.
				progress.setProgress((progress.getProgress() + 1) % loopCount);
				
			}
		}, 2000, 1600);
		// Closes the screen with 667 once the user info of the login has arrived.
		loadTimer.schedule(new LoginCheckTask(this, activityName), 500, 500);
	}

	@Override
	protected void onStop() {
		// Stops both the animation and the login check, since they share this Timer.
		loadTimer.cancel();
		super.onStop();
	}

}
