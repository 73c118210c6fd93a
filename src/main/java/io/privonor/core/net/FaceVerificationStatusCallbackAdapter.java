/*
 * Adapts the protection library's face verification status callback to the PlaytimeCustom status
 * callback. Each method, for the verified and not-verified results and for every error case,
 * forwards directly to the delegate method of the same name on the calling thread, and the adapter
 * keeps no state of its own.
 */
package io.privonor.core.net;

import io.privonor.protection.PrivonorProtectionLibrary;
import io.privonor.sdk.custom.PlaytimeCustom;

public final class FaceVerificationStatusCallbackAdapter implements PrivonorProtectionLibrary.FaceVerificationStatusCallback {

    public final PlaytimeCustom.FaceVerificationStatusCallback delegate;

    /**
     * A null delegate is accepted here and fails only when the first status arrives.
     */
    public FaceVerificationStatusCallbackAdapter(PlaytimeCustom.FaceVerificationStatusCallback delegate) {
        this.delegate = delegate;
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
    public final void onVerified() {
        delegate.onVerified();
    }

    @Override
    public final void onNotVerified() {
        delegate.onNotVerified();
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
