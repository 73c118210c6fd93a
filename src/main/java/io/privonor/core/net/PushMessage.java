package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessage extends BaseRequest {

    public final String appId;
    public final String message;

    public PushMessage(JSONObject json) throws JSONException {
        super(0);
        this.appId = json.getString("AppID");
        // Title must be present or a JSONException is thrown, but its value is discarded.
        json.getString("Title");
        this.message = json.getString("Message");
    }
}
