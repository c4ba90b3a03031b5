/*
 * Timer task that, for the action "LOGIN", ends Loading with result 667 once the user's own id is
 * set. Otherwise each run does nothing, and the timer keeps firing.
 */
package com.drarozo.android.project;

import java.util.TimerTask;

final class LoginCheckTask extends TimerTask
{
 public LoginCheckTask(Loading loading, String methodName)
 {
  this.loading = loading;
  // methodName must be non-null, or toUpperCase throws.
  this.action = methodName.toUpperCase();
 }
 
 @Override
 public final void run()
 {
  if ("LOGIN".equalsIgnoreCase(this.action)) {
   if (this.loading.infoManager.getMyInfo().getMyId() != null) {
    this.loading.loadTimer.purge();
    this.loading.loadTimer.cancel();
    this.loading.setResult(667);
    this.loading.finish();
   }
  }
 }
 
 private String action;
 final Loading loading;
}
