package io.privonor.sdk;

/**
 * The user's gender a host app may give in its {@link PlaytimeUserProfile}; the backend keeps it
 * as the constant's name.
 */
public enum PlaytimeGender {
    MALE,
    FEMALE
}
