/*
 * Reacts to Android audio-focus changes for one VideoSource. On a gain (1) or a permanent loss
 * (-1) it records hasFocus, and every gain or loss is reported through onVolumeChanged. A
 * permanent loss also posts a playback reset and releases focus. When an audio player and an
 * activity both exist and the user has not paused, it ducks the volume on -3 and restores it on a
 * gain, using VolumeTask.
 */
package app.player;

import android.app.Activity;
import android.media.AudioManager;

import com.facebook.react.uimanager.ReactContextWrapper;

import events.BooleanCallback;
import events.FCoinInfoBinding;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final ReactContextWrapper reactContext;
    public final VideoSource player;

    public AudioFocusListener(ReactContextWrapper contextWrapper, VideoSource videoSource) {
        this.player = videoSource;
        this.reactContext = contextWrapper;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        VideoSource videoSource = this.player;
        FCoinInfoBinding eventEmitterV2 = videoSource.events;
        // This can be null when no activity is current; the flag and the events are still updated,
        // but no UI-thread task is posted.
        Activity activity = this.reactContext.context.getCurrentActivity();
        switch (focusChange) {
            default:
                break;
            case 1:
                videoSource.hasFocus = true;
                ((BooleanCallback) eventEmitterV2.onVolumeChanged).invoke(Boolean.TRUE);
                break;
            case -1:
                videoSource.hasFocus = false;
                ((BooleanCallback) eventEmitterV2.onVolumeChanged).invoke(Boolean.FALSE);
                if (activity != null) {
                    activity.runOnUiThread(new ActionTask(videoSource, 4));
                }
                // After a permanent loss the listener gives up its focus request, so focus must be
                // requested again before further changes are delivered.
                this.player.audioManager.abandonAudioFocus(this);
                break;
            // A transient loss reports FALSE but leaves hasFocus unchanged.
            case -2:
                ((BooleanCallback) eventEmitterV2.onVolumeChanged).invoke(Boolean.FALSE);
                break;
        }

        if (this.player.audioPlayer != null && activity != null) {
            // The value -3 has no case in the switch above and is handled only here.
            if (focusChange == -3) {
                if (!this.player.userPaused) {
                    activity.runOnUiThread(new VolumeTask(this, 0));
                }
            } else if (focusChange == 1 && !this.player.userPaused) {
                activity.runOnUiThread(new VolumeTask(this, 1));
            }
        }

    }
}
