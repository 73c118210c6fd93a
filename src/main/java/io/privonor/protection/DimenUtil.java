package io.privonor.protection;

import android.content.Context;

import io.privonor.protection.core.AppInfo;

/**
 * Stand-in for the protection library's request verifier, whose check runs in its native part on the
 * device (not part of this tree, see PrivonorProtectionLibrary in stubs/privonor-protection): with no
 * native check to run, every verification fails, and PrivonorRequestVerification reports it to its
 * caller as an error.
 */
public final class DimenUtil {
    private DimenUtil() {
    }

    /** The native part would be set up here with the configuration, the app and the verification timeout. */
    public static DimenUtil create(BlockingStepRunnable config, AppInfo appInfo, long timeout) {
        return new DimenUtil();
    }

    public void verify(Context context, PipelineStep step, String requestBody, ActiveAppDetector detector) {
        detector.onFailure(new UnsupportedOperationException("The native protection library is not part of this build"));
    }

    /** The result of one verification: the verified answer, or why it failed. */
    public abstract static class ActiveAppDetector {
        public final int flags;

        public ActiveAppDetector(int flags) {
            this.flags = flags;
        }

        public abstract void onSuccess(String responseString);

        public abstract void onFailure(Exception error);
    }
}
