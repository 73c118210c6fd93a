package net.drarevex.tracker.extra;

import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the renamed Matomo tracker's application base class (no served artifact). The app's
 * analytics server can't be had, so what TrackHelper dispatches is kept here, in order, instead of
 * being sent.
 */
public class MatomoApplication extends Application {

    private final List<Map<String, String>> dispatched = Collections.synchronizedList(new ArrayList<>());

    void dispatch(Map<String, String> event) {
        dispatched.add(event);
    }

    /** What has been tracked so far, oldest first. */
    public List<Map<String, String>> getDispatched() {
        return new ArrayList<>(dispatched);
    }
}
