/*
 * Holds one app-usage interval: a package, an activity, and start and stop times in milliseconds.
 * isValidInterval decides whether the entry is worth keeping and logs most rejections under the
 * playtime tag. Entries sort by start time. Two entries are equal when they share a package name
 * and start, so hashCode mixes exactly those two fields. toString formats the timestamps and falls
 * back to raw numbers if formatting throws.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;
import io.privonor.sdk.internal.AppInfo;

public final class AppActivityLogEntry extends BaseRequest implements Comparable<AppActivityLogEntry> {

    public static final LogTag logTag = LogTags.playtimeTag;

    public String packageName;
    public String activityName;
    public long start;
    public long stop;
    public boolean isPartnerApp;
    public boolean isSending;
    public long rowId;
    public String sourceId;

    public AppActivityLogEntry() {
        super(0);
    }

    public AppActivityLogEntry(String packageName, String activityName, long start) {
        super(0);
        this.packageName = packageName;
        this.activityName = activityName;
        this.start = start;
        // A stop of 0 leaves the interval open; until stop is set, isValidInterval rejects the
        // entry through its final branch.
        this.stop = 0;
    }

    public AppActivityLogEntry(String packageName, long start, long stop) {
        super(0);
        this.packageName = packageName;
        this.start = start;
        this.stop = stop;
    }

    public AppActivityLogEntry(int i) {
        super(0);
    }

    public boolean isValidInterval() {
        // Requires a non-null packageName; an empty name is rejected before any time check.
        if (this.packageName.isEmpty()) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue())
                    .warn("isValidInterval: Filtered Interval without package name");
            log.withData("entry", toString());
            log.withTag(logTag);
            log.log();
            return false;
        } else if (Math.abs(stop - start) < 1000) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("isValidInterval: Filtered Empty Interval");
            log.withData("entry", toString());
            log.withTag(logTag);
            log.log();
            return false;
        } else if (this.start > System.currentTimeMillis() || this.stop > System.currentTimeMillis()) {
            return false;
        } else if (this.start > 0 && this.start < this.stop) {
            return true;
        } else {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("isValidInterval: Filtered Invalid Interval");
            log.withData("entry", this);
            log.withTag(logTag);
            log.log();
            return false;
        }
    }

    @Override
    public int compareTo(AppActivityLogEntry another) {
        // A null argument sorts before this entry; otherwise entries order by ascending start
        // time.
        return another == null ? 1 : Long.compare(start, another.start);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AppActivityLogEntry that = (AppActivityLogEntry) o;

        if (start != that.start) {
            return false;
        }
        return AppInfo.areEqual(packageName, that.packageName);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals; the long start is folded into an int by XORing its
        // high and low halves.
        int result = (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (int) (start ^ (start >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // formatTimestamp may throw; the exception is logged and the plain-number version below is
        // returned instead.
        try {
            return "AppActivityLogEntry{" +
                    "packageName='" + packageName + '\'' +
                    ", activityName=" + activityName +
                    ", start=" + AppInfo.formatTimestamp(start) +
                    ", stop=" + AppInfo.formatTimestamp(stop) +
                    ", isPartnerApp=" + isPartnerApp +
                    ", isSending=" + isSending +
                    '}';
        } catch (Exception e) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Exception in AppActivityLogEntry#toString");
            log.withTag(logTag);
            log.withError(e);
            log.log();
        }
        return "AppActivityLogEntry{" +
                "packageName='" + packageName + '\'' +
                ", activityName=" + activityName +
                ", start=" + start +
                ", stop=" + stop +
                ", isPartnerApp=" + isPartnerApp +
                ", isSending=" + isSending +
                '}';
    }
}
