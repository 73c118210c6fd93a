package com.pelvotec;

/**
 * The build's values that the Android Gradle build would generate: the release flavour (not a
 * staging one) and the version name.
 */
public final class BuildConfig {
    public static final String FLAVOR = "googleplay";
    public static final String VERSION_NAME = "1.0";

    private BuildConfig() {
    }
}
