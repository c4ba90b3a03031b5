/*
 * Reads and writes the private defaultconfig shared preferences, keeping the last opened prefs and
 * editor in static fields. initDefaults seeds first-run values once, saveConfig copies a map into
 * the file, and getPreferences hands the file back.
 */
package com.drarozo.android.project.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Set;

public final class PreferencesHelper {

  private static SharedPreferences prefs;
  private static SharedPreferences.Editor editor;

  /**
   * 初始化软件默认配置
   *
   * @param context
   */
  public static void initDefaults(Context context) {
    prefs = context.getSharedPreferences("defaultconfig", Context.MODE_PRIVATE);
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // Defaults are written only while isRead is false, and the same commit sets it true, so later
    // calls change nothing; customerID is taken from the device id.
    if (!prefs.getBoolean("isRead", false)) {
      editor = prefs.edit();
      editor.putString("customerID", telephonyManager.getDeviceId());
      editor.putString("login", "");
      editor.putString("loginAuth", "");
      editor.putInt("isSave", 1);
      editor.putString("customerName", "");
      editor.putBoolean("isRead", true);
      editor.putBoolean("tongji", false);
      editor.commit();
    }
  }

  /**
   * 保存软件设置
   *
   * @param context
   * @param config
   */
  public static void saveConfig(Context context, HashMap config) {
    PreferencesHelper.prefs = context.getSharedPreferences("defaultconfig", Context.MODE_PRIVATE);
    PreferencesHelper.editor = prefs.edit();

    for (final String key : (Set<String>) config.keySet()) {
      Object value = config.get(key);
      // Only String and Boolean values are stored, so entries of other types such as Integer are
      // skipped; all puts are committed together.
      if (value instanceof String) {
        editor.putString(key, value.toString());
      } else if (value instanceof Boolean) {
        editor.putBoolean(key, (Boolean) value);
      }
    }
    editor.commit();
  }

  /**
   * 取得软件的默认配置
   */
  public static SharedPreferences getPreferences(Context context) {
    PreferencesHelper.prefs = context.getSharedPreferences("defaultconfig", Context.MODE_PRIVATE);
    return PreferencesHelper.prefs;
  }
}
