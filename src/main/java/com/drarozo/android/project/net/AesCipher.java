/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, keyed by the seed given
 * to setKeySeed, so setKeySeed must run before either call. Each call first cuts the stored seed
 * to at most 16 characters, writing the shorter value back, then wraps its bytes as the key.
 * Ciphertext passes through Codec to become text and back, and any cipher failure is printed and
 * gives null.
 */
package com.drarozo.android.project.net;

import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * 请尽量采用同一种加密或解密算法，防止混乱
 * </p>
 */
public final class AesCipher {

  private static char flag = '4';
  private static String keySeed = null;

  /**
   * 创建加密解密的key
   *
   * @param raw
   */
  private static Key createKey(byte[] raw) {
    return new SecretKeySpec(raw, "AES");
  }

  /**
   * 设置加解密所需要的种子
   *
   * @param key
   */
  public static void setKeySeed(String key) {
    keySeed = key;
  }

  /**
   * 生成加解密所需的原始数据
   */
  private static byte[] generateRawKey() {
    KeyGenerator kgen;
    try {
      kgen = KeyGenerator.getInstance("AES");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return new byte[0];
    }
    kgen.init(128);
    SecretKey skey = kgen.generateKey();
    return skey.getEncoded();
  }

  /**
   * 加密数据
   *
   * @param src
   */
  public static String encrypt(String src) {
    // 生成的原始数据不参与加密，密钥取自种子
    generateRawKey();
    keySeed = truncateKey(keySeed);
    Key key = createKey(keySeed.getBytes());
    try {
      byte[] srcBytes = src.getBytes();
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key);
      byte[] encrypted = cipher.doFinal(srcBytes);
      return Codec.encode(encrypted);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 解密数据
   *
   * @param data
   */
  public static String decrypt(String data) {
    // Null or empty input gives null before any key work is done.
    if (data == null || "".equals(data)) {
      return null;
    }
    // 生成的原始数据不参与解密，密钥取自种子
    generateRawKey();
    keySeed = truncateKey(keySeed);
    Key key = createKey(keySeed.getBytes());
    byte[] rawData = Codec.decode(data.toCharArray());
    try {
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, key);
      byte[] original = cipher.doFinal(rawData);
      return new String(original);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 截取key的前16位
   *
   * @param seed
   */
  private static String truncateKey(String seed) {
    int len = seed.length();
    // Example: a 20-character seed keeps its first 16 characters, while one of 16 or fewer comes
    // back unchanged; an AES key must have a valid length such as 16 bytes, so a shorter seed
    // makes cipher.init throw and the caller return null.
    return (len > 16) ? seed.substring(0, 16) : seed;
  }
}
