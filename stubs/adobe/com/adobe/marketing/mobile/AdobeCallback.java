package com.adobe.marketing.mobile;

/** Stand-in for Adobe Experience Platform's AdobeCallback (no served artifact): the one callback method. */
public interface AdobeCallback<T> {
    void call(T value);
}
