/*
 * Holds the shared default privacy status, OPT_IN, which each new SessionData copies into its
 * privacyStatus field when it is built.
 */
package app.data;

import com.adobe.marketing.mobile.MobilePrivacyStatus;

public abstract class PrivacyDefaults {
    public static final MobilePrivacyStatus defaultStatus;

    static {
        // store default status here
        defaultStatus = MobilePrivacyStatus.OPT_IN;
    }
}
