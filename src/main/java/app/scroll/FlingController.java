/*
 * Lets a scrolling view report scroll deltas and expose the animator that drives its fling.
 */
package app.scroll;

import android.animation.ValueAnimator;

public interface FlingController {
    void onScrolled(int dx, int dy);

    ValueAnimator getFlingAnimator();
}
