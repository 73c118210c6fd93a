/*
 * Mutable record of one session: a context-data map, a creation time taken from TimeUtils.now()
 * when the object is built, string values, flags, times and counters, and a privacy status that
 * starts at the shared default.
 */
package app.data;

import android.support.v4.media.session.TimeUtils;

import com.adobe.marketing.mobile.MobilePrivacyStatus;

import java.util.HashMap;

public final class SessionData {
    public final HashMap contextData = new HashMap();

    public long creationTime = TimeUtils.now();

    public String valueK;
    public String valueL;
    public String valueM;
    public String valueN;
    public String valueO;
    public String valueP;

    public String trackingId;

    public boolean flagH;
    public boolean flagI;

    public long timeS;
    public long timeR;

    public boolean flagC;
    public boolean flagD;

    public int countE;
    public int countG;

    public String valueJ;

    /**
     * Valid only when Utils.isNullOrEmpty is false for both valueK and trackingId; if either is
     * missing the session is invalid, whatever the other fields hold.
     */
    public boolean isValid() {
        return !util.Utils.isNullOrEmpty(this.valueK) && !util.Utils.isNullOrEmpty(this.trackingId);
    }

    public MobilePrivacyStatus privacyStatus = PrivacyDefaults.defaultStatus;
}
