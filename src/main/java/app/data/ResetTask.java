/*
 * A timer task that, when it fires on the Timer's thread, marks its TaggedResource inactive and
 * then calls the callback with TRUE.
 */
package app.data;

import app.adapter2.TaggedResource;

import com.adobe.marketing.mobile.AdobeCallback;

import java.util.TimerTask;

public final class ResetTask extends TimerTask {
    public final TaggedResource owner;
    public final AdobeCallback callback;

    public ResetTask(TaggedResource taggedResource, AdobeCallback adobeCallback) {
        this.owner = taggedResource;
        this.callback = adobeCallback;
    }

    @Override
    public final void run() {
        // The flag is cleared before the callback runs, so the callback already sees the resource
        // as inactive.
        this.owner.active = false;
        this.callback.call(Boolean.TRUE);
    }
}
