/*
 * Runs on the UI thread to set the audio player's volume from baseVolume: mode 0 ducks it to 80
 * percent, and any other mode restores it in full.
 */
package app.player;

public final class VolumeTask implements Runnable {
    public final int mode;
    public final AudioFocusListener listener;

    public VolumeTask(AudioFocusListener focusListener, int n) {
        this.mode = n;
        this.listener = focusListener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoSource videoSource = this.listener.player;
                // A baseVolume of 0.5 becomes 0.4 here; AudioFocusListener posts this task only
                // after finding audioPlayer non-null.
                videoSource.audioPlayer.setVolume(videoSource.baseVolume * 0.8f);
                break;
            default:
                VideoSource videoSource2 = this.listener.player;
                videoSource2.audioPlayer.setVolume(videoSource2.baseVolume * 1.0f);
        }

    }
}
