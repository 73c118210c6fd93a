/*
 * Adapts the protection library's face verification callback to the public PlaytimeCustom
 * callback. Each method forwards straight to the method of the same name on the wrapped delegate,
 * and onError passes its exception along unchanged. The adapter keeps no state beyond the
 * delegate, and it does not transform, filter or move any call to another thread.
 */
package io.privonor.core.net;

import io.privonor.protection.PrivonorProtectionLibrary;
import io.privonor.sdk.custom.PlaytimeCustom;

public final class FaceVerificationCallbackAdapter implements PrivonorProtectionLibrary.FaceVerificationCallback {

    public final PlaytimeCustom.FaceVerificationCallback delegate;

    /**
     * The delegate is not checked for null, so a null delegate fails with NullPointerException at
     * the first callback rather than here.
     */
    public FaceVerificationCallbackAdapter(PlaytimeCustom.FaceVerificationCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess() {
        delegate.onSuccess();
    }

    @Override
    public final void onTosIsNotAccepted() {
        delegate.onTosIsNotAccepted();
    }

    @Override
    public final void onPendingReview() {
        delegate.onPendingReview();
    }

    @Override
    public final void onMaxAttemptsReached() {
        delegate.onMaxAttemptsReached();
    }

    @Override
    public final void onLivenessCheckFailed() {
        delegate.onLivenessCheckFailed();
    }

    @Override
    public final void onAlreadyVerified() {
        delegate.onAlreadyVerified();
    }

    @Override
    public final void onCancel() {
        delegate.onCancel();
    }

    @Override
    public final void onError(Exception e) {
        delegate.onError(e);
    }

    @Override
    public final void onNotInitialized() {
        delegate.onNotInitialized();
    }
}
