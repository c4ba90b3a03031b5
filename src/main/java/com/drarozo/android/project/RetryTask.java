/*
 * Timer task that posts dialog 505 to the activity's handler while Loading_Activity is not
 * finishing and its state is 0.
 */
package com.drarozo.android.project;

import java.util.TimerTask;

final class RetryTask extends TimerTask
{
 final Loading_Activity activity;
 
 RetryTask(Loading_Activity loading_activity)
 {
  this.activity = loading_activity;
 }
 
 @Override
 public final void run()
 {
  if ((!this.activity.isFinishing()) && (this.activity.state == 0))
   this.activity.handler.post(new MessagePoster(this.activity, 505));
 }
}
