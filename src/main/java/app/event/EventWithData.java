/*
 * Carries a React view event whose name and payload are fixed at construction; the getters return
 * the stored values unchanged.
 */
package app.event;

import com.facebook.react.bridge.WritableMap;

import eventtype.EventType;
import events.ViewEvent;

/**
 * A dynamic event
 * with data payload stored in {@link WritableMap}.
 */
public final class EventWithData extends ViewEvent {

    public final String eventName;
    public final WritableMap eventData;

    static {
        // Calling values() makes the EventType enum initialize whenever this class does; the
        // returned array is discarded.
        EventType[] eventTypes = EventType.values();
    }

    public EventWithData(int viewTag,
                         int eventCategory,
                         String eventName,
                         WritableMap eventData) {
        super(viewTag, eventCategory);
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final WritableMap getEventData() {
        return eventData;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }
}
