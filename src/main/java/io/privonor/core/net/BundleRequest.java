/*
 * Carries a bundle download request: four final values set at construction, plus mutable status
 * fields filled in later.
 */
package io.privonor.core.net;

public final class BundleRequest extends BaseRequest {

    public final long fileSize;
    public String bundleName;
    public String bundleUrl;
    public final String token;
    public String bundleId;
    public boolean isCached;
    public String sessionId;
    public final String appId;
    public final String locale;
    public boolean isReady;
    public String errorMessage;

    /**
     * webToken is stored as token; the name, URL, id, session and error fields start null, and
     * both flags start false.
     */
    public BundleRequest(String appId, final long fileSize, String webToken, String locale) {
        this.appId = appId;
        this.token = webToken;
        this.fileSize = fileSize;
        this.locale = locale;
    }
}
