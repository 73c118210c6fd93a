/*
 * Ties the lifecycle of a SurfaceView to the camera and decode pipeline. onInit registers this
 * object as the holder's callback when no surface is known yet. surfaceCreated then opens the
 * camera driver through CameraManager and creates a CaptureActivityHandler. surfaceDestroyed
 * reverses this: it stops the handler, closes the driver, shuts down the inactivity timer and
 * releases the media player. Decoded results come back through handleDecode and pass to the
 * IHandler given to the constructor.
 */
package com.teltatro.zxing.libqr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.teltatro.zxing.camera.CameraManager;
import com.teltatro.zxing.decoding.CaptureActivityHandler;
import com.teltatro.zxing.decoding.InactivityTimer;
import com.teltatro.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Surface callback that opens the camera for a QRView, starts the decoding
 * handler and forwards decoded results to an IHandler.
 */
public class QRCallback implements SurfaceHolder.Callback {
	private Activity activity;
	private QRView qrView;
	private IHandler qrHandler;
	/**
	 * Null until the camera opens, and null again after surfaceDestroyed, so getHandler can return
	 * null.
	 */
	private CaptureActivityHandler handler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it keeps the camera from being opened
	 * twice for one surface.
	 */
	private boolean hasSurface;
	/**
	 * Both of these are passed to CaptureActivityHandler on creation. onInit sets both to null and
	 * nothing in this class sets them otherwise.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Set in onInit; true only when the ringer mode is normal.
	 */
	private boolean playBeep;
	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

	public QRCallback(Activity activity, QRView qrView, IHandler qrHandler) {
		this.activity = activity;
		this.qrView = qrView;
		this.qrHandler = qrHandler;
		// CameraManager must be initialised here before CameraManager.get() is called in
		// initCamera or surfaceDestroyed.
		CameraManager.init(activity);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(activity);
	}

	private void initBeepSound() {
		// Returns early when the beep is off or a player already exists, so repeated calls from
		// onInit and surfaceCreated create at most one player.
		if (!playBeep || mediaPlayer != null)
			return;
		// Volume keys then adjust the music stream, the same stream the player uses.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(beepListener);
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// On an IOException or RuntimeException the error is logged and the method returns
			// without a handler, so no frames are decoded until a later surface opens the camera.
			CameraManager.get().openDriver(surfaceHolder);
			Log.v(getClass().getSimpleName(), "openDriver");
		} catch (IOException ioe) {
			Log.e(getClass().getSimpleName(), "openDriver failed", ioe);
			return;
		} catch (RuntimeException e) {
			Log.e(getClass().getSimpleName(), "openDriver failed", e);
			return;
		}
		// An existing handler is kept, so at most one exists at a time.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, this.decodeFormats,
					this.characterSet);
		}
	}

	public void drawViewfinder() {
		this.qrView.getViewfinderView().drawViewfinder();
	}

	public void finishActivity() {
		this.activity.finish();
	}

	public Handler getHandler() {
		return this.handler;
	}

	public ViewfinderView getViewfinderView() {
		return this.qrView.getViewfinderView();
	}

	public void handleDecode(Result rawResult, Bitmap barcode) {
		qrHandler.receiveResult(rawResult, barcode);
	}

	protected void onInit() {
		Log.v(getClass().getSimpleName(), "onResumeCall");
		SurfaceHolder localSurfaceHolder = qrView.getSurface().getHolder();
		// When called from the constructor hasSurface is still false, so this takes the
		// callback-registration branch.
		if (hasSurface) {
			this.initCamera(localSurfaceHolder);
		} else {
			localSurfaceHolder.addCallback(this);
			// Push buffers are needed for camera preview on older Android versions; later versions
			// set the type automatically.
			localSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		this.decodeFormats = null;
		this.characterSet = null;
		this.playBeep = true;
		AudioManager localAudioManager = (AudioManager) this.activity
				.getSystemService(Context.AUDIO_SERVICE);
		// Silent and vibrate modes turn the beep off.
		if (localAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
			this.playBeep = false;
		initBeepSound();
	}

	public void setActivityResult(int resultCode, Intent data) {
		activity.setResult(resultCode, data);
	}

	public void startActivity(Intent startIntent) {
		activity.startActivity(startIntent);
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		Log.v(getClass().getSimpleName(), "surfaceChanged");
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		Log.v(getClass().getSimpleName(), "surfaceCreated");
		// surfaceDestroyed shuts the timer down, so a returning surface needs a new one.
		if (inactivityTimer.isShutdown())
			inactivityTimer = new InactivityTimer(activity);
		initBeepSound();
		if (!hasSurface) {
			hasSurface = true;
			initCamera(surfaceHolder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		Log.v(getClass().getSimpleName(), "surfaceDestroyed");
		hasSurface = false;
		// The handler is stopped before the camera driver closes, and it is cleared so the next
		// surfaceCreated builds a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		inactivityTimer.shutdown();
		// Nulled after release so initBeepSound creates a new player on the next surface.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

}
