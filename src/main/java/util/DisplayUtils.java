package util;

import android.content.Context;

/** Display units for the store map's views. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp in pixels on the given context's screen, e.g. 10 dp at density 3 is 30 px. */
    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
