/*
 * Runnable that re-lays out a BarcodeState view. Mode 0 measures and lays the view out again at
 * its current size. Any other mode asks the player view for a layout pass and applies the stored
 * resize mode, if one is set.
 */
package app.player;

import android.view.View;

public final class LayoutTask implements Runnable {
    public final int mode;
    public final BarcodeState target;

    public LayoutTask(BarcodeState barcodeState, int n) {
        this.mode = n;
        this.target = barcodeState;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                View view = this.target;
                // 1073741824 is View.MeasureSpec.EXACTLY, so the view is measured at exactly its
                // current width and height. Layout then runs at the same bounds without waiting
                // for the next layout pass.
                view.measure(View.MeasureSpec.makeMeasureSpec(
                                (int) view.getWidth(), 1073741824),
                        View.MeasureSpec.makeMeasureSpec(
                                (int) view.getHeight(), 1073741824));
                view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                break;
            default:
                BarcodeState barcodeState = this.target;
                barcodeState.playerView.requestLayout();
                // A null resizeMode leaves the player view's current resize mode in place.
                if (barcodeState.resizeMode != null) {
                    int n = barcodeState.resizeMode.intValue();
                    barcodeState.playerView.setResizeMode(n);
                    break;
                }
                break;
        }

    }
}
