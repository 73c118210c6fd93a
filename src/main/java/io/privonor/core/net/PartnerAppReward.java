package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One partner app of the server's reward progress answer ("Apps"): the package that earned the
 * reward, the amount and the icon to show with it.
 */
public final class PartnerAppReward {
    public final String id;
    public final int amount;
    public final String icon;

    public PartnerAppReward(JSONObject json) throws JSONException {
        this.id = json.getString("AppID");
        this.amount = json.optInt("Amount");
        this.icon = json.optString("Icon", null);
    }
}
