/*
 * A frame layout that holds a camera SurfaceView and a ViewfinderView, and owns the QRCallback
 * that drives scanning. The constructor builds both children and creates the callback. It gives
 * the callback an inner IHandler that forwards results to whatever handler was set through
 * setIHandler, then calls onInit at once. Results that arrive before setIHandler is called are
 * only logged.
 */
package com.teltatro.zxing.libqr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.Result;
import com.teltatro.zxing.view.ViewfinderView;

public class QRView extends FrameLayout {

	private SurfaceView surface;
	private ViewfinderView viewfinderView;
	public QRCallback qrCallback;
	IHandler mIHandler;

	public void setIHandler(IHandler iHandler) {
		this.mIHandler = iHandler;
	}

	/**
	 * Sets the surface's visibility as well as the frame's, so hiding the view also hides the
	 * camera surface.
	 */
	public void setVisibility(int visibility) {
		surface.setVisibility(visibility);
		super.setVisibility(visibility);
	}

	public void disableQrScan() {
		surface.setVisibility(View.GONE);
		this.setVisibility(View.GONE);
	}

	public void enableQrScan() {
		surface.setVisibility(View.VISIBLE);
		this.setVisibility(View.VISIBLE);
	}

	protected SurfaceView getSurface() {
		return surface;
	}

	protected ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public QRView(Context context) {
        super(context);
		viewfinderView = new ViewfinderView(context);
		LayoutParams layoutParams = new LayoutParams(
		        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		viewfinderView.setLayoutParams(layoutParams);
		this.addView(viewfinderView);
		surface = new SurfaceView(context);
		layoutParams = new LayoutParams(
		        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		surface.setLayoutParams(layoutParams);
		// The surface is added at index 0, ahead of the viewfinder, so it comes earlier in the
		// frame's child drawing order.
		this.addView(surface, 0);
		// The context is cast to Activity, so building this view from any other context throws
		// ClassCastException.
		this.qrCallback = new QRCallback((Activity)context, this, new IHandler() {
			@Override
			public void receiveResult(Result rawResult, Bitmap barcode) {
				if(mIHandler == null){
					Log.w(getClass().getSimpleName(), "IHandler is null, please execute addIHandler(iHandler) first.");
				}else{
					mIHandler.receiveResult(rawResult, barcode);
				}
			}
		});
		// Runs during construction while hasSurface is false, so the camera opens only later, in
		// surfaceCreated.
		this.qrCallback.onInit();
	}
}
