package io.privonor.protection.core;

/**
 * Stand-in part of the rewards SDK's native protection library: the app id and version that the
 * request verifier is created with.
 */
public final class AppInfo {

    public final String appId;
    public final String versionName;

    public AppInfo(String appId, String versionName) {
        this.appId = appId;
        this.versionName = versionName;
    }
}
