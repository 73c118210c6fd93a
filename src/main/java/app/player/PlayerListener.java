/*
 * Connects one VideoSource to the PlayerEventListener and PlaybackListener interfaces; it keeps
 * only the player reference passed in at construction.
 */
package app.player;

import playback.PlaybackListener;
import playback.PlayerEventListener;

public final class PlayerListener
        implements PlayerEventListener,
        PlaybackListener {
    public final VideoSource player;

    public PlayerListener(VideoSource videoSource) {
        this.player = videoSource;
    }
}
