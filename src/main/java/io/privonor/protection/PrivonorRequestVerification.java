package io.privonor.protection;

import android.content.Context;

import io.privonor.protection.core.AppInfo;

/**
 * Privonor RequestVerification Facade
 */
public final class PrivonorRequestVerification {



    /**
     * May be null; verify then reports "not initialized" to the callback.
     */
    private final DimenUtil verifier;

    private PrivonorRequestVerification(DimenUtil verifier) {
        this.verifier = verifier;
    }

    /**
     * Wraps an existing verifier without reading package info from a context.
     */
    public static PrivonorRequestVerification fromVerifier(DimenUtil verifier) {
        return new PrivonorRequestVerification(verifier);
    }


    /* RequestVerification API  */

    /**
     * Creates and initializes an instance.
     *
     * @param context  Android application context
     * @param tag           Sdk tag
     * @param appId        App identifier
     * @param timeout       Verification timeout
     * @return Initialized instance ready for verification calls
     */
    public static PrivonorRequestVerification getInstance(Context context, String tag, String appId, long timeout) {
        // The config is derived from the tag before the verifier is built.
        BlockingStepRunnable config = BlockingStepRunnable.fromString(tag);
        String versionName = null;
        // Any failure while reading package info is swallowed, so creation never fails because of
        // it; AppInfo then gets a null version.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // the version name stays null
        }
        AppInfo appInfo = new AppInfo(appId, versionName);
        DimenUtil verifier = DimenUtil.create(config, appInfo, timeout);
        return new PrivonorRequestVerification(verifier);
    }

    /**
     * Requests verification of the given data.
     *
     * @param context    Android context
     * @param jsonData      JSON body to be verified
     * @param callback      Async result callback (can be {@code null}) get verification result string
     */
    public final void requestVerification(Context context,
                                    String appId,
                                    String correlationId,
                                    String signature,
                                    String jsonData,
                                    RequestVerificationCallback callback) {
        // correlationId fills both of the first two PipelineStep fields. The package name comes
        // from the given context.
        PipelineStep verificationCtx = new PipelineStep(correlationId, correlationId, appId, signature, context.getPackageName());
        verify(context, verificationCtx, jsonData, callback);
    }

    /**
     * Verify RequestVerification response with new json data
     * <p>
     * This calls {@link DimenUtil} to perform the check.
     * </p>
     *
     * @param context Android Context
     * @param callback Result callback (can be {@code null})
     */
    public final void verify(Context context, PipelineStep ctx, String requestBody, RequestVerificationCallback callback) {
        // Without a verifier nothing is sent, and the callback, if present, gets an error with
        // code 0.
        if (verifier == null) {
            if (callback != null) {
                callback.onError(new PrivonorProtectionException("not initialized", 0));
            }
            return;
        }
        // The adapter accepts a null callback, so no check is needed here.
        verifier.verify(context, ctx, requestBody, new VerificationCallbackAdapter(callback));
    }

    /* callbacks */

    /**
     * Result callback for verification requests.
     */
    public interface RequestVerificationCallback {
        /**
         * Called with the verification result.
         *
         * @param responseString verification result string
         */
        void onSuccess(String responseString);
        /**
         * Called when verification fails or the verifier is not initialized.
         *
         * @param error Error
         */
        void onError(Exception error);
    }
}
