/*
 * Adds padding by screen height: 16 for heights of 800 to 1279 pixels, 48 from 1280 up and none
 * below 800, and both public methods do the same. Height and width are read from ServerConfig's
 * MobileInfo and cached until one of them is zero.
 */
package com.drarozo.android.project.net;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.MobileInfo;

public final class ScreenHelper {

  private static int screenHeight = 0;
  private static int screenWidth = 0;

  /**
   * <ul>
   * <li>获取的内边距</li>
   * </ul>
   */
  public static int padForScreen(int origin) {
    ensureScreenSize();
    // Example: origin 10 on a screen 1280 pixels high returns 58.
    if (screenHeight >= 800 && screenHeight < 1280) {
      origin += 16;
    } else if (screenHeight >= 1280) {
      origin += 48;
    }
    return origin;
  }

  /**
   * 确定屏幕分辨率
   */
  private static void ensureScreenSize() {
    if (screenWidth == 0 || screenHeight == 0) {
      ServerConfig.getInstance();
      MobileInfo mi = ServerConfig.getMobileInfo();
      screenHeight = mi.getHeightPixels();
      screenWidth = mi.getWidthPixels();
    }
  }

  /**
   * <ul>
   * <li>获取的内边距</li>
   * </ul>
   */
  public static int padForDensity(int origin) {
    ensureScreenSize();
    if (screenHeight >= 800 && screenHeight < 1280) {
      origin += 16;
    } else if (screenHeight >= 1280) {
      origin += 48;
    }
    return origin;
  }
}
