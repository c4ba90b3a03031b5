package com.drarozo.android.project.net;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by screens that post work to the UI thread.
 */
public final class HandlerHolder {

  private static Handler handler = null;

  public static synchronized Handler getHandler() {
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    return handler;
  }
}
