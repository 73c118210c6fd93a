/*
 * Counts frames and janks from Choreographer callbacks. Each doFrame derives the expected frame
 * number from elapsed time and fpsTarget, and counts a jank when four or more frames were skipped.
 * It reposts itself while choreographer is set.
 */
package app.frame;

import android.view.Choreographer;

public final class FrameRateTracker implements Choreographer.FrameCallback {
    public double fpsTarget;
    public Choreographer choreographer;
    public long startFrameNanos;
    public long lastFrameNanos;
    public int lastFrameIndex;
    public int frameCount;
    public int jankCount;

    /**
     * @return the number of the frame being currently displayed, starting at 1
     */
    public final int currentFrame() {
        // Elapsed time is truncated to whole milliseconds. For example, 50 ms at fpsTarget 60
        // gives 50*60/1000+1 = 4.
        double timeMillis = (int) (((double) lastFrameNanos - startFrameNanos) / 1_000_000d);

        return (int) (timeMillis * fpsTarget / 1000 + 1);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The start time is captured only if startFrameNanos was set to -1 beforehand.
        if (startFrameNanos == -1) {
            startFrameNanos = frameTimeNanos;
        }

        lastFrameNanos = frameTimeNanos;
        frameCount++;

        int currentFrame = currentFrame();
        int droppedFrames = currentFrame - lastFrameIndex - 1;
        if (droppedFrames >= 4) {
            jankCount++;
        }

        lastFrameIndex = currentFrame;

        if (choreographer != null) {
            choreographer.postFrameCallback(this);
        }
    }
}
