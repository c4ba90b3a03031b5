/*
 * Gives 0 or 1 with equal odds from one shared Random.
 */
package com.drarozo.android.project.net;

import java.util.Random;

public final class RandomUtil {

  public static final Random random = new Random();

  /**
   * 随机输出0, 1
   */
  public static int nextRandomBit() {
    return random.nextInt(2);
  }
}
