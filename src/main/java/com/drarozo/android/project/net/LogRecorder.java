/*
 * Keeps one process-wide recorder that writes this process's logcat lines to a drarozo folder, on
 * external storage when it is mounted and in the app files dir otherwise. start launches a
 * LogcatThread filtered by the process id, but only when ServerConfig.retryTimes is non-zero and
 * no thread is running; stop asks the thread to finish and drops it, so a later start makes a new
 * one.
 */
package com.drarozo.android.project.net;

import android.content.Context;
import android.os.Environment;

import com.drarozo.android.cache.ServerConfig;

import java.io.File;

/**
 * <p>
 * LOG记录<ul>
 * <li>将本进程的logcat输出记录到文件</li>
 * </ul>
 */
public final class LogRecorder {

  private static LogRecorder instance = null;
  private static String logDir;
  private LogcatThread logcatThread = null;
  private int pid;

  private LogRecorder(Context context) {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "drarozo";
    } else {
      logDir = context.getFilesDir().getAbsolutePath() + File.separator + "drarozo";
    }
    File logDirObj = new File(logDir);
    if (!logDirObj.exists()) {
      logDirObj.mkdirs();
    }
    pid = android.os.Process.myPid();
  }

  public static LogRecorder getInstance(Context context) {
    if (instance == null) {
      // The context is used only on first creation; later calls ignore it.
      instance = new LogRecorder(context);
    }
    return instance;
  }

  public final void start() {
    boolean startLogger = ServerConfig.retryTimes == 0 ? false : true;
    if (startLogger) {
      if (logcatThread == null) {
        logcatThread = new LogcatThread(this, String.valueOf(pid), logDir);
        logcatThread.start();
      }
    }
  }

  public final void stop() {
    if (logcatThread != null) {
      logcatThread.stopRunning();
      logcatThread = null;
    }
  }
}
