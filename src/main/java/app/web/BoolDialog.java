package app.web;

import androidx.activity.OnBackPressedCallback;

/**
 * A back-press callback that only carries its enabled flag; while enabled it takes the back press
 * and does nothing with it.
 */
public final class BoolDialog extends OnBackPressedCallback {
    @Override
    public final void handleOnBackPressed() {
    }

    public BoolDialog(final boolean visible) {
        super(visible);
    }
}
