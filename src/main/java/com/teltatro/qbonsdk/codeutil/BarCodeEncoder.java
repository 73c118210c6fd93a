/*
 * Renders a string as a barcode Bitmap in a requested ZXing format and size. The text goes through
 * MultiFormatWriter into a BitMatrix, and each module becomes one opaque black or white ARGB
 * pixel. Null input or any encoding failure yields null instead of a bitmap.
 */
package com.teltatro.qbonsdk.codeutil;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * This class encodes strings into Bitmaps using the given format.
 */
public class BarCodeEncoder {
  private static final int WHITE = 0xFFFFFFFF;
  private static final int BLACK = 0xFF000000;

  public static android.graphics.Bitmap encodeAsBitmap(String contents, BarcodeFormat format,
      int img_width, int img_height)  {
    String contentsToEncode = contents;
    if (contentsToEncode == null) {
      return null;
    }
    Map<EncodeHintType, Object> hints = null;
    // Only text holding a character above 0xFF gets a UTF-8 hint; for example "AB12" passes null
    // hints, so the writer uses its default character set.
    String encoding = guessAppropriateEncoding(contentsToEncode);
    if (encoding != null) {
      hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
      hints.put(EncodeHintType.CHARACTER_SET, encoding);
    }
    MultiFormatWriter writer = new MultiFormatWriter();
    BitMatrix result;
    try {
      result = writer.encode(contentsToEncode, format, img_width, img_height, hints);
    } catch (Exception iae) {
      // Unsupported format
      return null;
    }
    // Dimensions are read back from the matrix because a writer may return a size larger than the
    // one requested.
    int width = result.getWidth();
    int height = result.getHeight();
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
      }
    }
    android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,  android.graphics.Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }

  private static String guessAppropriateEncoding(CharSequence contents) {
    for (int i = 0; i < contents.length(); i++) {
      if (contents.charAt(i) > 0xFF) {
        return "UTF-8";
      }
    }
    return null;
  }
}
