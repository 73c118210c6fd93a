/*
 * Holds a fixed set of device and app values gathered by the caller. Every field is final and is
 * set only in the constructor, but the CPU ABI is read from Build on each call instead of being
 * stored.
 */
package io.privonor.core.net;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;

public final class DeviceSnapshot implements DeviceDataProvider {
    public final ConfigStore deviceInfo;
    public final double density;
    public final Point screenSize;
    public final boolean debuggable;
    public final String userAgent;
    public final boolean adTrackingLimited;
    public final String installer;
    public final String locale;
    public final CharSequence label;
    public final PackageInfo packageInfo;

    public DeviceSnapshot(ConfigStore deviceInfo, double density, Point screenSize, boolean debuggable, String userAgent, boolean adTrackingLimited, String installer, String locale, CharSequence label, PackageInfo packageInfo) {
        this.deviceInfo = deviceInfo;
        this.density = density;
        this.screenSize = screenSize;
        this.debuggable = debuggable;
        this.userAgent = userAgent;
        this.adTrackingLimited = adTrackingLimited;
        this.installer = installer;
        this.locale = locale;
        this.label = label;
        this.packageInfo = packageInfo;
    }

    /**
     * Read from Build each time instead of being captured in the constructor.
     */
    public final String getCpuAbi() {
        return Build.CPU_ABI;
    }
}
