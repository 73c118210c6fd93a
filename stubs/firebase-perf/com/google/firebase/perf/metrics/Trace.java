package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a Firebase Performance trace: a named span with attributes, kept locally. */
public final class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private long startedAt;
    private long stoppedAt;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    public void stop() {
        stoppedAt = System.currentTimeMillis();
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
