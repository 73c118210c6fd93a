package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the click tracking info read from a JSON object.
 */
public final class ClickTrackingInfo extends BaseRequest {

    public final String appId;
    public final String clickUrl;
    public final String creativeSetUuid;

    /**
     * Creates an instance from the given JSONObject.
     *
     * @param clickInfo the JSONObject
     * @throws JSONException in case some required property isn't present or has the wrong type
     */
    public ClickTrackingInfo(JSONObject clickInfo) throws JSONException {
        super(0);
        // All three fields are required; a missing or non-string field throws JSONException.
        appId = clickInfo.getString("AppID");
        clickUrl = clickInfo.getString("ClickURL");
        creativeSetUuid = clickInfo.getString("CreativeSetUUID");
    }
}
