/*
 * Shows and updates the app's single status-bar notification, always posted under id 1. A shared
 * instance holds the context, the class of the activity that last called showNotification, and the
 * room name. showNotification must first run with a non-null activity, because it sets the
 * context, the NotificationManager and the PendingIntent that updateNotification reuses. The text
 * is built as HTML from the activity's class name and rendered with Html.fromHtml.
 */
package com.drarozo.android.project.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.R;

/**
 * 通知栏控制助手<ul>
 * <li>单态模式，本类用来控制程序的状态通知栏</li>
 * </ul>
 */
@SuppressWarnings("unused")
public final class NotificationHelper {

  // 全局唯一的实例
  private static final NotificationHelper instance = new NotificationHelper();
  /**
   * Created in getInstance rather than the constructor, so getInstance must be called before
   * showing or updating.
   */
  private static Notification notification = null;
  private static NotificationManager notificationManager = null;
  private final String prefix = "&nbsp;&nbsp;&nbsp;&nbsp;您当前";
  private Context context = null;
  private Class<? extends Activity> activityClass = null;
  private PendingIntent pendingIntent;
  private String roomName;

  private NotificationHelper() {
  }

  /**
   * 取得通知栏助手对象
   */
  public static NotificationHelper getInstance() {
    if (notification == null) {
      notification = new Notification(R.drawable.usbconnected_b, "聊聊", System.currentTimeMillis());
    }
    return NotificationHelper.instance;
  }

  /**
   * 取消本程序在Notification管理器中注册的消息
   */
  public static void cancelNotification() {
    if (notificationManager != null) {
      // Id 1 is the only id this class posts; this does nothing before the first showNotification.
      notificationManager.cancel(1);
    }
  }

  /**
   * 根据当前Activity确定通知栏显示的内容
   */
  private String buildStatusText() {
    // Matches the activity's simple class name ignoring case; any other name is shown as the class
    // name itself. The room name appears only on the room-list and room screens and is empty when
    // unset.
    String stateMsg = this.activityClass.getSimpleName();
    if ("INDEXUIACTIVITY".equalsIgnoreCase(stateMsg)) {
      stateMsg = prefix + "正在大厅中";
    } else if ("LOGIN".equalsIgnoreCase(stateMsg)) {
      stateMsg = prefix + "正在登录中";
    } else if ("SELECT_ALL_ROOMS".equalsIgnoreCase(stateMsg)) {
      roomName = roomName == null ? "" : roomName;
      stateMsg = prefix + "正在大区<font color='red'>&nbsp;" + roomName + "&nbsp;</font>";
    } else if ("UIBUILDACTIVITY".equalsIgnoreCase(stateMsg)) {
      roomName = roomName == null ? "" : roomName;
      stateMsg = prefix + "正在房间<font color='red'>(" + roomName + ")</font>";
    }
    return stateMsg;
  }

  /**
   * 更新通知内容
   *
   * @param state 1或0时显示当前状态，其他值显示网络异常
   */
  public final void updateNotification(int state) {
    String stateMsg = buildStatusText();
    // States 1 and 0 give the same blue-icon status text; any other value shows the red icon with
    // a fixed network-error title and an empty body.
    if (state == 1) {
      notification.icon = R.drawable.usbconnected_b;
      notification.setLatestEventInfo(context, "聊聊", Html.fromHtml(stateMsg), pendingIntent);
    } else if (state == 0) {
      notification.icon = R.drawable.usbconnected_b;
      notification.setLatestEventInfo(context, "聊聊", Html.fromHtml(stateMsg), pendingIntent);
    } else {
      notification.icon = R.drawable.usbconnected_r;
      stateMsg = "<font color='red'>&nbsp;您的网络发生异常..</font>";
      notification.setLatestEventInfo(context, Html.fromHtml(stateMsg), "", pendingIntent);
    }
    notificationManager.notify(1, notification);
  }

  /**
   * 在状态栏显示相关信息
   *
   * @param callActivity 需要激活的Activity
   * @param message      要在通知栏上显示的消息
   */
  public final void showNotification(Activity callActivity, String message) {

    if (callActivity != null) {
      this.context = callActivity.getApplicationContext();
      this.activityClass = callActivity.getClass();
    }
    // A null activity reuses the context and class from the previous call.
    if (this.context == null) {
      // 根据Context不为空时才执行
      return;
    }
    notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

    Intent intent = new Intent(this.context, this.activityClass);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // FLAG_ACTIVITY_SINGLE_TOP reuses the activity when it is already on top, instead of stacking
    // a new one when the notification is tapped.
    pendingIntent = PendingIntent.getActivity(this.context, 0, intent, 0);

    // A connect timeout of exactly 3000 is shown as the network-error state; otherwise the message
    // becomes the room name in the status text.
    if (ServerConfig.getInstance().getConnectTimeout() == 3000) {
      // 网络异常
      notification.icon = R.drawable.usbconnected_r;
      String strMessage = "<font color='red'>&nbsp;您的网络发生异常..</font>";
      notification.setLatestEventInfo(this.context, Html.fromHtml(strMessage), "", pendingIntent);
    } else {
      this.roomName = message;
      String stateMsg = buildStatusText();
      notification.icon = R.drawable.usbconnected_b;
      notification.setLatestEventInfo(this.context, "聊聊", Html.fromHtml(stateMsg), pendingIntent);
    }
    notificationManager.notify(1, notification);
  }
}
