/*
 * Holds one package's usage as a name plus a last-used timestamp and writes it out as JSON; value
 * equality over both fields lets sets of these drop exact duplicates.
 */
package io.privonor.protection.core;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUsage {
    protected final String appName;
    protected final long lastUsedTime;

    public AppUsage(final String appName,
                    final long lastUsedTime) {
        this.appName = appName;
        this.lastUsedTime = lastUsedTime;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("appName", appName);
        // The timestamp goes out under the key lastUsedUnix exactly as stored, with no unit
        // conversion.
        json.put("lastUsedUnix", lastUsedTime);

        return json;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppUsage)) {
            return false;
        }
        final AppUsage appUsage = (AppUsage) o;
        return lastUsedTime == appUsage.lastUsedTime && Objects.equals(appName, appUsage.appName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appName, lastUsedTime);
    }
}
