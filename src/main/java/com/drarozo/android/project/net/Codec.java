package com.drarozo.android.project.net;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex text for byte data (AesCipher stores its cipher text as hex), through commons-codec.
 */
public final class Codec {

  public static String encode(byte[] data) {
    return Hex.encodeHexString(data);
  }

  public static byte[] decode(char[] data) {
    try {
      return Hex.decodeHex(data);
    } catch (DecoderException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
