package com.adobe.marketing.mobile;

/**
 * Stand-in for Adobe Experience Platform's Identity (no served artifact): the one call the app makes,
 * which adds the visitor's ids to a URL before it is opened. The analytics service can't be had, so
 * there is no visitor id to add: the callback gets the URL as it was given.
 */
public final class Identity {

    private Identity() {
    }

    public static void appendVisitorInfoForURL(String baseURL, AdobeCallback<? super String> callback) {
        if (callback != null) {
            callback.call(baseURL);
        }
    }
}
