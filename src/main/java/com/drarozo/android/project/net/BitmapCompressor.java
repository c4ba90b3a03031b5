/*
 * Turns a bitmap into JPEG bytes of at most about 30 KB by lowering the quality step by step. Both
 * the given bitmap and its working copy are recycled, so the caller must not use the bitmap
 * afterwards.
 */
package com.drarozo.android.project.net;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * <p>
 * 将图片的大小进行压缩<ul>
 * <li>图片:根据大小进行压缩</li>
 * </ul>
 */
public final class BitmapCompressor {

  private static float scaleX = 1.0F;
  private static float scaleY = 1.0F;

  /**
   * 将bitmap对象转换成byte，同时进行了<b>图片质量压缩</b>
   *
   * @param bitmap  表示要压缩的图片
   * @param quality 图片过大时逐次递减的压缩质量
   * @return byte
   */
  public static byte[] compressBitmap(Bitmap bitmap, int quality) {
    // 转换成80%质量的图片
    int imgWidth = bitmap.getWidth();
    int imgHeight = bitmap.getHeight();

    ByteArrayOutputStream out = new ByteArrayOutputStream();

    Bitmap copy = Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, null, false);
    // The first pass always uses quality 80; the passed quality only sets where the later steps
    // begin.
    copy.compress(Bitmap.CompressFormat.JPEG, 80, out);
    int scale = 10;
    while (true) {
      int len = out.toByteArray().length / 1024;
      if (len <= 30) {
        break;
      }
      out.reset();
      // Example: quality 50 tries 40, 30, 20 and 10 while the output stays over 30 KB; on reaching
      // 0 it writes one last quality-10 image and stops even if it is still too large.
      quality = quality - scale;
      if (quality <= 0) {
        copy.compress(Bitmap.CompressFormat.JPEG, 10, out);
        Log.w("com.drarozo.android.project.utils.ImageStream4IO", "quality not <= 0! now=" + out.toByteArray().length);
        break;
      }
      copy.compress(Bitmap.CompressFormat.JPEG, quality, out);
    }
    bitmap.recycle();
    copy.recycle();
    byte[] data = out.toByteArray();
    try {
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return data;
  }
}
