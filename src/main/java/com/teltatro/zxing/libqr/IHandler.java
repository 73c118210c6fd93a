/*
 * Callback that receives a decoded barcode result together with its bitmap.
 */
package com.teltatro.zxing.libqr;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface IHandler {
	void receiveResult(Result rawResult, Bitmap barcode);
}
