package net.drarevex.tracker.extra;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the renamed Matomo tracker's builder (no served artifact): the members that
 * com.pelvotec.util.TrackManager calls. Each builder collects its fields and hands them to the
 * application with with().
 */
public class TrackHelper {

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public EventBuilder event(String category, String action, String actionType) {
        return new EventBuilder(category, action, actionType);
    }

    public OpenApp openApp() {
        return new OpenApp();
    }

    /** Fields of one tracking call. */
    public abstract static class BaseEvent {
        final Map<String, String> fields = new LinkedHashMap<>();

        BaseEvent(String type) {
            fields.put("type", type);
        }

        void set(String key, String value) {
            if (value != null) fields.put(key, value);
        }

        public void with(MatomoApplication application) {
            application.dispatch(new LinkedHashMap<>(fields));
        }
    }

    public static class Screen extends BaseEvent {
        Screen(String path) {
            super("screen");
            set("path", path);
        }

        public Screen recommendMode(String mode) {
            set("recommend_mode", mode);
            return this;
        }
    }

    public static class EventBuilder extends BaseEvent {
        EventBuilder(String category, String action, String actionType) {
            super("event");
            set("category", category);
            set("action", action);
            set("action_type", actionType);
        }

        public EventBuilder name(String name) {
            set("name", name);
            return this;
        }

        public EventBuilder destination(String destination) {
            set("destination", destination);
            return this;
        }

        public EventBuilder item_id(String itemId) {
            set("item_id", itemId);
            return this;
        }

        public EventBuilder recommend_mode(String mode) {
            set("recommend_mode", mode);
            return this;
        }
    }

    public static class OpenApp extends BaseEvent {
        OpenApp() {
            super("open_app");
        }

        public OpenApp setSource(String source) {
            set("source", source);
            return this;
        }

        public OpenApp setUrlLink(String urlLink) {
            set("url_link", urlLink);
            return this;
        }

        public OpenApp setTitle(String title) {
            set("title", title);
            return this;
        }

        public OpenApp setPushId(String pushId) {
            set("push_id", pushId);
            return this;
        }
    }
}
