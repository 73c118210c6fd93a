/*
 * Holds one screen's mutable state: page index, listener, activity type, loading flag, and
 * contact, notice and message texts. Text fields start empty, and the customer and payment types
 * start as NONE and PAID.
 */
package app.home;

import app.telecom.billing.InfoModel;

import com.pelvotec.retrofit.model.bill.CheckEBUResponse;
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse;

public final class ScreenState {

    public int pageIndex;

    /**
     * Starts null, together with activityType, until the screen assigns them.
     */
    public InfoModel listener;

    public TelecomActivityResponse.ActivityType activityType;

    public boolean loading;

    public String name = "";

    public String email = "";

    public String phone = "";

    public String address = "";

    public String notice = "";

    public CheckEBUResponse.CustomerType customerType = CheckEBUResponse.CustomerType.NONE;

    public GoPaidType paymentType = GoPaidType.PAID;

    public String title = "";

    public String subtitle = "";

    public String message = "";
}
