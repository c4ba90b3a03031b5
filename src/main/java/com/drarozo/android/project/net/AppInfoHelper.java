/*
 * Two static helpers: one reads this app's own package info, giving null when the lookup fails,
 * and one joins a MobileInfo's fields into the comma string used at login.
 */
package com.drarozo.android.project.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.drarozo.android.project.po.MobileInfo;

public final class AppInfoHelper {

  /**
   * 取包信息
   */
  public static PackageInfo getPackageInfo2(Context context) {
    PackageInfo pi = null;
    try {
      PackageManager pm = context.getPackageManager();
      pi = pm.getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return pi;
  }

  /**
   * 构建登录需要的手机信息拼接串
   *
   * @param mi
   */
  public static String buildInfoString(MobileInfo mi) {
    String info = "";
    if (mi != null) {
      // Example: MAC "m", IMEI null, IESI "s" and line number "n" give "1,m,s,n,"; each present
      // field keeps a trailing comma, null fields are dropped, and a null MobileInfo gives an
      // empty string.
      info += "1,";
      info += ((mi.getMoblieMAC() == null) ? "" : (mi.getMoblieMAC() + ","));
      info += ((mi.getMoblieIMEI() == null) ? "" : (mi.getMoblieIMEI() + ","));
      info += ((mi.getMoblieIESI() == null) ? "" : (mi.getMoblieIESI() + ","));
      info += ((mi.getLine1Number() == null) ? "" : (mi.getLine1Number() + ","));
    }
    return info;
  }

}
