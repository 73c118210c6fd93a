package io.privonor.sdk.internal;

import java.util.Date;

import org.json.JSONObject;

public final class PlaytimePromoEvent {
    public final double factor;
    public final Date startDate;
    public final Date endDate;

    public PlaytimePromoEvent(double factor, Date startDate, Date endDate) {
        this.factor = factor;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * A missing boost factor defaults to 1, which isRunningNow treats as no boost at all.
     */
    public PlaytimePromoEvent(JSONObject json) {
        this.factor = json.optDouble("EventBoostFactor", 1);
        this.startDate = AppInfo.parseDate(json.optString("EventBoostStartDate", null));
        this.endDate = AppInfo.parseDate(json.optString("EventBoostStopDate", null));
    }

    /**
     * Returns the factor by which rewards are boosted.
     *
     * @return The factor by which rewards are boosted
     */
    public final double getFactor() {
        return factor;
    }

    /**
     * Returns the date and time when this promotional event started.
     *
     * @return The date and time when this promotional event started
     */
    public final Date getStartDate() {
        return startDate;
    }

    /**
     * Returns the date and time when this promotional event ends.
     *
     * @return The date and time when this promotional event ends
     */
    public final Date getEndDate() {
        return endDate;
    }

    /**
     * Returns {@code true} if this promotional event is running.
     *
     * @return {@code true} if this promotional event is running.
     */
    public final boolean isRunningNow() {
        // Every bound is strict. A factor of exactly 1, a missing start or end date, or a current
        // time equal to either date gives false. A factor of 1.5 with the current time strictly
        // between the dates gives true.
        final Date now = new Date();
        return getStartDate() != null
                && getEndDate() != null
                && getFactor() > 1
                && now.after(getStartDate())
                && now.before(getEndDate());
    }
}
