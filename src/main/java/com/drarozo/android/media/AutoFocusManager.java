/*
 * Keeps a camera refocusing in a loop. Each successful autofocus callback schedules a background
 * task that waits AUTO_FOCUS_INTERVAL_MS and then calls startFocus() again if the focusing flag is
 * still set. stopFocus() cancels the camera's autofocus and any pending task and clears the flag,
 * which ends the loop.
 */
package com.drarozo.android.media;

import android.hardware.Camera;
import android.util.Log;

/**
 * 自动对焦管理
 *
 */
public class AutoFocusManager implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusManager.class.getSimpleName();

  static long AUTO_FOCUS_INTERVAL_MS = 16000L;

  boolean focusing;  
  private final Camera camera;
  private AutoFocusTask focusTask;

  public AutoFocusManager(Camera camera) {
    this.camera = camera;    
    startFocus();
  }  

  final synchronized void startFocus() {
     focusing = true;
      try {
        camera.autoFocus(this);
      } catch (RuntimeException re) {        
        Log.w(TAG, "Unexpected exception while focusing", re);
      }    
  }

  public final synchronized void stopFocus() {
    try {
        camera.cancelAutoFocus();
      } catch (RuntimeException re) {        
        Log.w(TAG, "Unexpected exception while cancelling focusing", re);
      }
      
      if (focusTask != null) {
          focusTask.cancel(true);
          focusTask = null;
      }
      focusing = false;   
  }
  
  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    // A failed focus ends the loop; focus is not retried until startFocus() is called again.
    if (focusing&&success) {
      // Wait some time before retrying
    	focusTask=new AutoFocusTask(this);
    	focusTask.execute(1);
    }
  }  

}
