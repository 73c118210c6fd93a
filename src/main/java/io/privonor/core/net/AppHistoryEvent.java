package io.privonor.core.net;

import io.privonor.sdk.internal.AppInfo;

import com.pelvotec.component.web.HelperUtil;

import helpers.BundleUtils;

/**
 * A class which represents an app history event.
 */
public final class AppHistoryEvent implements Comparable {
    /**
     * The package name of the event.
     */
    public final String packageName;

    /**
     * The timestamp when the event happened represented in milliseconds since epoch
     * (January 1, 1970 UTC).
     */
    public final long timestampMillis;

    /**
     * The type of the event (1 to 5, see {@link #toString()}).
     */
    public final int eventType;

    /**
     * The name of the activity of the event, if any.
     */
    public final String activityName;

    /**
     * The name of the event.
     */
    public final String eventName;

    /**
     * A parametrisation constructor which takes over the parameters passed into the respective
     * fields.
     *
     * @param packageName the package name to add to the event
     * @param timestampMillis   the timestamp in milliseconds since epoch
     * @param eventType         the type of event this is
     * @param eventName         the name of the event
     * @param activityName      the name of the activity of the event
     */
    public AppHistoryEvent(String packageName,
                    long       timestampMillis,
                    int        eventType,
                    String eventName,
                    String activityName
    ) {
        this.packageName = packageName;
        this.timestampMillis = timestampMillis;
        this.eventType = eventType;
        this.eventName = eventName;
        this.activityName = activityName;
    }

    @Override
    public final int compareTo(Object toCompare) {
        // Events sort by timestamp, then normalised event type, then package name, then activity
        // name, where a null activity name sorts first.
        final AppHistoryEvent type = (AppHistoryEvent) toCompare;

        if (this.timestampMillis == type.timestampMillis) {
            int thisNormalisedType = ArrayIndexHelper.toZeroBased(this.eventType);
            int compareNormalisedType = ArrayIndexHelper.toZeroBased(type.eventType);

            if (thisNormalisedType == compareNormalisedType) {
                if (this.packageName.equals(type.packageName)) {
                    return compareNullable(this.activityName, type.activityName);
                }
                return this.packageName.compareTo(type.packageName);
            }
            // The equal case was already handled above, so this check and the one below can only
            // return -1 or 1.
            if (thisNormalisedType < compareNormalisedType) {
                return -1;
            }
            if (thisNormalisedType == compareNormalisedType) {
                return 0;
            }
            //noinspection ConstantConditions
            return 1;
        }
        if (this.timestampMillis < type.timestampMillis) {
            return -1;
        }
        if (this.timestampMillis == type.timestampMillis) {
            return 0;
        }
        //noinspection ConstantConditions
        return 1;
    }

    /**
     * Compares two strings, ordering {@code null} before any other value.
     */
    private static int compareNullable(String first, String second) {
        // Two null values compare as equal.
        if (first != null && second != null) {
            return first.compareTo(second);
        } else if (first == null && second == null) {
            return 0;
        } else if (first == null) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public final boolean equals(Object toEquals) {
        if (this == toEquals) {
            return true;
        }
        // Equality looks only at timestamp, package and raw event type. The activity and event
        // names are ignored, so compareTo may order two equal events apart.
        if (toEquals == null || getClass() != toEquals.getClass()) {
            return false;
        }

        final AppHistoryEvent other = (AppHistoryEvent) toEquals;

        if (this.timestampMillis != other.timestampMillis) {
            return false;
        }
        if (!this.packageName.equals(other.packageName)) {
            return false;
        }

        // The raw type is compared here, while compareTo and hashCode use the normalised type.
        if (this.eventType != other.eventType) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR-ing its high and low halves.
        int result = (int) (this.timestampMillis ^ (this.timestampMillis >>> 32));
        result = BundleUtils.hashStep(result * 31, 31, this.packageName);
        return ArrayIndexHelper.toZeroBased(this.eventType) + result;
    }

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public final String toString() {
        final String strType;
        // Types outside 1 to 5 are printed as "null" and do not cause an error.
        switch (this.eventType) {
            case 2:
                strType = "APP_TO_BACKGROUND_ANY";
                break;
            case 4:
                strType = "APP_TO_FOREGROUND";
                break;
            case 5:
                strType = "APP_TO_FOREGROUND_NO_CLOSE";
                break;
            case 3:
                strType = "APP_TO_BACKGROUND_MATCH_PACKAGE";
                break;

            case 1:
                strType = "IGNORE";
                break;

            default:
                strType = "null";
                break;
        }

        final StringBuilder sb = new StringBuilder("AppHistoryEvent{");
        sb.append("packageName='")
                .append(this.packageName)
                .append('\'')
                .append(", eventType=")
                .append(strType)
                .append(", eventTimestampMillis=")
                .append(AppInfo.formatTimestamp(this.timestampMillis))
                .append(", activityName=")
                .append(this.activityName)
                .append(", eventName='");
        return HelperUtil.appendToString(sb, this.eventName, "'}");
    }
}
