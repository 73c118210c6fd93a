/*
 * Holds a telecom activity's type, active flag, flow data and its price, data and call display
 * texts, which share one default string.
 */
package app.home;

import com.pelvotec.retrofit.model.sys.TelecomActivityResponse;

public final class TelecomState {

    public TelecomActivityResponse.ActivityType activityType;

    public boolean active;

    public FlowModel data = new FlowModel();

    public String priceText = "0分";

    public String dataText = "0分";

    public String callText = "0分";
}
