package com.teltatro.utils.encoder;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;

/**
 * A code image of a text, square at the given dimension: the contents, their type, the format's
 * name (a {@link BarcodeFormat} constant such as "QR_CODE") and the side. The app encodes plain
 * text ("TEXT_TYPE") only, so the contents are encoded as given and the bundle, which other types
 * would read their fields from, is not read.
 */
public class QrCodeEncoder {
    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeEncoder(String data, Bundle bundle, String type, String format, int dimension) {
        this.contents = data;
        this.format = format == null ? BarcodeFormat.QR_CODE : BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    /** The code's image, or null when there are no contents or they can't be encoded. */
    public Bitmap encodeAsBitmap() {
        return BarCodeEncoder.encodeAsBitmap(contents, format, dimension, dimension);
    }
}
