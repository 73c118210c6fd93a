/*
 * Turns a string into a black-and-white Bitmap using ZXing's MultiFormatWriter for the requested
 * barcode format. A CHARACTER_SET hint of UTF-8 is passed only when guessAppropriateEncoding finds
 * a character above 0xFF. The resulting BitMatrix is copied pixel by pixel into an ARGB_8888
 * bitmap. Null input or any encoding exception yields null, so callers must check the result.
 */
package com.teltatro.utils.encoder;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

public class BarCodeEncoder {
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;

    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight)  {
        Bitmap bitmap = null;
        if(contents != null) {
            // For "abc" or "é" (0xE9) this returns null, so no hints map is built and the writer's
            // default encoding applies. Any character above 0xFF switches the hint to UTF-8.
            String encoding = guessAppropriateEncoding(contents);
            Map<EncodeHintType, Object> hints = null;
            if (encoding != null) {
                hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, encoding);
            }
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result;
            try {
            result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
            } catch (Exception iae) {
                // Contents could not be encoded
                return bitmap;
            }
            // The matrix size is read back from the result rather than reusing desiredWidth and
            // desiredHeight, because the pixel array and bitmap must match what the writer
            // actually produced.
            int width = result.getWidth();
            int height = result.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row. For example, with width 100, row y = 2 starts at
                // index 200.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
                }
            }

            bitmap= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A stride equal to width matches the row-major layout the loop filled.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    /**
     * Scans every character and stops at the first one above 0xFF. A null return means no charset
     * hint is passed to the writer.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
}
