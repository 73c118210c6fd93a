/*
 * Creates three shared LogTag constants once, at class load. The registration and login tags both
 * link to a "Passkey" tag.
 */
package io.privonor.foundation;

import io.privonor.logger.LogTag;

/**
 * Shared [LogTag] declarations.
 */
public abstract class LogTags {
    public static final LogTag REGISTRATION_TAG;
    public static final LogTag LOGIN_TAG;
    public static final LogTag REPOSITORY_TAG;

    static {
        // Registration and login share one parent tag
        LogTag passkeyTag = new LogTag("Passkey");
        REGISTRATION_TAG = new LogTag("Registration", passkeyTag);
        LOGIN_TAG = new LogTag("Login", passkeyTag);
        // Built without a parent, so this tag stands alone.
        REPOSITORY_TAG = new LogTag("Repository");
    }
}
