/*
 * Mutable item ordered by priority alone, while equality and hashing cover priority, name, start
 * and end times and label. Because compareTo returns 0 for equal priorities even when other fields
 * differ, sorted sets and maps treat such items as the same key.
 */
package io.privonor.core.net;

import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

public final class VersionedItem extends BaseRequest implements Comparable {

    public int priority;
    public String name;
    public long startTime;
    public long endTime;
    public String label;

    public VersionedItem() {
    }

    @Override
    public final int compareTo(final Object o) {
        // Throws ClassCastException for an argument that is not a VersionedItem.
        final VersionedItem other = (VersionedItem) o;
        LogTag tag = AppInfo.logTag;
        // Example: priorities 2 and 5 give -1, 5 and 2 give 1, and 3 and 3 give 0.
        if (this.priority < other.priority) {
            return -1;
        }
        if (this.priority == other.priority) {
            return 0;
        }
        return 1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final VersionedItem that = (VersionedItem) o;

        // The int and long fields are checked first, before the string comparisons.
        if (priority != that.priority) {
            return false;
        }
        if (startTime != that.startTime) {
            return false;
        }
        if (endTime != that.endTime) {
            return false;
        }
        // Names and labels are compared through AppInfo.areEqual.
        if (!AppInfo.areEqual(name, that.name)) {
            return false;
        }
        return AppInfo.areEqual(label, that.label);
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme; null strings contribute 0, and each long is folded by XOR
        // of its high and low halves.
        int result = priority;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (startTime ^ (startTime >>> 32));
        result = 31 * result + (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public VersionedItem(int i) {
    }
}
