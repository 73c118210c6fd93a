package io.privonor.core.net;

import android.os.Binder;

public final class LocalBinder extends Binder {

    public LocalBinder() {
        super();
    }

    /**
     * The int argument is ignored, so both constructors give the same binder.
     */
    public LocalBinder(int i) {
    }
}
