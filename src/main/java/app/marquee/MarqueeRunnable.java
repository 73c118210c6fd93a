package app.marquee;

import android.widget.TextView;

/** Starts a laid-out row text's marquee: a TextView scrolls its overlong text only while selected. */
public final class MarqueeRunnable implements Runnable {
    public TextView target;

    @Override
    public void run() {
        if (target != null) {
            target.setSelected(true);
        }
    }
}
