/*
 * Carries one subscriber's profile on top of an API result message: identifiers, account and rate
 * details, VIP data, a token and offer strings, all set and read through plain accessors. Most
 * string fields start empty, a few start with fixed codes, and the voice and data rate fields
 * start null. Two checks derive answers from the stored state: is4G compares the rate code with
 * the 4G role codes, and isVip tests whether a VIP level is present.
 */
package com.pelvotec.data;

import com.ixroria.message.ApiResultMessage;

/**
 * The role codes are strings and are not in numeric order: 3G prepaid is "8" while the 3G data
 * card and hybrid take "6" and "7". Compare them with equals, never by position or number.
 */
public class UserData extends ApiResultMessage {
	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	/** TAG */
	public static final String TAG = "UserData";	
	/** 角色 index:   未選擇   */
	public static final String ROLE_NOT_SELECT 				= "0";
	/** 角色 index:   離線   */
	public static final String ROLE_OFFLINE   				= "1";
	/** 角色 index:   非登入   */
	public static final String ROLE_NONLOGIN  			= "2";
	/** 角色 index:  4G後付 */
	public static final String ROLE_4G_POST_PAID				= "3";
	/** 角色 index:  4G預付 */
	public static final String ROLE_4G_PRE_PAID 				= "4";
	/** 角色 index:  3G後付 */
	public static final String ROLE_3G_POST_PAID				= "5";
	/** 角色 index:  3G預付 */	
	public static final String ROLE_3G_PRE_PAID 				= "8";
	/** 角色 index:  3G上網卡 */
	public static final String ROLE_3G_DATA_CARD				= "6";
	/** 角色 index:  3G Hybrid */
	public static final String ROLE_3G_HYBRID					= "7";
	/** 角色 index:  2G後付 */
	public static final String ROLE_2G_POST_PAID				= "9";
	/** 角色 index:  2G預付 */
	public static final String ROLE_2G_PRE_PAID 				= "10";
	/** 角色 index:  WIMAX */
	public static final String ROLE_WIMAX 						= "11"; 
	/** 角色 index:  BBSIM = 12 */
	public static final String ROLE_BB 							= "12";
	/** 角色 index:  非SIM = 13 */
	public static final String ROLE_NON_SIM 					= "13";
	/** 登入 */
	public static final String CSP_AUTH_TOKEN				="csp_auth_token" ;
	/** token */
	public static final String TOKEN="token";
	/** ticket time */
	public static final String TICKET_TIME="ticketTime";
	
	/** msisdn */
	String msisdn="";
	/** account_id */
	String account_id="";
	/** 實際的帳號id */
	String realAccountID="";
	/** subscriber_id */
	String subscriber_id="";
	/** subscriber_type */
	String subscriber_type="";
	/** 帳號別 */
	String product_type="";
	/** 性別 */
	String gender="";
	/** 付費類別 */
	String csp_paid_type="";
	/** csp用戶類別 */
	String csp_subscriber_type="";
	/** 密碼類別 */
	String password_type="";
	/** VIP資格 */
	String vip_information="";
	/** VIP等級 */
	String vip_level="";
	/** VIP持續時間 */
	String vip_duration="";
	/** 費率識別碼 */
	String suitable_identity="p1";
	/** 約別 */
	String suitable_rate="0";
	/** 門號狀態*/
	String apply_msisdn_status="p4";
	/** 付費名稱 */
	String payer_name="";
	/** ticket time */
	String ticket_time="";
	/**
	 * The voice and data rate fields have no initializer, so unlike the other strings they read as
	 * null until set; check for null before comparing or measuring them.
	 */
	String voice_offer_code;
	String voice_effective_date;
	String voice_rate_name;
	String voice_rate_description;
	String data_offer_code;
	String data_effective_date;
	String data_rate_name;
	String data_rate_description;
	String totalAmount = "";
	/** token */
	String token="";
	/** 是否可查身分證 */
	boolean canIDView;
	String customer_id="";
	/**
	 * Starts at 0 and changes only through setApiNotReaded; nothing in this class increments it.
	 */
	int apiNotReaded=0;
	/** 權益 */
	String offers="";
	/** OU offers  */
	String ou_offers="";
	
	
	public String getAccount_id() {
		return account_id;
	}
	public int getApiNotReaded() {
		return apiNotReaded;
	}
	public String getApply_msisdn_status() {
		return apply_msisdn_status;
	}
	public boolean getCanIDView() {
		return canIDView;
	}
	public String getCsp_paid_type() {
		return csp_paid_type;
	}
	public String getCsp_subscriber_type() {
		return csp_subscriber_type;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public String getData_effective_date() {
		return data_effective_date;
	}
	public String getData_offer_code() {
		return data_offer_code;
	}
	public String getData_rate_description() {
		return data_rate_description;
	}
	public String getData_rate_name() {
		return data_rate_name;
	}
	public String getGender() {
		return gender;
	}
	public String getMsisdn() {
		return msisdn;
	}
	public String getOffers() {
		return offers;
	}
	public String getOu_offers() {
		return ou_offers;
	}
	public String getPassword_type() {
		return password_type;
	}
	public String getPayer_name() {
		return payer_name;
	}
	public String getProduct_type() {
		return product_type;
	}
	/**
	 * realAccountID is a separate field from account_id and the constructor does not touch it; the
	 * two can differ and neither updates the other.
	 */
	public String getRealAccountID() {
		return realAccountID;
	}
	public String getSubscriber_id() {
		return subscriber_id;
	}
	public String getSubscriber_type() {
		return subscriber_type;
	}
	/**
	 * Returns "p1" until set; getApply_msisdn_status likewise returns "p4". Both come from field
	 * initializers that the constructor leaves alone.
	 */
	public String getSuitable_identity() {
		return suitable_identity;
	}
	public String getSuitable_rate() {
		return suitable_rate;
	}
	public String getTicket_time() {
		return ticket_time;
	}
	public String getToken() {
		return token;
	}
	public String getTotalAmount() {
		return totalAmount;
	}
	public String getVip_duration() {
		return vip_duration;
	}
	public String getVip_information() {
		return vip_information;
	}
	public String getVip_level() {
		return vip_level;
	}
	public String getVoice_effective_date() {
		return voice_effective_date;
	}
	public String getVoice_offer_code() {
		return voice_offer_code;
	}
	public String getVoice_rate_description() {
		return voice_rate_description;
	}
	public String getVoice_rate_name() {
		return voice_rate_name;
	}
	/**
	 * True only when suitable_rate equals "3" or "4". The default "0" gives false, and so does a
	 * padded code such as " 3". A null rate stored through setSuitable_rate makes this throw
	 * NullPointerException, since equals is called on the field.
	 */
	public boolean is4G() {
		return suitable_rate.equals(ROLE_4G_PRE_PAID)||suitable_rate.equals(ROLE_4G_POST_PAID);
	}
	
	/**
	 * Assigns the same values the field initializers already gave, so a new instance starts with
	 * empty identifiers, no VIP level and rate code "0"; unlisted fields keep their initializer
	 * values.
	 */
	public UserData(){
		msisdn="";
		account_id="";
		subscriber_id="";
		vip_level="";
		suitable_rate="0";
	}
	/** 
	 * 判斷用戶是否是VIP
	 */
	public boolean isVip(){ 
		// Any non-empty level counts, even a single space. The empty default means not VIP, and a
		// null stored through setVip_level throws NullPointerException here.
		return vip_level.length()>0;
	}
	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
	public void setApiNotReaded(int apiNotReaded) {
		this.apiNotReaded = apiNotReaded;
	}
	public void setApply_msisdn_status(String apply_msisdn_status) {
		this.apply_msisdn_status = apply_msisdn_status;
	}
	public void setCanIDView(boolean canIDView) {
		this.canIDView = canIDView;
	}
	public void setCsp_paid_type(String csp_paid_type) {
		this.csp_paid_type = csp_paid_type;
	}
	public void setCsp_subscriber_type(String csp_subscriber_type) {
		this.csp_subscriber_type = csp_subscriber_type;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	public void setData_effective_date(String data_effective_date) {
		this.data_effective_date = data_effective_date;
	}
	public void setData_offer_code(String data_offer_code) {
		this.data_offer_code = data_offer_code;
	}
	public void setData_rate_description(String data_rate_description) {
		this.data_rate_description = data_rate_description;
	}
	public void setData_rate_name(String data_rate_name) {
		this.data_rate_name = data_rate_name;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}
	public void setOffers(String offers) {
		this.offers = offers;
	}
	public void setOu_offers(String ou_offers) {
		this.ou_offers = ou_offers;
	}
	public void setPassword_type(String password_type) {
		this.password_type = password_type;
	}
	public void setPayer_name(String payer_name) {
		this.payer_name = payer_name;
	}
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public void setRealAccountID(String realAccountID) {
		this.realAccountID = realAccountID;
	}
	public void setSubscriber_id(String subscriber_id) {
		this.subscriber_id = subscriber_id;
	}
	public void setSubscriber_type(String subscriber_type) {
		this.subscriber_type = subscriber_type;
	}
	public void setSuitable_identity(String suitable_identity) {
		this.suitable_identity = suitable_identity;
	}
	/**
	 * Stored as given with no check; is4G reads this value, so the code set here alone decides
	 * that result.
	 */
	public void setSuitable_rate(String suitable_rate) {
		this.suitable_rate = suitable_rate;
	}
	public void setTicket_time(String ticket_time) {
		this.ticket_time = ticket_time;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setVip_duration(String vip_duration) {
		this.vip_duration = vip_duration;
	}
	public void setVip_information(String vip_information) {
		this.vip_information = vip_information;
	}
	/**
	 * Sets the value isVip tests, so an empty string removes VIP status and null makes isVip
	 * throw.
	 */
	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}
	public void setVoice_effective_date(String voice_effective_date) {
		this.voice_effective_date = voice_effective_date;
	}
	public void setVoice_offer_code(String voice_offer_code) {
		this.voice_offer_code = voice_offer_code;
	}
	public void setVoice_rate_description(String voice_rate_description) {
		this.voice_rate_description = voice_rate_description;
	}
	public void setVoice_rate_name(String voice_rate_name) {
		this.voice_rate_name = voice_rate_name;
	}
}
