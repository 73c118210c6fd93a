package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Adobe Experience Platform's MobileCore (no served artifact): the two tracking calls
 * that com.pelvotec.util.AdobeTrackManager makes. The analytics service can't be had, so each call
 * is kept in memory, in order, instead of being sent.
 */
public final class MobileCore {

    private static final List<Map<String, Object>> tracked = new ArrayList<>();

    private MobileCore() {
    }

    public static void trackState(String state, Map<String, String> contextData) {
        record("state", state, contextData);
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        record("action", action, contextData);
    }

    private static synchronized void record(String kind, String name, Map<String, String> contextData) {
        Map<String, Object> call = new HashMap<>();
        call.put("kind", kind);
        call.put("name", name);
        call.put("contextData", contextData == null ? new HashMap<String, String>() : new HashMap<>(contextData));
        tracked.add(call);
    }
}
