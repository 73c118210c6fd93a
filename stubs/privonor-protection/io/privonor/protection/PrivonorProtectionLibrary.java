package io.privonor.protection;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the rewards SDK's native protection library (a device-side native part that no
 * registry serves). It keeps the terms-of-service flag that the SDK sets, and answers every
 * verification with onError, since no native check runs here; the SDK's callers go on without a
 * request token or a verified face.
 */
public final class PrivonorProtectionLibrary {

    private static final String PREFS = "privonor_protection";

    private PrivonorProtectionLibrary() {
    }

    public interface Callback {
        void onError(Exception e);

        void onFinished(String token, String userId);
    }

    public interface RequestVerificationCallback {
        void onSuccess(String requestToken);

        void onError(Exception exception);
    }

    public interface FaceVerificationCallback {
        void onSuccess();

        void onAlreadyVerified();

        void onPendingReview();

        void onTosIsNotAccepted();

        void onCancel();

        void onLivenessCheckFailed();

        void onMaxAttemptsReached();

        void onError(Exception e);

        void onNotInitialized();
    }

    public interface FaceVerificationStatusCallback {
        void onVerified();

        void onNotVerified();

        void onTosIsNotAccepted();

        void onPendingReview();

        void onMaxAttemptsReached();

        void onError(Exception e);

        void onNotInitialized();
    }

    public static void setTosAccepted(Context context, boolean accepted) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("tos_accepted", accepted).apply();
    }

    public static void requestVerification(Context context, String requestHash, RequestVerificationCallback callback) {
        callback.onError(unavailable());
    }

    public static void faceVerification(Activity activity, FaceVerificationCallback callback) {
        callback.onError(unavailable());
    }

    public static void faceVerificationStatus(Context context, FaceVerificationStatusCallback callback) {
        callback.onError(unavailable());
    }

    private static Exception unavailable() {
        return new UnsupportedOperationException("The native protection library is not part of this build");
    }
}
