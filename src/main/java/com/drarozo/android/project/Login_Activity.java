/*
 * Shows the login form and checks that both fields are filled. It then passes the account, the
 * password and the remember-password flag to the Loading activity with request code 666, and turns
 * the result code that comes back into a red floating tip or closes itself. When the isSave flag
 * in preferences is 1, onCreate restores the saved account and fills the password by
 * AES-decrypting the stored loginAuth value. The key is built from the tail of
 * ServerConfig.signKey, the account and the device IMEI or MAC, and the username watcher repeats
 * that decryption whenever the typed name matches the saved account again. The checkbox state is
 * written back to preferences as isSave in onDestroy.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.net.AesCipher;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.notification.NotificationHelper;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.MobileInfo;

public class Login_Activity extends Activity implements OnClickListener {

	private Button clearButton;// 处理登陆名数据的清空按钮
	private EditText usernameInput;// 登录用户名输入框
	EditText passwordInput;// 登陆密码输入框
	private CheckBox savePasswordBox;// 是否记住密码复选框
	Button loginButton;// 登录按钮
	private Button freeRegButton;// 公网免费注册按钮

	private ServerConfig appConfig;
	final Handler handler = new Handler();
	private SharedPreferences prefs = null;
	/**
	 * Account name read from preferences; the username watcher compares the typed text with it,
	 * and the clear button empties it.
	 */
	private String savedAccount = "";
	private FloatingToast tipView;// 用于提示消息的浮窗
	/**
	 * 1 when the password is to be remembered, 0 otherwise; read from isSave in onCreate, then
	 * taken from the checkbox before each login and in onDestroy.
	 */
	private int savedState = 0;

	/**
	 * Result codes that Loading may return; being compile-time constants lets them serve as switch
	 * labels in onActivityResult.
	 */
	private final int loginFailedCode = 670;// 登陆失败
	private final int wrongCredentialsCode = 671;// 错误的用户名或密码

	/**
	 * Empty or whitespace-only fields show a tip and move focus to that field without starting
	 * anything. The login button is disabled here and re-enabled only in onActivityResult, so it
	 * stays inactive while Loading runs.
	 */
	final void attemptLogin() {
		if(inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(loginButton.getApplicationWindowToken(), 0);
		}
		String account = usernameInput.getText().toString();
		String password = passwordInput.getText().toString();
		if ("".equals(account.trim())) {// 判断用户名是否为空
			tipView.hide();
			tipView.setText(Html.fromHtml("<font color='red' size='24'>" + "<strong>"
					+ "登陆用户名不允许为空" + "&nbsp;" + "</strong></font>"));
			tipView.show();
			usernameInput.requestFocus();
			return;
		}
		if ("".equals(password.trim())) {
			tipView.hide();
			tipView.setText(Html.fromHtml("<font color='red' size='24'>" + "<strong>"
					+ "登陆密码不允许为空" + "&nbsp;" + "</strong></font>"));
			tipView.show();
			passwordInput.requestFocus();
			return;
		}
		loginButton.setEnabled(false);

		if (savePasswordBox.isChecked()) {
			savedState = 1;
		} else {
			savedState = 0;
		}
		Intent intent = new Intent();
		intent.putExtra("activityName", "LOGIN");
		intent.putExtra("isSave", savedState);
		intent.putExtra("loginID", usernameInput.getText().toString());
		intent.putExtra("loginPassword", passwordInput.getText().toString());
		intent.setClass(Login_Activity.this, Loading.class);
		// The request code is not checked on return; onActivityResult acts on the result code
		// alone.
		Login_Activity.this.startActivityForResult(intent, 666);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result, including codes the switch does not list, so the button becomes
		// usable again whatever Loading returns.
		loginButton.setEnabled(true);
		int configIndex;
		String str = "";
		switch (resultCode) {
			case loginFailedCode:
				tipView.hide();
				tipView.setText(Html.fromHtml("<font color='red' size='24'>" + "<strong>"
						+ "登录失败,请重试" + "&nbsp;" + "</strong></font>"));
				tipView.show();
				break;
			case wrongCredentialsCode:
				tipView.hide();
				tipView.setText(Html.fromHtml("<font color='red' size='24'>" + "<strong>"
						+ "用户名或密码错" + "&nbsp;" + "</strong></font>"));
				tipView.show();
				break;
			// 2007 reports an unusable server configuration, and the current_server index sent
			// back is shown in the tip.
			case 2007:
				configIndex = data.getIntExtra("current_server", 0);
				str = "<font color='red' size='24'>" + "获取非法配置信息:" + configIndex + "&nbsp;"
						+ "</font>";
				tipView.hide();
				tipView.setText(Html.fromHtml(str));
				tipView.show();
				break;
			// 667 closes this screen.
			case 667:
				finish();
				break;
		}
	}

	/**
	 * 页面中的所有事件捕获
	 */
	@Override
	public void onClick(View v) {
		Intent url;
		switch (v.getId()) {
			case R.id.login_button:// 点击登录按钮后
				attemptLogin();// 登陆所需的所有事务
				break;
			case R.id.freereg:// 免费注册按钮
				if(inputMethodManager.isActive()) {
					inputMethodManager.hideSoftInputFromWindow(loginButton.getApplicationWindowToken(), 0);
				}
				// The notice config's title is used as the registration page address; the fixed
				// address is the fallback when no config is loaded.
				ServerConfig.getInstance();
				LayoutConfig config = ServerConfig.getNoticeInfo();
				if (config != null) {
					url = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getTitle()));
				} else {
					url = new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://register.example/freeReg.asp"));
				}
				startActivity(url);
				break;
		}
	}

	InputMethodManager inputMethodManager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		// Fetched first because attemptLogin, the register button and onResume all use it.
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		tipView = new FloatingToast(Login_Activity.this);
		prefs = PreferencesHelper.getPreferences(this);

		appConfig = ServerConfig.getInstance();

		// 查看是否是记住密码状态,如果是,将登陆名和密码设置为上次记录信息
		savedAccount = prefs.getString("login", "");
		savedState = prefs.getInt("isSave", 0);

		clearButton = (Button) findViewById(R.id.clear_button);
		// The username is emptied before savedAccount, so the watcher that fires on that setText
		// still compares against the old account and clears the password.
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 将原密码输入框的值设置为空,并默认输入光标在第一位,设置保存的个人信息为空,密码也不再保存
				usernameInput.setText("");
				savedAccount = "";
				passwordInput.setText("");
				usernameInput.setFocusableInTouchMode(true);
				usernameInput.setSelected(true);
				// 设置为不保存密码
				savePasswordBox.setChecked(false);
			}

		});

		usernameInput = (EditText) findViewById(R.id.login_userid_text);
		passwordInput = (EditText) findViewById(R.id.Verification_pwd_text);

		// The account is set before the watcher is attached, so this restore does not fire it; the
		// savedState block below fills the password instead.
		if (!("".equals(savedAccount))) {
			usernameInput.setText(savedAccount);
		}
		usernameInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = usernameInput.getText().toString();
				// Runs after every edit: typing the saved account again with remembering on
				// refills the decrypted password, and any other name empties the password field.
				if (text.equals(savedAccount) && savedState == 1) {
					passwordInput.setEnabled(true);
					String encodedPassword = prefs.getString("loginAuth", "");
					String signkey = ServerConfig.signKey;
					// baseKey has as many characters as the account, taken from the end of
					// signKey; for a 3-character account it is the last 3 characters of signKey.
					String baseKey = signkey.substring(signkey.length() - savedAccount.length());
					ServerConfig.getInstance();
					MobileInfo mobileInfo = ServerConfig.getMobileInfo();
					String imei = mobileInfo.getMoblieIMEI();
					// The IMEI is used, or the MAC when there is no IMEI, matching the key built
					// in the savedState block below.
					String mac = imei == null ? mobileInfo.getMoblieMAC() : imei;
					String aeskey = baseKey + savedAccount + mac;
					AesCipher.setKeySeed(aeskey);
					String password = AesCipher.decrypt(encodedPassword);
					passwordInput.setText(password);
				} else {
					passwordInput.setText("");
				}
			}

		});
		// Fills the password once at start-up when remembering was on, using the same key
		// derivation as the watcher; the two must stay in step.
		if (savedState == 1) {
			// 密钥由签名串末尾、登录名和设备标识(IMEI,没有时用MAC)拼成
			String encodedPassword = prefs.getString("loginAuth", "");
			String signkey = ServerConfig.signKey;
			String baseKey = signkey.substring(signkey.length() - savedAccount.length());
			ServerConfig.getInstance();
			MobileInfo mobileInfo = ServerConfig.getMobileInfo();
			String imei = mobileInfo.getMoblieIMEI();
			String mac = imei == null ? mobileInfo.getMoblieMAC() : imei;
			AesCipher.setKeySeed(baseKey + savedAccount + mac);
			String password = AesCipher.decrypt(encodedPassword);
			passwordInput.setText(password);
		} else {
			passwordInput.setText("");
		}
		passwordInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				Log.d("Login", "passwordInput.setOnEditorActionListener:actionId => " + actionId);
				// DONE and UNSPECIFIED both log in; key events other than ACTION_DOWN are consumed
				// without acting, so a key press and its release start only one login.
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_UNSPECIFIED:
						if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
							return true;
						}
						attemptLogin();
						return true;
				}
				return false;
			}

		});

		savePasswordBox = (CheckBox) findViewById(R.id.memeryPassword_Check);// 实例化点选框对象
		// The checkbox mirrors the stored flag, and its state is what attemptLogin and onDestroy
		// read back.
		if (savedState == 1) {
			savePasswordBox.setChecked(true);
		} else {
			savePasswordBox.setChecked(false);
		}

		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);

		// 免费注册
		freeRegButton = (Button) findViewById(R.id.freereg);
		freeRegButton.setOnClickListener(this);
		NotificationHelper helper = NotificationHelper.getInstance();
		helper.showNotification(Login_Activity.this,null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only isSave is written here; if the box is unchecked before leaving, the next start
		// reads 0 and leaves the password empty.
		Editor editor = prefs.edit();
		if (savePasswordBox.isChecked()) {
			savedState = 1;
		} else {
			savedState = 0;
		}

		editor.putInt("isSave", savedState);
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the analytics call in onResume.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces the soft keyboard open each time the screen comes back to the front.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
