package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance's connection wrapper (firebase-perf is not served): it hands
 * back the connection it is given, unmeasured.
 */
public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
