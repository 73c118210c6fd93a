/*
 * Maps null or empty strings to null and returns other strings unchanged.
 */
package io.privonor.core.net;

public abstract class StringUtil {

    public static String emptyToNull(final String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        return value;
    }
}
