package com.teltatro.qbonsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview. The camera is opened while the surface exists; tackPicture takes a picture and
 * sends it, decoded to a Bitmap, as the obj of a Message to the handler given to addHandler.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;
	private Handler handler;

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void addHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Ignored while no camera is open.
	 */
	public void tackPicture() {
		if (camera == null) {
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (handler != null) {
					Message msg = new Message();
					msg.obj = bitmap;
					handler.sendMessage(msg);
				}
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.stopPreview();
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
