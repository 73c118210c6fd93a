package com.adobe.marketing.mobile;

/**
 * Stand-in for Adobe Experience Platform's AdobeCallback (no served artifact): the one-value
 * callback that the SDK's calls answer with.
 */
public interface AdobeCallback<T> {
    void call(T value);
}
