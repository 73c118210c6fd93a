/*
 * Kotlin no-argument function that closes a DailySignDialog when invoked, picking how from the
 * mode fixed at construction, and returns Unit.
 */
package app.click;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.pelvotec.ui.element.DailySignDialog;

public final class DismissAction implements Function0 {

    public final DailySignDialog dialog;
    public final int mode;

    public DismissAction(DailySignDialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        Dialog dialog1;

        // Mode 0 closes the wrapped dialog; any other mode dismisses the fragment itself.
        switch (this.mode) {
            case 0:
                // If getDialog() returns null, nothing is closed and invoke still finishes
                // normally.
                dialog1 = this.dialog.getDialog();
                if (dialog1 != null) {
                    dialog1.dismiss();
                    break;
                }
                break;
            default:
                this.dialog.dismiss();
                break;
        }
        // Unit.INSTANCE is returned on every path, matching the Unit result Kotlin callers of
        // Function0 expect.
        return Unit.INSTANCE;
    }
}
