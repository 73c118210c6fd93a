/*
 * Runs one VideoSource action, chosen by an integer code fixed at construction. AudioFocusListener
 * posts it with code 4 on the UI thread. Codes 0 and 1 act only when their guard holds, 2 and 3
 * fire the start and stop callbacks, and any other code resets playback.
 */
package app.player;

import events.VoidCallback;

import java.net.CookieManager;

public final class ActionTask implements Runnable {
    public final int action;
    public final VideoSource player;

    public ActionTask(VideoSource videoSource, int n) {
        this.action = n;
        this.player = videoSource;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VideoSource videoSource = this.player;
                if (videoSource.resumeAfterFocus) {
                    videoSource.resumePlayback();
                    return;
                }
                return;
            case 1:
                VideoSource videoSource2 = this.player;
                // Reloading needs an existing player instance; without one, code 1 does nothing.
                if (videoSource2.playerInstance != null) {
                    videoSource2.reloadSource();
                    return;
                }
                return;
            case 2:
                ((VoidCallback) this.player.events.onStart).invoke();
                return;
            case 3:
                ((VoidCallback) this.player.events.onStop).invoke();
                return;
            // Reached by code 4 and by any other value not listed above.
            default:
                CookieManager cookieManager = VideoSource.cookieManager;
                VideoSource videoSource3 = this.player;
                videoSource3.resetPlayback();
        }

    }
}
