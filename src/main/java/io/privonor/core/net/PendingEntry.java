/*
 * Immutable record of a package name, a timestamp and an enabled flag; the base class is given 0.
 */
package io.privonor.core.net;

public final class PendingEntry extends BaseRequest {

    public final String packageName;
    public final long timestamp;
    public final boolean enabled;

    public PendingEntry(String packageName, long timestamp, boolean enabled) {
        super(0);
        this.packageName = packageName;
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
