/*
 * Parses a bundle description from a JSON object: its URL, integer version and checksum, with
 * every field required, so a missing key throws JSONException.
 */
package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

public final class BundleInfo extends BaseRequest {
    public final String bundleUrl;
    public final int bundleVersion;
    public final String bundleChecksum;

    public BundleInfo(JSONObject obj) throws JSONException {
        super(0);
        this.bundleUrl = obj.getString("BundleURL");
        this.bundleVersion = obj.getInt("BundleVersion");
        this.bundleChecksum = obj.getString("BundleCheckSum");
    }
}
