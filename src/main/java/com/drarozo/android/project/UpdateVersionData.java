/*
 * Runs the self-update screen. onCreate builds the download URL from the path and version name in
 * the intent plus the channel from the app's meta-data. It then wires the link and retry views and
 * starts a worker thread. downloadApk streams the file to external storage, updating the progress
 * bar and posting message 0 per chunk. At the end it deletes the file if cancelled, or records it
 * in apkFile and posts message 1. installApk hands a downloaded file to the package installer and
 * exits the app.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自动更新
 */
public class UpdateVersionData extends Activity {
	/**
	 * Kept only when the package lookup in onCreate throws.
	 */
	private String channel = "umliaoliao";
	private Button updateButton;
	private TextView linkText;
	ProgressBar progressBar;
	TextView statusText;
	File apkFile;
	int progress;
	/**
	 * Read by the download loop after each chunk; volatile makes a write from another thread
	 * visible to it.
	 */
	volatile boolean cancelled = false;
	String downloadUrl;
	private Thread downloadThread;

	/** 更新程序的路径 */
	private String updatePath;

	/** 更新程序的名称 */
	private String apkName;

	/**
	 * Receives the per-chunk progress message 0 and the finished message 1 posted by downloadApk.
	 */
	private final Handler handler = new UpdateProgressHandler(this);

	/**
	 * Broadcasts the ExitApp action, then finishes this activity.
	 */
	final void exitApp() {
		System.gc();
		Intent service = new Intent();
		service.setAction("ExitApp");
		sendBroadcast(service);
		super.finish();
	}

	/** 安装下载好的程序并退出 */
	static void installApk(UpdateVersionData activity, File file) {
		// If the file is missing, neither the installer starts nor the app exits.
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			activity.exitApp();
		}
	}

	/** 标记取消下载 */
	static void cancelDownload(UpdateVersionData activity) {
		// Only sets the flag. The loop stops after its current chunk, and the partial file is then
		// deleted.
		activity.cancelled = true;
	}

	public final File downloadApk(String url, ProgressBar progressBar) {
		// The path is fixed, so each download overwrites the previous file. When storage is not
		// mounted, null is returned without downloading.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/drarozo", "drarozo.apk");
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fileOutputStream = null;
			BufferedInputStream bis = null;
			try {
				URL sourceUrl = new URL(url);

				// 打开连接
				conn = (HttpURLConnection) sourceUrl
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setUseCaches(false);
				// 获取文件大小
				progressBar.setMax(conn.getContentLength());
				int length = conn.getContentLength();
				// 获取输入流
				is = conn.getInputStream();
				// 获取输出流
				fileOutputStream = new FileOutputStream(file);
				// 获取缓冲
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;

				while ((len = bis.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, len);
					total += len;
					// Percentage kept for the handler; 51200 of 204800 bytes gives 25.
					progress = (int) ((total / (float) length) * 100);
					// 更新界面
					handler.sendEmptyMessage(0);
					progressBar.setProgress(total);
					// Checked after the write, so a cancel lets at most the current chunk through.
					if (cancelled == true) {
						break;
					}
				}

				if (cancelled == true) {
					// 取消下载后删除已经下载的文件
					if (file.exists())
						file.delete();
				} else {
					// 通知UI下载完毕; 安装前文件已记下
					apkFile = file;
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// closeQuietly skips streams still null after an early failure and logs any close
				// error.
				closeQuietly(fileOutputStream);
				closeQuietly(bis);
				closeQuietly(is);
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			file = null;
		}
		return file;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.update_client);
		// setFinishOnTouchOutside exists only from Honeycomb onward, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		Intent intent = getIntent();
		this.updatePath = intent.getStringExtra("ver_update_path");
		this.apkName = intent.getStringExtra("ver_name");
		// The ver_name extra must be present; a name of ABC becomes liaoclient_abc.
		this.apkName = "liaoclient_" + this.apkName.toLowerCase();

		try {
			ApplicationInfo info = this.getPackageManager()
					.getApplicationInfo(this.getPackageName(),
							PackageManager.GET_META_DATA);
			channel = info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// With path P, channel C and name liaoclient_x, this gives P/C/liaoclient_x_C.apk?v=
		// followed by the current milliseconds, so each request URL differs.
		downloadUrl = this.updatePath + File.separator + channel
				+ File.separator + this.apkName + "_" + channel + ".apk?v="
				+ System.currentTimeMillis();

		progressBar = (ProgressBar) this.findViewById(R.id.ProgressBar);
		linkText = (TextView) this.findViewById(R.id.LinkUrl);
		// Needed for the anchor inside the HTML text to respond to taps.
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		linkText.setText(Html
				.fromHtml("<font color='#F1472D'><a href=\""
						+ "http://www.vendor.example/download/android/"
						+ "\">更新太慢,去官网下载最新版本</a></font>"));
		linkText.setOnClickListener(new UpdateVersionClickListener(this));
		statusText = (TextView) this.findViewById(R.id.StatusText);
		updateButton = (Button) this.findViewById(R.id.Retry);
		updateButton.setOnClickListener( new UpdateVersionRetryClickListener(this));

		/* 创建一个新线程下载更新，并显示进度条 */
		downloadThread = new Thread(new UpdateDownloadRunnable(this, (byte) 0));
		downloadThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键的值为KeyEvent.KEYCODE_BACK
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
