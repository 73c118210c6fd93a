/*
 * Runnable that passes a stored file object and callback to one of two helpers, chosen by an
 * integer kind fixed at construction.
 */
package file.util;

import io.privonor.foundation.y1_2;
import io.privonor.foundation.z1_2;

import functions.Function0;

public final class FallbackTask implements Runnable {

    public final z1_2 file;
    public final Function0 callback;
    public final int kind;

    public FallbackTask(z1_2 file, Function0 callback, int kind) {
        this.kind = kind;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 calls b; every other value, not only 1, falls through to a.
        switch (this.kind) {
            case 0:
                y1_2.b(this.file, this.callback);
                return;
            default:
                y1_2.a(this.file, this.callback);
                return;
        }
    }
}
