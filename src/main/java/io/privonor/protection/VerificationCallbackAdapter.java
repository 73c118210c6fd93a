package io.privonor.protection;

/**
 * Adapts an {@link PrivonorRequestVerification.RequestVerificationCallback} into a
 * {@link DimenUtil.ActiveAppDetector}.
 *
 * <p>
 * This adapter is intentionally thin:
 * </p>
 * <ul>
 *   <li>Forwards success results to the provided callback.</li>
 *   <li>Reports any failure as an {@link PrivonorProtectionException}.</li>
 *   <li>Does nothing when no callback is provided.</li>
 * </ul>
 */
final class VerificationCallbackAdapter extends DimenUtil.ActiveAppDetector {
    final PrivonorRequestVerification.RequestVerificationCallback callback;

    public VerificationCallbackAdapter(PrivonorRequestVerification.RequestVerificationCallback callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String responseString) {
        if (callback != null) {
            callback.onSuccess(responseString);
        }
    }

    @Override
    public final void onFailure(Exception error) {
        if (callback != null) {
            // The original error is not passed on; callers always see this message with code 0.
            callback.onError(new PrivonorProtectionException("request verification error", 0));
        }
    }
}
