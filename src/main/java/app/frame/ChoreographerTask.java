/*
 * Runnable that connects a FrameRateTracker to the current thread's Choreographer. Mode 0 posts
 * the tracker as a frame callback, and any other mode removes it.
 */
package app.frame;

import android.view.Choreographer;

public final class ChoreographerTask implements Runnable {
    public final int mode;
    public final FrameRateTracker frameCallback;

    public ChoreographerTask(FrameRateTracker frameCallback, int mode) {
        this.mode = mode;
        this.frameCallback = frameCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Choreographer choreographer = Choreographer.getInstance();
                // Storing the Choreographer on the tracker lets doFrame repost itself on each
                // frame. Choreographer.getInstance needs a thread that has a Looper.
                frameCallback.choreographer = choreographer;
                if (choreographer != null) {
                    choreographer.postFrameCallback(frameCallback);
                }
                return;
            }
            default: {
                Choreographer choreographer = Choreographer.getInstance();
                frameCallback.choreographer = choreographer;
                if (choreographer != null) {
                    choreographer.removeFrameCallback(frameCallback);
                }
                return;
            }
        }
    }
}
