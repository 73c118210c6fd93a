/*
 * Wraps an optional listener. After each initialisation result is forwarded, the initializer moves
 * on to its next pending initialisation.
 */
package io.privonor.core.net;

import io.privonor.sdk.PlaytimeInitialisationListener;

public final class NotifyingInitialisationListener implements PlaytimeInitialisationListener {
    public final PlaytimeInitialisationListener delegate;

    public NotifyingInitialisationListener(PlaytimeInitialisationListener listener) {
        delegate = listener;
    }

    @Override
    public void onInitialisationError(Exception exception) {
        // A null delegate is allowed; the pending queue still advances.
        if (delegate != null) {
            delegate.onInitialisationError(exception);
        }
        // Runs after the delegate, so the delegate sees the result before the next init starts; if
        // the delegate throws, this call is skipped.
        PlaytimeInitializer.INSTANCE.processNextPendingInit();
    }

    @Override
    public void onInitialisationFinished() {
        if (delegate != null) {
            delegate.onInitialisationFinished();
        }
        PlaytimeInitializer.INSTANCE.processNextPendingInit();
    }

}
