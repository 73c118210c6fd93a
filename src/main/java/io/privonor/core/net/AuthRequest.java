/*
 * Holds the fixed values of an authentication request: app key, SDK version, user id and debug
 * flag.
 */
package io.privonor.core.net;

public final class AuthRequest extends BaseRequest {

    public final String userId;
    public final String appKey;
    public final String sdkVersion;
    public final boolean debugEnabled;

    /**
     * The parameter order differs from the field order: appKey comes first, then sdkVersion,
     * userId and debugEnabled.
     */
    public AuthRequest(final String appKey, final String sdkVersion, final String userId, final boolean debugEnabled) {
        this.appKey = appKey;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
        this.debugEnabled = debugEnabled;
    }
}
