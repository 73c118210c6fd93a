package com.adobe.marketing.mobile;

/**
 * Stand-in for Adobe Experience Platform's Identity extension (no served artifact). The visitor
 * identity service can't be had, so no visitor id is known and the URL is handed back unchanged,
 * as the SDK does when it has none.
 */
public final class Identity {

    private Identity() {
    }

    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<String> callback) {
        if (callback != null) {
            callback.call(baseURL);
        }
    }
}
