/*
 * Reads click data from JSON, where ClickUUID and MarketLink are required and throw JSONException
 * when absent, OpenInBrowser defaults to false and InlineInstallURL defaults to null.
 */
package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickInfo {
    public final String clickUuid;
    public final String marketLink;
    public final Boolean openInBrowser;
    public final String inlineInstallUrl;

    public ClickInfo(JSONObject obj) throws JSONException {
        this.clickUuid = obj.getString("ClickUUID");
        this.marketLink = obj.getString("MarketLink");
        this.openInBrowser = obj.optBoolean("OpenInBrowser", false);
        this.inlineInstallUrl = obj.optString("InlineInstallURL", null);
    }
}
