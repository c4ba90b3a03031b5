/*
 * Computes MD5 digests of a file or a string and returns them as 32 lowercase hex characters; on
 * any failure it logs a message and returns null. Both methods share toHex, which emits each
 * byte's high nibble and then its low nibble through the hexDigits table.
 */
package com.drarozo.android.project.net;

import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * <p>
 * 文件（或文本）的MD5校验<ul>
 * <li>调用此方法，可以将文件（或文本)的MD5值取得</li>
 * </ul>
 */
public final class Md5Util {

  private char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',};

  /**
   * 将字节数组转成16进制字符串
   *
   * @param bytes
   */
  private String toHex(byte bytes[]) {
    StringBuilder buffer = new StringBuilder();
    for (int i = 0; i < bytes.length; i++) {
      // Example: byte 0xA5 gives 'a' from (0xA5 & 0xf0) >>> 4 = 10 and '5' from 0xA5 & 0xf = 5;
      // masking keeps negative bytes from giving negative indexes.
      buffer.append(hexDigits[(bytes[i] & 0xf0) >>> 4]);
      buffer.append(hexDigits[bytes[i] & 0xf]);
    }
    return buffer.toString();
  }

  /**
   * 对文件做MD5签名
   *
   * @param filePath
   */
  public final String md5File(String filePath) {

    byte[] buffer = new byte[1024];
    String md5 = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(filePath);
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      int len = 0;
      // Feeds the digest 1 KB at a time, using only the bytes actually read, until end of file.
      while ((len = fis.read(buffer)) > 0) {
        messageDigest.update(buffer, 0, len);
      }
      fis.close();
      md5 = toHex(messageDigest.digest());
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("com.drarozo.android.project.utils.MessageDigest4MD5", messageDigestNoAvaliable);
      return null;
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ignored) {
        }
      }
    }
    return md5;
  }

  /**
   * messageDigest不支持的说明
   */
  private final String messageDigestNoAvaliable = "初始化失败，MessageDigest不支持。";

  /**
   * 对特定的字符串签名
   *
   * @param src
   */
  public final String md5String(String src) {
    byte[] buffer = src.getBytes();
    String md5 = null;
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.update(buffer);
      md5 = toHex(messageDigest.digest());
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("com.drarozo.android.project.utils.MessageDigest4MD5", messageDigestNoAvaliable);
      return null;
    }
    return md5;
  }

}
