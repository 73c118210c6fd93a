/*
 * Adapts two Kotlin function objects to PlaytimeInitialisationListener. Finishing invokes
 * onFinished with no arguments, and an error invokes onError with the exception.
 */
package io.privonor.core.net;

import io.privonor.sdk.PlaytimeInitialisationListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InitialisationCallbacks implements PlaytimeInitialisationListener {
    public final Function0 onFinished;
    public final Function1 onError;

    public InitialisationCallbacks(Function0 onFinished, Function1 onError) {
        this.onFinished = onFinished;
        this.onError = onError;
    }

    @Override
    public void onInitialisationError(Exception exception) {
        // Any value returned by onError is discarded.
        onError.invoke(exception);
    }

    @Override
    public void onInitialisationFinished() {
        onFinished.invoke();
    }
}
