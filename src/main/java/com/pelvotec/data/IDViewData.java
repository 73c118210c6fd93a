/*
 * Serializable session holder: the selected phone number, a map from numbers to UserData, an
 * identifier, credentials and tokens. The login and role checks and getApiParamsMap all look up
 * the UserData for selectMsisdn, so a number present in msisdnsMap must be selected first. The
 * exception is isLogin, which returns false without a lookup while selectMsisdn is still "Null".
 * getApiParamsMap merges that user's fields with tokens read from SpInfo preferences into the
 * parameter map for API calls.
 */
package com.pelvotec.data;

import android.content.Context;

import com.pelvotec.utils.SpInfo;

import java.io.Serializable;
import java.util.HashMap;

public class IDViewData implements Serializable {

    /**
     * Preference key names; IDVIEW_TICKETTIME is read in getApiParamsMap.
     */
    public static final String CSP_AUTH_TOKEN = "csp_auth_token";
    public static final String IDVIEW_TOKEN = "idView_Token";
    public static final String IDVIEW_TICKETTIME = "idView_TicketTime";
    private static final long serialVersionUID = 1L;
    /**
     * The literal "Null" marks that no number is selected, and isLogin tests for it.
     */
    private String selectMsisdn = "Null";
    private HashMap<String, UserData> msisdnsMap = new HashMap<String, UserData>();
    private String identifier = HardCodeWording.NULL_STRING;
    private String idView_TicketTime = HardCodeWording.NULL_STRING;
    private String idView_Token = HardCodeWording.NULL_STRING;
    private String userName = HardCodeWording.NULL_STRING;
    private String password = HardCodeWording.NULL_STRING;
    private String cspAuthToken = HardCodeWording.NULL_STRING;
    /**
     * Starts as an empty array rather than null.
     */
    private String[] msisdns = new String[] {};
    private boolean isIDVIEW = false;
    public final static String TAG = "IDViewData";

    public String[] getMsisdns() {
        return msisdns;
    }

    public void setMsisdns(String[] msisdns) {
        this.msisdns = msisdns;
    }

    public HashMap<String, UserData> getMsisdnsMap() {
        return msisdnsMap;
    }

    public void setMsisdnsMap(HashMap<String, UserData> msisdnsMap) {
        this.msisdnsMap = msisdnsMap;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdView_TicketTime() {
        return idView_TicketTime;
    }

    public void setIdView_TicketTime(String idView_TicketTime) {
        this.idView_TicketTime = idView_TicketTime;
    }

    public String getIdView_Token() {
        return idView_Token;
    }

    public void setIdView_Token(String idView_Token) {
        this.idView_Token = idView_Token;
    }

    public String getSelectMsisdn() {
        return selectMsisdn;
    }

    public void setSelectMsisdn(String selectMsisdn) {
        this.selectMsisdn = selectMsisdn;
    }

    public boolean isLogin() {
        // Short-circuits: when selectMsisdn is "Null", isOffLine never runs, so no map lookup
        // happens; otherwise a suitable_rate of "1" counts as not logged in.
        return !selectMsisdn.equals("Null") && !isOffLine();
    }

    public boolean isOffLine() {
        // Throws NullPointerException when selectMsisdn has no entry in msisdnsMap.
        return msisdnsMap.get(selectMsisdn).getSuitable_rate().equals("1");
    }

    public boolean isSelectRole() {
        // Any suitable_rate other than "0" returns true, including "1", the offline value.
        return !msisdnsMap.get(selectMsisdn).getSuitable_rate().equals("0");
    }

    /**
     * Returns null when the selected number has no entry.
     */
    public UserData getSelectUserData() {
        return msisdnsMap.get(selectMsisdn);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCspAuthToken() {
        return cspAuthToken;
    }

    public void setCspAuthToken(String cspAuthToken) {
        this.cspAuthToken = cspAuthToken;
    }

    /**
     * isIDView and isIDVIEW both return the same field.
     */
    public boolean isIDView() {
        return isIDVIEW;
    }

    public boolean isIDVIEW() {
        return isIDVIEW;
    }

    public void setIDVIEW(boolean isIDVIEW) {
        this.isIDVIEW = isIDVIEW;
    }

    public HashMap<String, String> getApiParamsMap(Context context, boolean isIdView) {
        SpInfo prefs = new SpInfo(context);
        // data must be non-null, or getMsisdn on the next line throws.
        UserData data = msisdnsMap.get(selectMsisdn);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("msisdn", data.getMsisdn());
        paramsMap.put("identifier", getIdentifier());
        // Token and ticket time come from preferences under "token" and "ticketTime", not from the
        // idView_Token and idView_TicketTime fields.
        paramsMap.put("token.token", prefs.getString("token"));
        paramsMap.put("ticketTime", prefs.getString("ticketTime"));
        paramsMap.put("subscriberId", data.getSubscriber_id());
        paramsMap.put("subscriberType", data.getSubscriber_type());
        paramsMap.put("productType", data.getProduct_type());
        paramsMap.put("accountId", data.getAccount_id());
        paramsMap.put("customerId", data.getCustomer_id());
        paramsMap.put("offers", data.getOffers());
        paramsMap.put("ouOffers", data.getOu_offers());
        paramsMap.put("cspPaidType", data.getCsp_paid_type());
        paramsMap.put("cspSubscriberType", data.getCsp_subscriber_type());
        paramsMap.put("password", getPassword());
        paramsMap.put("vipLevel", data.getVip_level());
        // 需要ID_VIEW
        if (isIDView()) {
            paramsMap.put("appForIDView", "Y");
            paramsMap.put("username", getUserName().toUpperCase());
        } else {
            paramsMap.put("appForIDView", "N");
            paramsMap.put("username", getUserName());
        }

        // The parameter flag is separate from the stored one: it only adds token.ticketTime from
        // the IDVIEW_TICKETTIME preference.
        if (isIdView) {
            paramsMap.put("token.ticketTime", prefs.getString(IDVIEW_TICKETTIME));
        }
        return paramsMap;
    }
}
