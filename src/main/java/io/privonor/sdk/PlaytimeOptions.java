package io.privonor.sdk;

/**
 * What a host app hands to the SDK's init: the user's id, the sub-id extensions, the SDK hash, the
 * user-acquisition params, the wrapper's name and the integrator key. Stored and read back by
 * ConfigStore.
 */
public class PlaytimeOptions {
    private String userId;
    private PlaytimeExtensions extensions;
    private String sdkHash;
    private PlaytimeParams params;
    private String wrapper;
    private String integratorKey;
    private PlaytimeUserProfile userProfile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public PlaytimeExtensions getExtensions() {
        return extensions;
    }

    public void setExtensions(PlaytimeExtensions extensions) {
        this.extensions = extensions;
    }

    public String getSdkHash() {
        return sdkHash;
    }

    /** The SDK hash under the name ConfigStore sets it by. */
    public String getSdk() {
        return sdkHash;
    }

    public void setSdk(String sdkHash) {
        this.sdkHash = sdkHash;
    }

    public PlaytimeParams getParams() {
        return params;
    }

    public void setParams(PlaytimeParams params) {
        this.params = params;
    }

    public String getWrapper() {
        return wrapper;
    }

    public void setWrapper(String wrapper) {
        this.wrapper = wrapper;
    }

    public String getIntegratorKey() {
        return integratorKey;
    }

    public void setIntegratorKey(String integratorKey) {
        this.integratorKey = integratorKey;
    }

    public PlaytimeUserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(PlaytimeUserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
