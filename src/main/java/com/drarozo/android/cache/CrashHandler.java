/*
 * Records an uncaught exception to a log file on external storage and uploads it. init installs
 * the singleton as the default uncaught-exception handler and keeps the handler that was installed
 * before it. On a crash, uncaughtException starts a toast thread and fills deviceInfo with the
 * package version and every Build field. It then has saveCrashLog write the device data and stack
 * traces to a timestamped file, sends that file's MD5, the version name and the file's bytes
 * through LiaoNetCmd.ask, waits five seconds, passes the exception on and exits the application.
 * deviceInfo must be filled before saveCrashLog runs, because both the log and the upload header
 * read it.
 */
package com.drarozo.android.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.drarozo.android.LiaoNetCmd;
import com.drarozo.android.project.LiaoMoblie;
import com.drarozo.android.project.net.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 程序异常处理类。
 * 
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	/** 异常处理的单例实例 */
	private static CrashHandler instance;

	/** 系统默认的异常处理 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	/** 相对于SD卡的路径 */
	private final String logDir = File.separator + "drarozo"
			+ File.separator + "clientlog";

	/** 保存设备的信息 */
	private Map deviceInfo = new HashMap();

	/** 用于格式化日期 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd-HH_mm_ss");

	/** 主应用的引用 */
	LiaoMoblie application;

	/**
	 * 保证只有一个CrashHandler实例的私有构造函数。
	 */
	private CrashHandler() {

	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 保存错误信息到文件中。
	 * 
	 * @param ex
	 *            异常对象
	 * @return 返回文件名称,便于将文件传送到服务器
	 */
	private String saveCrashLog(Throwable ex) {
		FileOutputStream fos = null;
		StringBuffer sb = new StringBuffer();

		// 收集设备参数信息
		ServerConfig.getInstance();
		// The getInstance call just above creates the static MobileInfo if needed, so
		// getMobileInfo is not null here; its text heads the log.
		sb.append(ServerConfig.getMobileInfo().toString());
		// Each entry collected by uncaughtException becomes one key=value line ending in CRLF.
		for (Iterator i = deviceInfo.entrySet().iterator(); i.hasNext();) {
			Map.Entry entry = (Map.Entry) i.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		// 保存异常堆栈信息
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		// 获取完整路径
		String logFileName = "crash_" + dateFormat.format(new Date()) + ".log";
		boolean isSDCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Writes only to mounted external storage; otherwise, or when opening or writing fails,
		// null is returned and no upload follows.
		if (isSDCardExist) {
			try {
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + logDir);
				Log.i("CrashHandler", dir.getAbsolutePath());
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File logFile = new File(dir, logFileName);
				fos = new FileOutputStream(logFile);
				fos.write(sb.toString().getBytes());
				// Only the bare name is returned; uncaughtException rebuilds the path from the
				// same storage root and logDir, so both must agree.
				return logFileName;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 异常类初始化的方法。
	 * 
	 * @param liaoMoblie
	 *            主应用
	 */
	public final void init(LiaoMoblie liaoMoblie) {
		// Must run before any crash, since uncaughtException and the toast thread both read
		// application; the handler installed before this one is kept so it runs afterwards.
		this.application = liaoMoblie;
		// 获取系统默认的UncaughtException处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该CrashHandler为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean isHandle = false;
		if (ex != null) {
			isHandle = true;
			// 使用Toast来显示异常信息
			new CrashToastThread(this).start();

			// 收集设备参数信息
			Context ctx = application.getApplicationContext();
			try {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName == null ? "null"
							: pi.versionName;
					String versionCode = pi.versionCode + "";
					deviceInfo.put("versionName", versionName);
					deviceInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Build's fields are static, so the object passed to get is ignored; each value's text
			// is stored under the field name.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					deviceInfo.put(field.getName(), field.get("")
							.toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// 保存到文件
			String logFileName = saveCrashLog(ex);
			if (logFileName != null && !"".equals(logFileName)) {
				File targetFile = new File(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ logDir, logFileName);
				if (targetFile.isFile()) {
					// 上传服务器
					Md5Util md5 = new Md5Util();
					String md5Value = md5.md5File(targetFile.getPath());
					// The whole file, sized by its length cast to int, is read with one read call
					// and sent as the payload, with a header that carries its MD5 and the
					// collected version name.
					byte[] buffer = new byte[(int) targetFile.length()];
					String message = "<CMD><ID>10000</ID><ITEM>" + md5Value
							+ "</ITEM><ITEM>log</ITEM><ITEM>"
							+ (String) deviceInfo.get("versionName")
							+ "</ITEM><ITEM>601</ITEM></CMD>";
					FileInputStream stream = null;
					try {
						stream = new FileInputStream(targetFile);
						stream.read(buffer);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					LiaoNetCmd.ask(message, buffer);
				}
			}
		}

		// Direct delegation happens only for a null throwable; every non-null one reaches the else
		// path.
		if (!isHandle && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Pauses five seconds so the toast thread can show its message, then passes the
			// exception to the previous handler and asks the application to exit, even if the
			// sleep is interrupted.
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// 退出程序
				defaultHandler.uncaughtException(thread, ex);
				application.exitApp();
			}
		}
	}
}
