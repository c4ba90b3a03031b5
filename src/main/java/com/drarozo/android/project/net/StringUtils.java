/*
 * Static string helpers: a comma splitter, a parser for numbers joined by '|', an int parse that
 * falls back to 0, and an 8-character abbreviator.
 */
package com.drarozo.android.project.net;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 字符串工具类<ul>
 * <li>常用的字符串操作统一归类</li>
 * </ul>
 */
@SuppressWarnings("unused")
public final class StringUtils {

  private static Pattern commaPattern = Pattern.compile("\\,");

  /**
   * 按逗号分隔字符串
   *
   * @param tmp
   */
  public static String[] splitByComma(String tmp) {
    String[] array = null;
    Matcher m = commaPattern.matcher(tmp);
    int end = 0;
    int len = tmp.length();
    List<String> list = new ArrayList<String>();
    try {
      while (m.find()) {
        String e = tmp.subSequence(end, m.start()).toString();
        list.add(e);
        end = m.end();
        // When the comma just matched is the last one, the text after it is added as the final
        // piece. Example: "a,b,c" gives [a, b, c], "a,b," gives [a, b, ""], and text with no comma
        // comes back as a one-element array.
        if (tmp.lastIndexOf(",") == end - 1) {
          list.add(tmp.subSequence(end, len).toString());
        }
      }
      int ls = list.size();
      array = (ls > 0) ? list.toArray(new String[0]) : new String[]{tmp};
    } catch (Exception e) {
      e.printStackTrace();
    }
    return array;
  }

  /**
   * 分解型如1|2|3的字符串
   *
   * @param tmp
   */
  public static Integer[] splitToIntegers(String tmp) {
    // Empty input gives null, and a part that is not a number makes Integer.valueOf throw.
    // Example: "1|2|3" gives [1, 2, 3].
    if (!"".equals(tmp)) {
      if (tmp.indexOf("|") >= 0) {
        String[] tmp2 = tmp.split("\\|");
        Integer[] tmp3 = new Integer[tmp2.length];
        for (int i = 0; i < tmp2.length; i++) {
          tmp3[i] = Integer.valueOf(tmp2[i]);
        }
        return tmp3;
      } else {
        return new Integer[]{Integer.valueOf(tmp).intValue()};
      }
    }
    return null;
  }

  /**
   * 安全的将字符串转换为数字
   *
   * @param number
   */
  public static int parseIntSafe(String number) {
    // Null, empty or unparsable text gives 0.
    int len = 0;
    if (number != null && !"".equals(number)) {
      try {
        Integer i = Integer.valueOf(number);
        len = i.intValue();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return len;
  }

  /**
   * 缩略字符串
   *
   * @param input
   */
  public static String abbreviate(String input) {
    if (input != null && !"".equals(input)) {
      // Example: "abcdefghij" becomes "abcdefgh...", while null or empty input gives "#".
      if (input.length() > 8) {
        input = input.substring(0, 8);
        input += "...";
      }
    } else {
      input = "#";
    }
    return input;
  }

}
