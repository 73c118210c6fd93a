/*
 * Observes a map from keys to permission entries and, for its own key only, runs one of three
 * callbacks chosen by that entry's state. Setting the handled flag consumes the entry, so a later
 * emission of the same map fires nothing.
 */
package permission.state;

import androidx.lifecycle.Observer;

import java.util.Map;

import functions.Function0;

public final class PermissionObserver implements Observer {
    public final String key;
    public final Function0 onDenied;
    public final Function0 onPermanentlyDenied;
    public final Function0 onGranted;

    /**
     * The argument order differs from the field order: the second argument is the granted
     * callback, then denied, then permanently denied.
     */
    public PermissionObserver(String str, Function0 function0, Function0 function02, Function0 function03) {
        this.key = str;
        this.onGranted = function0;
        this.onDenied = function02;
        this.onPermanentlyDenied = function03;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PermissionEntry entry = (PermissionEntry) ((Map) obj).get(this.key);
        PermissionState state = null;
        // each entry is delivered only once
        if (entry != null && !entry.handled) {
            entry.handled = true;
            state = entry.state;
        }
        // State stays null when the key is absent or the entry was already handled, and then no
        // callback runs.
        if (state != null) {
            // Ordinals follow PermissionState declaration order: GRANTED is 0, DENIED is 1 and
            // DENIED_AND_DISABLED is 2.
            int ordinal = state.ordinal();
            if (ordinal == 0) {
                this.onGranted.invoke();
                return;
            }
            if (ordinal == 1) {
                this.onDenied.invoke();
                return;
            }
            if (ordinal == 2) {
                this.onPermanentlyDenied.invoke();
                return;
            }
        }
    }
}
