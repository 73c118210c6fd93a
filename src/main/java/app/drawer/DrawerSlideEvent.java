/*
 * Event that carries a drawer slide offset and is emitted under the name topDrawerSlide with a
 * single offset entry.
 */
package app.drawer;

import app.event.ViewEvent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public final class DrawerSlideEvent extends ViewEvent {

    public final float offset;

    public DrawerSlideEvent(float f, int i, int i2) {
        super(i, i2);
        this.offset = f;
    }

    @Override
    public final String getEventName() {
        return "topDrawerSlide";
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap evt = Arguments.createMap();
        // The float is widened to double, the numeric type WritableMap stores, so 0.5f reads back
        // as 0.5.
        evt.putDouble("offset", this.offset);
        return evt;
    }
}
