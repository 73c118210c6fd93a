/*
 * Marks an app usage that came from an interruptive notification rather than from plain usage
 * stats; the only constructor sets the flag to true, and the JSON adds that flag next to the base
 * fields.
 */
package io.privonor.protection.core;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class InterruptiveAppUsage extends AppUsage {
    private final boolean interruptive;

    public InterruptiveAppUsage(final String appName,
                                final long lastUsedTime) {
        super(appName, lastUsedTime);
        interruptive = true;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("appName", appName);
        json.put("lastUsedUnix", lastUsedTime);
        // Readers of this JSON must match this key's spelling exactly as written here.
        json.put("isIterruptiveNotification", interruptive);

        return json;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class check means that, from this side, an instance never equals a plain
        // AppUsage.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final InterruptiveAppUsage that = (InterruptiveAppUsage) o;
        return interruptive == that.interruptive;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), interruptive);
    }
}
