package io.privonor.core.net;

import org.json.JSONObject;

public final class TrackingLinkCallback extends HttpResponseHandler {

    public final TrackingConfig config;
    public final ClickTrackingInfo data;

    public TrackingLinkCallback(TrackingConfig config, ClickTrackingInfo data) {
        super();
        this.config = config;
        this.data = data;
    }

    @Override
    public final void logJsonObjectResponse(JSONObject result) {
        // Without a "TrackingLink" key nothing happens. A link that is found is loaded as
        // ClickType.AUTO, supplying only the app ID and context.
        String url = result.optString("TrackingLink", null);
        if (url != null) {
            TrackingLinkLoader.loadTrackingLink(
                    url,
                    config.context,
                    data.appId,
                    null,
                    null,
                    null,
                    ClickType.AUTO,
                    false,
                    null
            );
            return;
        }
    }
}
