/*
 * Decodes camera preview frames for barcodes on the thread whose looper this handler is bound to,
 * and reports each outcome to the handler supplied by the QRCallback. A decode message carries the
 * frame bytes in obj and the width and height in arg1 and arg2. Each frame may be rotated, then
 * goes through a luminance source and a HybridBinarizer into one reused MultiFormatReader. A hit
 * posts decode_succeeded with the Result and a cropped greyscale bitmap; a miss posts
 * decode_failed.
 */
package com.teltatro.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.teltatro.zxing.camera.CameraManager;
import com.teltatro.zxing.camera.PlanarYUVLuminanceSource;
import com.teltatro.zxing.libqr.QRCallback;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final QRCallback activity;
    /**
     * Created once and reused for every frame, so the hints given to the constructor apply to all
     * decodes.
     */
    private final MultiFormatReader multiFormatReader;

    public DecodeHandler(QRCallback activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case IdTable.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case IdTable.quit:
                // handleMessage runs on this handler's own thread, so this stops that thread's
                // looper and no later messages are handled.
                Looper.myLooper().quit();
                break;
        }
    }

    private void decode(byte[] data, int width, int height) {
        byte[] rotatedData;
        // Narrow frames are rotated by 90 degrees before decoding
        if (480 > width) {
            rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y of an image that is height
                    // pixels wide. With width 4 and height 2, pixel (0,0) lands at index 1 and
                    // (0,1) at index 0. Only the first width*height bytes are written, and any
                    // further bytes of the new array stay zero.
                    rotatedData[x * height + height - y - 1] = data[x + y * width];
                }
            }
            // Swap the dimensions so they describe the rotated image passed to
            // buildLuminanceSource.
            int tmp = width;
            width = height;
            height = tmp;
        } else {
            rotatedData = data;
        }
        long start = System.currentTimeMillis();
        Result rawResult = null;
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            // decodeWithState reuses the hints already set on the reader instead of taking new
            // ones per call.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset in finally so the reader's state is cleared whether the decode succeeds or
            // throws.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());

            Message message = Message.obtain(activity.getHandler(), IdTable.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The receiver must read the bitmap under this exact key.
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), IdTable.decode_failed);
            message.sendToTarget();
        }
    }
}
