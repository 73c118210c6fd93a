/*
 * Rewinds the media player to the start when playback completes, so the same player can play the
 * sound again.
 */
package com.teltatro.zxing.libqr;

import android.media.MediaPlayer;

final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
	final QRCallback qrCallback;
	BeepCompletionListener(QRCallback qrCallback){
		this.qrCallback = qrCallback;
	}
	
	public void onCompletion(MediaPlayer mediaPlayer) {
	    mediaPlayer.seekTo(0);
	}
}
