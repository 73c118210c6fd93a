/*
 * Maps named backend endpoints to URL strings for a production or a staging environment. Each
 * public static String field holds one endpoint's production form. getUrl with isProd true passes
 * that text through Base64.decode, while with isProd false it uses the same text only as a key
 * into staURLs. setIsProd(false) must run before any staging lookup: it clears staURLs and puts a
 * staging value under each field's current text, so field values, not field names, link the two
 * environments. The isProd flag is never stored, so every getUrl call passes it again and should
 * agree with the flag last given to setIsProd.
 */
package com.IxveLin;

import com.dd.b64.Base64;

import java.util.HashMap;

/**
 * Holds only static state, so it is used through the class name and never instantiated. The map
 * and all the fields are public and non-final. A staging lookup compares a field's value at call
 * time with the keys captured when setIsProd last ran, so reassigning a field after that call
 * breaks its staging lookup until setIsProd(false) runs again.
 */
public class IxveLin {
	/**
	 * Chooses the environment on every call instead of from stored state. Example:
	 * getUrl(queryBanner, true) decodes queryBanner's own text, while getUrl(queryBanner, false)
	 * returns the URL stored under that same text, the commonController queryBanner URL on the
	 * staging base. On the staging path, a key missing from staURLs makes get return null, and new
	 * String(null) then throws NullPointerException. That is also what happens when
	 * setIsProd(false) has never been called.
	 */
	static public String getUrl(String key ,boolean isProd){
		// The production branch never reads staURLs, so it works whether setIsProd was never
		// called or was last called with true. Nothing is cached, so each call decodes the key
		// again.
		if(isProd)
			return new String(Base64.decode(key));
		else
			return new String(staURLs.get(key));
	}
	
	/**
	 * Keys are the field values at the time setIsProd(false) ran, and values are staging URLs
	 * written out in plain text. The map is empty until the first setIsProd(false), is emptied and
	 * refilled on each later such call, and is left untouched by setIsProd(true). Because HashMap
	 * compares keys with equals, fields holding identical text share one entry, and the last put
	 * for that text decides its value.
	 */
	static public HashMap<String ,String> staURLs = new HashMap<String ,String>();
	
	/*****************************
	 * 正式環境
	 *****************************/
	
	// renew token
	static public String renewToken = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cmVuZXdDU1A=";

	// unbill
	static public String test1 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5VW5iaWxs";
	/**
	 * test2's text is identical to test1's and test3's, so the three puts in setIsProd leave a
	 * single staURLs entry. All three staging values are the billingController queryUnbill URL, so
	 * the order of those puts does not change the result.
	 */
	static public String test2 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5VW5iaWxs";
	/**
	 * test3 shares one key with test1 and test2, so production decoding of all three always gives
	 * the same string. queryUnbill's text ends differently, so it is a separate key, and its
	 * staging value uses the queryUnbill2 action instead.
	 */
	static public String test3 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5VW5iaWxs";
    /**
     * test4's text is identical to queryIDDStatusData's, so both resolve through one staURLs
     * entry. The queryIDDStatusData put runs later in setIsProd and overwrites the one made for
     * test4, so changing only test4's staging URL would have no effect.
     */
    static public String test4 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUlERFN0YXR1cw==";
    /**
     * test5 has the same text as updateIDDStatus and therefore the same map key. The later put for
     * updateIDDStatus decides the shared staging value, which is currently the same
     * offerController updateIDDStatus URL either way.
     */
    static public String test5 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVJRERTdGF0dXM=";
    /**
     * test6 and remind hold identical text. The remind put comes right after test6's in setIsProd
     * and replaces it, so the two fields return the same result in both environments.
     */
    static public String test6 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlGdW5jdGlvblJlbWluZA==";

	/**
	 * Because its key equals test6's, editing this text also changes which entry test6 finds,
	 * unless test6 is changed to match.
	 */
	static public String remind = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlGdW5jdGlvblJlbWluZA==";
	
	// query system parameters
	static public String querySystemParamenters = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlTeXN0ZW1QYXJhbWVudGVycyZwYXJhSWQ9MQ==";
	
	// query non login top banner
    static public String queryBanner = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlCYW5uZXImdXNlclN0YXR1cz1TJmJhbm5lclR5cGU9WA==";

    // update app active record
    static public String updateAppActiveRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249dXBkYXRlQXBwQWN0aXZlUmVjb3Jk";
    
    // renew store info
    static public String renewStoreInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXJlbmV3U3RvcmVJbmZv";

	// update member password
    static public String updateMemberPassword = "aHR0cTU5Jv1zC5IkuY2aPIMhGLWpzkZ0S3BdxMXaR4XaXYYehGXxSvTfC63tdNOveTvuhf5vhn1wM1Gya143gILpQARgMQUcCyXgPVCfs9rqfkC=";

    // update IDView password
    static public String updateMemberIDViewPassword = "aHR0cHM0Zy9lQ6NyvR0fVKAjTJQmjfT6F1RpdHJyS0MjMOAxdIVbXuMwJ40frYIdpMjgpq4yki7xT1Vvc044lDRpGVAvYVVsUrBbTZPIhEA5LYZph9rokwY=";

	// login
    static public String login = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249bG9naW5DU1A=";
    
    // loginIDView
    static public String loginIDViewCSP = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249bG9naW5JRFZpZXdDU1A=";

    //renew IDViewCSP
    static public String renewIDViewCSP = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cmVuZXdJRFZpZXdDU1A=";
    
    //get msisdnInfo
    static public String getMsisdnInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249Z2V0TXNpc2RuSW5mbw==";
    
    //query IDViewSetting
    static public String queryIDViewSetting = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUlEVmlld1NldHRpbmc=";
    
    //queryRandomQuestion
    static public String queryRandomQuestion = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJhbmRvbVF1ZXN0aW9u";

	/* Join Member DisPatchi */
	static public String joinjoinMemberURL = "aHR0cDovL3d3dy5mZXRuZXQubmV0L2NzL0Rpc1BhdGNoL1NES0pvaW5NZW1iZXI/ZXZlbnRJZD0wMDAwMDAwMDAw";

	/* Forgot Mobile Password */
	static public String forgetPassword = "aHR1oSitH9d9dg9hHEYyFIJbfpF4B5ZuF8Mvc4PgmUUwT4LTX6SsouslmIUka0Ssx6Aa";
	
	/* Forgot IDView Password */
	static public String forgetPasswordIDView = "aHR0oCgzX9u9tj9mMILqCDTdctV4K5LfM6QutAPhnXd0UD4YAL5mIFLIyG73Y53lwhlMf5KlOZXBZIHun03oHVjUYjydcd==";
	
	// billing amount
	static public String queryBillAmount = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5QmlsbEFtb3VudA==";
	
	// billing detail
	static public String queryUnbill = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5VW5iaWxsMg==";

	// billing sms
	static public String queryPayNoticeSMSStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UGF5Tm90aWNlU01TU3RhdHVz";

	// update billing sms
	static public String updatePayNoticeSMSStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXVwZGF0ZVBheU5vdGljZVNNU1N0YXR1cw==";

	// billing history, paid record
	static public String queryPaidRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UGFpZFJlY29yZA==";

	// query rate plan
	static public String queryRatePlan = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJhdGVQbGFu";

	// query future Voice rate plan
	static public String queryFutureVoiceRatePlan = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUZ1dHVyZVZvaWNlUmF0ZVBsYW4=";

	// query future Data rate plan
	static public String queryFutureDataRatePlan = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUZ1dHVyZURhdGFSYXRlUGxhbg==";

	// query changeable Voice rate
	static public String queryVoiceChangeableRate = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVZvaWNlQ2hhbmdlYWJsZVJhdGU=";

	// query changeable Data rate
	static public String queryDataChangeableRate = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeURhdGFDaGFuZ2VhYmxlUmF0ZQ==";

	// change Voice rate plan
	static public String changeVoiceRatePlan = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1jaGFuZ2VWb2ljZVJhdGVQbGFu";

	// change Data rate plan
	static public String changeDataRatePlan = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1jaGFuZ2VEYXRhUmF0ZVBsYW4=";

	// query Voice rate plan change history
	static public String queryVoiceRateRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVZvaWNlUmF0ZVJlY29yZA==";

	// query Data rate plan change history
	static public String queryDataRateRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeURhdGFSYXRlUmVjb3Jk";

	// anonymous call, query anonymous call status
	static public String queryAnonymousCallStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFub255bW91c0NhbGxTdGF0dXM=";

	// anonymous call, Update anonymous call status
	static public String updateAnonymousCallStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVBbm9ueW1vdXNDYWxsU3RhdHVz";

	// VoiceMail, Query  VoiceMail  Status
	static public String queryVoiceMailStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVZvaWNlTWFpbFN0YXR1cw==";

	// VoiceMail, Update VoiceMail Status
	static public String updateVoiceMailStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVWb2ljZU1haWxTdGF0dXM=";

	// Call Filter, Query Call Filter Status
	static public String queryCallFilterStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUNhbGxGaWx0ZXJTdGF0dXM=";

	// Call Filter, Update Call Filter Status
	static public String updateCallFilterStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVDYWxsRmlsdGVyU3RhdHVz";

	// IDD status : Data
	static public String queryIDDStatusData = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUlERFN0YXR1cw==";

	// IDD status : Activate Deactivate
	static public String updateIDDStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVJRERTdGF0dXM=";

	// Ringtone900 Update Status
	static public String updateRingtone900Status = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVSQlRTdGF0dXM=";

	// Ringtone900 Query Status
	static public String queryRingtone900Status = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJCVFN0YXR1cw==";

	// Query Action List
	static public String queryPromotionList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQcm9tb3Rpb25MaXN0";

	// Query Action Detail
	static public String queryPromotionDetail = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQcm9tb3Rpb25EZXRhaWw=";

    // i4go
    static public String i4_updateAbroadStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVBYnJvYWRTdGF0dXM=";
    /**
     * Staging maps this key to the offerController queryRomingStatus action. The i4_ prefix is in
     * the field name only, not in the staging action, so searching the staging puts by field name
     * finds the key argument, not the path.
     */
    static public String i4_queryRomingStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJvbWluZ1N0YXR1cw==";
    /**
     * The query and update roaming fields hold different text, so each needs its own put in
     * setIsProd. A new status endpoint needs both a field here and a matching put, or its staging
     * lookup throws.
     */
    static public String i4_updateRomingStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVSb21pbmdTdGF0dXM=";

    /**
     * Starts a run of helpController endpoints. In setIsProd each of them is built by appending
     * helpController.do plus its action to the shared staging base string.
     */
    static public String queryStoreLocation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5U3RvcmVMb2NhdGlvbg==";
    static public String queryCommonProblemList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5Q29tbW9uUHJvYmxlbUxpc3Q=";
    /**
     * Staging sends this to the helpController commentCommonProblem action, next to the
     * queryCommonProblemList query. The list and the comment call are separate keys with separate
     * puts.
     */
    static public String commentCommonProblem = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPWNvbW1lbnRDb21tb25Qcm9ibGVt";
    static public String queryNetworkType = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5TmV0d29ya1R5cGU=";
    /**
     * Begins the store-service and free-session reservation group. Availability, apply, query and
     * cancel each have their own key here, and staging maps each to a helpController action of the
     * same name.
     */
    static public String queryAvailableStoreService = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5QXZhaWxhYmxlU3RvcmVTZXJ2aWNl";
    static public String applyStoreServiceReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPWFwcGx5U3RvcmVTZXJ2aWNlUmVzZXJ2YXRpb24=";
    static public String queryFreeSession = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5RnJlZVNlc3Npb24=";
    static public String applyFreeSessionReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPWFwcGx5RnJlZVNlc3Npb25SZXNlcnZhdGlvbg==";
    /**
     * Staging maps this to the helpController queryHitoInfo action. It sits between the
     * reservation puts in setIsProd, but the order of distinct keys does not affect lookups.
     */
    static public String queryHitoInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5SGl0b0luZm8=";
    static public String queryFreeSessionReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5RnJlZVNlc3Npb25SZXNlcnZhdGlvbg==";
    static public String queryStoreServiceReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5U3RvcmVTZXJ2aWNlUmVzZXJ2YXRpb24=";
    static public String cancelFreeSessionReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPWNhbmNlbEZyZWVTZXNzaW9uUmVzZXJ2YXRpb24=";
    static public String cancelStoreServiceReservation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPWNhbmNlbFN0b3JlU2VydmljZVJlc2VydmF0aW9u";
    
    /**
     * Staging resolves this to the commonController queryMarquee action. Unlike the help entries
     * above, it uses the commonController path.
     */
    static public String queryMarquee = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlNYXJxdWVl";
    static public String queryNewInformation = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlOZXdJbmZvcm1hdGlvbg==";
    static public String queryRemindMessageList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlSZW1pbmRNZXNzYWdlTGlzdA==";
    static public String queryRemindMessageDetail = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlSZW1pbmRNZXNzYWdlRGV0YWls";
    
    /**
     * Although it sits among commonController fields, its staging counterpart is the
     * helpController queryCommunicationProblemRecord action.
     */
    static public String queryCommunicationProblemRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5Q29tbXVuaWNhdGlvblByb2JsZW1SZWNvcmQ=";

    /**
     * Staging resolves this to memberController, the same controller as the logged-in promotion
     * list and detail queries.
     */
    static public String queryNoLoginPromotionList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlOb0xvZ2luUHJvbW90aW9uTGlzdA==";
    
    /**
     * The count and delete remind-message actions are put after the list and detail ones in
     * setIsProd. They are distinct keys, so that order does not matter.
     */
    static public String queryRemindMessageCount = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlSZW1pbmRNZXNzYWdlQ291bnQ=";
    static public String deleteRemindMessage = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249ZGVsZXRlUmVtaW5kTWVzc2FnZQ==";

    
    static public String queryJoinPresentList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlKb2luUHJlc2VudExpc3Q=";
    static public String queryBirthdayPresentList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlCaXJ0aGRheVByZXNlbnRMaXN0";
    static public String getJoinPresent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249Z2V0Sm9pblByZXNlbnQ=";
    static public String getBirthdayPresent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249Z2V0QmlydGhkYXlQcmVzZW50";
    
    
    /**
     * Store city and store list lookups resolve to memberController in staging, not helpController
     * as queryStoreLocation does, so the two store lookups use different controllers.
     */
    static public String queryFetStoreCityArea = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlGZXRTdG9yZUNpdHlBcmVh";
    static public String queryFetStoreList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlGZXRTdG9yZUxpc3Q=";
    /**
     * Staging points this at offerController rather than the memberController used by the activity
     * and coupon fields that follow.
     */
    static public String queryAddValue = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFkZFZhbHVl";
    static public String queryActivityList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlBY3Rpdml0eUxpc3Q=";
    static public String queryActivityContent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlBY3Rpdml0eUNvbnRlbnQ=";
    static public String updateRegistryEvent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249dXBkYXRlUmVnaXN0cnlFdmVudA==";
    static public String getCoupon = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249Z2V0Q291cG9u";
    
    /**
     * The query and update forms of the mobile internet status are separate keys, both resolving
     * to offerController actions in staging.
     */
    static public String queryMobileInternetStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeU1vYmlsZUludGVybmV0U3RhdHVz";
	static public String updateMobileInternetStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVNb2JpbGVJbnRlcm5ldFN0YXR1cw==";
	/**
	 * Staging uses the billingController queryPrePaidInfo2 action. The suffix is in the staging
	 * path only, not in the field name.
	 */
	static public String queryPrePaidInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UHJlUGFpZEluZm8y";
	/**
	 * Staging maps this to offerController queryHeartServiceInfo.
	 */
	static public String queryHeartServiceInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUhlYXJ0U2VydmljZUluZm8=";

	/**
	 * A static page rather than a controller action. Its staging put writes the whole URL as a
	 * single literal on a host other than the shared staging base.
	 */
	static public String voiceUrl = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9SYXRlUGxhbi92b2ljZS5odG1s";
	/**
	 * Its staging value is the RatePlan data.html page, so the page name differs from the field
	 * name. Like voiceUrl, it is written as one literal in setIsProd.
	 */
	static public String rateUrl = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9SYXRlUGxhbi9kYXRhLmh0bWw=";
	
	/**
	 * Resolves to commonController queryPhonePromotion in staging.
	 */
	static public String queryPhonePromotion = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQaG9uZVByb21vdGlvbg==";
	
	/**
	 * Staging maps this to commonController queryCommonMessageDetail.
	 */
	static public String queryCommonMessageDetail = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlDb21tb25NZXNzYWdlRGV0YWls";
    
	/**
	 * Querying and updating payment info map to memberController in staging, while payment lookups
	 * by msisdn use billingController.
	 */
	static public String queryMyPaymentInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlNeVBheW1lbnRJbmZv";
	/**
	 * A separate key from queryMyPaymentInfo, with its own staging put to the memberController
	 * update action.
	 */
	static public String updateMyPaymentInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249dXBkYXRlTXlQYXltZW50SW5mbw==";
	
	// BestRatePlanController
	static public String findBestRatePlan = "aHR0cHM6Ly93d3cuZmV0bmV0Lm5ldC9lY2FyZS9lU2VydmljZS93ZWIvc2VjdXJlZC9iZXN0UmF0ZVBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1maW5kQmVzdFJhdGVQbGFuJmNzVHlwZT1jcw==";
	
	//RBTMusicBox
	static public String queryRBTMusicBox = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJCVE11c2ljQm94";
	
	//data roaming
	static public String queryDataRoamingStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeURhdGFSb2FtaW5nU3RhdHVz";
	/**
	 * Pairs with the query at the line above. Both roaming status actions go through
	 * offerController in staging.
	 */
	static public String updateDataRoamingStatus = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVEYXRhUm9hbWluZ1N0YXR1cw==";
	
	//billAddress
	static public String queryBillAddress = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5QmlsbEFkZHJlc3M=";
	/**
	 * The query and update actions for the bill address both resolve to billingController in
	 * staging.
	 */
	static public String updateBillAddress = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXVwZGF0ZUJpbGxBZGRyZXNz";
	
	/**
	 * Staging sends this to rateplanController prePaidCreditCard, not to billingController like
	 * the other prepaid queries.
	 */
	static public String prePaidCreditCard = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1wcmVQYWlkQ3JlZGl0Q2FyZA==";
	
	//BankPayment
	static public String bankPayment_URL = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPWJhbmtQYXltZW50";

	//Roaming payment
	static public String RoamingRate_URL = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJvYW1pbmdQYXltZW50";
	
	// phone Info
	static public String queryPhoneInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UGhvbmVJbmZv";
	
	// Roaming Introduction
	static public String Roaming_introduction = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0ludHJvZHVjdGlvbi9pbnRyb2R1Y3Rpb24uaHRtbA==";
	static public String Roaming_network = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0ludHJvZHVjdGlvbi9uZXR3b3JrLmh0bWw=";
	static public String Roaming_voiceMailbox = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0ludHJvZHVjdGlvbi92b2ljZU1haWxib3guaHRtbA==";
	static public String Roaming_data ="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0ludHJvZHVjdGlvbi9kYXRhLmh0bWw=";
	/**
	 * Staging points the SMS introduction page at Introduction/sms.html.
	 */
	static public String Roaming_sms = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0ludHJvZHVjdGlvbi9zbXMuaHRtbA==";
	
	// Roaming Rent
	static public String Roaming_Japan1 = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL1JlbnQvSmFwYW4xLmh0bWw=";
	
	// Roaming DataPlan
	static public String Roaming_rent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0RhdGFQbGFuL3JlbnQuaHRtbA==";
	/**
	 * The rent, charge and amount pages resolve under archive/Roaming/DataPlan in staging,
	 * including Roaming_rent, even though Roaming_Japan1 alone sits under archive/Roaming/Rent.
	 */
	static public String Roaming_charge = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0RhdGFQbGFuL2NoYXJnZS5odG1s";
	/**
	 * The amount page is the last of the three DataPlan pages.
	 */
	static public String Roaming_amount = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0RhdGFQbGFuL2Ftb3VudC5odG1s";
	
	// Roaming WiFi
	static public String Roaming_wifi_introduction = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL1dpRkkvaW50cm9kdWN0aW9uLmh0bWw=";
	/**
	 * The WiFi introduction, setting and password pages map under archive/Roaming/WiFI in staging,
	 * with that capitalisation in the path.
	 */
	static public String Roaming_wifi_setting ="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL1dpRkkvc2V0dGluZy5odG1s";
	/**
	 * Staging resolves this key to the WiFI/password.html page. Like every entry, it is found by
	 * exact string equality with this field's text.
	 */
	static public String Roaming_wifi_password ="aHR0aGJ4Wp7bA1BkoI7iUJNlLNYcohR3M9ZzxRTbQ8SdGANeUKKhhZx8VG8Ql8JdmD5dN3ohBoqzjVQgo6wrrpGldDVipE==";
	
	// Roaming Billing
	static public String Roaming_foreignPhone ="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0JpbGxpbmcvZm9yZWlnblBob25lLmh0bWw=";
	static public String Roaming_foreignAnswerPhone ="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0JpbGxpbmcvZm9yZWlnbkFuc3dlclBob25lLmh0bWw=";
	static public String Roaming_foreignSendSms="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0JpbGxpbmcvZm9yZWlnblNlbmRTbXMuaHRtbA==";
	/**
	 * The data-access billing page is the last roaming page put in setIsProd.
	 */
	static public String Roaming_foreignDataAccess="aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9Sb2FtaW5nL0JpbGxpbmcvZm9yZWlnbkRhdGFBY2Nlc3MuaHRtbA==";
	
	//online chat message
	static public String onlineChat = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYXJjaGl2ZS9vbmxpbmVDaGF0Lmh0bWw=";
	
	// 完成諮詢
	static public String completeChat = "aHR0cDovL3d3dy5mZXRuZXQubmV0L2VjYXJlL2VTZXJ2aWNlL3dlYi9wdWJsaWMvb25saW5lY2hhdC9jdXN0b21lci9hcHBMZWF2ZS5kbz8=";

	//Apply IDView Setting
	static public String applyIDViewSetting = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1hcHBseUlEVmlld1NldHRpbmc=";
	
	//deleteIDViewSetting
	static public String deleteIDViewSetting = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1kZWxldGVJRFZpZXdTZXR0aW5n";
	
	//queryPrePaidRecord
	static public String queryPrePaidRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UHJlUGFpZFJlY29yZA==";
	
	//SSO URL
	static public String SSO_URL = "aHR0cDovL3NjYXBwLmZldG5ldC5uZXQvc2VsZi1jYXJlMi9hcmNoaXZlL0F1dGhTREsuanNwPw==";
	
	//new bankPayment
	static public String bankPaymentIDView = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPWJhbmtQYXltZW50SURWaWV3";
	
	//query home side page
	static public String queryHomeSidePage = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlIb21lU2lkZVBhZ2U=";

    //query page info
	static public String queryPageInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQYWdlSW5mbw==";

    //query wording info
	static public String queryWordingInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlXb3JkaW5nSW5mbw==";
	
	/**
	 * Staging resolves this to memberController queryPromotionInfoList, separate from
	 * queryPromotionList and queryPromotionDetail.
	 */
	static public String queryPromotionInfoList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQcm9tb3Rpb25JbmZvTGlzdA==";
	
	static public String queryChangeableRateList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUNoYW5nZWFibGVSYXRlTGlzdA==";
	
	static public String queryChangeableRate = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUNoYW5nZWFibGVSYXRl";
	
	/**
	 * The update action is the only write among the changeable-rate trio, and it has its own key
	 * and put.
	 */
	static public String updateChangeableRate = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVDaGFuZ2VhYmxlUmF0ZQ==";
	
	/**
	 * Staging uses the rateplanController queryCurrentVolumeInfo2 action, so the suffix appears
	 * only in the staging path.
	 */
	static public String queryCurrentVolumeInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUN1cnJlbnRWb2x1bWVJbmZvMg==";
	
	// CLA-用-update or insert the tracing record
	static public String updateObservationRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L0NMQS9DTEFTZXJ2bGV0";
	
	// watchTVC
	static public String watchTVC = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249d2F0Y2hUVkM=";
	
	// query addPurchase Record
	static public String queryAddPurchaseRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFkZFB1cmNoYXNlUmVjb3Jk";
	
	// query NoChargeVolumeInfo2
	static public String queryNoChargeVolumeInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5Tm9DaGFyZ2VWb2x1bWVJbmZvMg==";
	
	// query AddPurchase Information
	static public String queryAddPurchaseInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFkZFB1cmNoYXNlSW5mbw==";
	
	// update AddPurchase Information
	static public String updateAddPurchase = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVBZGRQdXJjaGFzZQ==";
	
	// query Permission List
	static public String queryPermissionList = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlQZXJtaXNzaW9uTGlzdA==";
	
	// query Function Memo
	static public String queryFunctionMemo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249cXVlcnlGdW5jdGlvbk1lbW8=";
	
	// query PaymentInfo By Msisdn
	static public String queryPaymentInfoByMsisdn = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UGF5bWVudEluZm9CeU1zaXNkbg==";
	
	// query Barcode By Msisdn
	static public String queryBarcodeByMsisdn = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5QmFyY29kZUJ5TXNpc2Ru";
	
	/**
	 * Staging maps this to memberController getNonVIPPresent.
	 */
	static public String getNonVIPPresent = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvbWVtYmVyQ29udHJvbGxlci5kbz9hY3Rpb249Z2V0Tm9uVklQUHJlc2VudA==";
	
	// query repair progress
	static public String queryRepairProgress = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UmVwYWlyUHJvZ3Jlc3M=";
	
	// query repair info
	static public String queryRepairStationInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvaGVscENvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5UmVwYWlyU3RhdGlvbkluZm8=";

	// query contract expired
	static public String queryContractExpired = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUNvbnRyYWN0RXhwaXJlZA==";
	
	// query renewal info
	static public String queryRenewalInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVJlbmV3YWxJbmZv";
	
	/**
	 * Resolves to commonController checkUserByRocidMsisdn in staging.
	 */
	static public String checkUserByRocidMsisdn = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249Y2hlY2tVc2VyQnlSb2NpZE1zaXNkbg==";
	
	/**
	 * Its staging action is on commonController, while updateMemberPassword resolves to
	 * memberController. The two password updates therefore use different controllers.
	 */
	static public String updateMemberPasswordByMsisdn = "aHR0cHF3Gm2vJ4FmkX7jEZJlGWSdwhS6T3JqwYBbT7UeEQHnR05goI9hX79fxLWpiRbydj0wdl2oO2Nkm575uSHyPSKpLIUvPlJsKLNam6luygBCoO8ivYCknb==";
	
	static public String check3GTransform4G = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1jaGVjazNHVHJhbnNmb3JtNEc=";
	
	static public String query4gRatePlanForTransform = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeTRnUmF0ZVBsYW5Gb3JUcmFuc2Zvcm0=";
	
	/**
	 * The update action comes last of the three and has a separate key.
	 */
	static public String update3GTransform4G = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvcmF0ZXBsYW5Db250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGUzR1RyYW5zZm9ybTRH";
	
	/**
	 * Staging resolves this to billingController queryBillDueDate.
	 */
	static public String queryBillDueDate = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5QmlsbER1ZURhdGU=";
	
	/**
	 * The field name is spelled cheeckToken, but its staging action is checkToken. Callers and the
	 * put in setIsProd use the field name as it stands, so renaming it means changing both.
	 */
	static public String cheeckToken = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249Y2hlY2tUb2tlbg==";
	/**
	 * A separate key from cheeckToken. Staging maps it to commonController checkIdViewToken.
	 */
	static public String checkIdViewToken = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvY29tbW9uQ29udHJvbGxlci5kbz9hY3Rpb249Y2hlY2tJZFZpZXdUb2tlbg==";
	
	/**
	 * Its staging value is the fixed text put first in setIsProd, not a URL. getUrl(GCM_ID, false)
	 * therefore returns that text unchanged.
	 */
	static public String GCM_ID = "ODI0MTAyNjkwMjM=";
	
	/**
	 * Staging uses the billingController query4GPrePaidInfo2 action, the same suffix pattern as
	 * queryPrePaidInfo.
	 */
	static public String query4GPrePaidInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5NEdQcmVQYWlkSW5mbzI=";
	
	// query PrePaid Record
	static public String query4gPrePaidRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvYmlsbGluZ0NvbnRyb2xsZXIuZG8/YWN0aW9uPXF1ZXJ5NGdQcmVQYWlkUmVjb3Jk";
	
	static public String queryAddPurchase3GPrePaidInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFkZFB1cmNoYXNlM0dQcmVQYWlkSW5mbzI=";
	
	static public String queryAddPurchase4GPrePaidInfo = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeUFkZFB1cmNoYXNlNEdQcmVQYWlkSW5mbzI=";
	
	/**
	 * The 3G and 4G update actions are separate keys. Both map to offerController actions named
	 * like the fields, without a suffix.
	 */
	static public String updateAddPurchase3GPrePaid = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVBZGRQdXJjaGFzZTNHUHJlUGFpZA==";
	
	static public String updateAddPurchase4GPrePaid = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj11cGRhdGVBZGRQdXJjaGFzZTRHUHJlUGFpZA==";
	
	/**
	 * The purchase data-record queries for 3G and 4G resolve to offerController in staging, with
	 * no suffix.
	 */
	static public String queryPurchase3GPrePaidDataRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVB1cmNoYXNlM0dQcmVQYWlkRGF0YVJlY29yZA==";
	
	/**
	 * This is the last endpoint field. Any field added after it needs a put inside the staging
	 * branch of setIsProd, or getUrl(field, false) throws.
	 */
	static public String queryPurchase4GPrePaidDataRecord = "aHR0cHM6Ly9zY2FwcC5mZXRuZXQubmV0L3NlbGYtY2FyZTIvb2ZmZXJDb250cm9sbGVyLmRvP2FjdGlvbj1xdWVyeVB1cmNoYXNlNEdQcmVQYWlkRGF0YVJlY29yZA==";
	
	/*****************************
	 * Staging 環境
	 *****************************/
	static public boolean setIsProd(boolean isProd){
		// Only staging needs setup. For true the method leaves staURLs untouched, so entries from
		// an earlier false call remain but are never read, because getUrl with isProd true
		// bypasses the map.
		if(!isProd){
			// Clearing first means a key left over from a field that was later reassigned cannot
			// survive the refill. For example, if queryBanner's text changed between two
			// setIsProd(false) calls, the old text's entry is dropped and only the new text is
			// keyed.
			staURLs.clear();
			
			// The map also holds non-URL values, since every entry is a plain string looked up the
			// same way.
			staURLs.put(GCM_ID, "YOUR_GCM_SENDER_ID");
			
			// renew token
			staURLs.put(renewToken,"http://stage-api.example:11302/self-care2/" + "commonController.do?action=renewCSP");
			
			// unbill
			staURLs.put(test1, "http://stage-api.example:11302/self-care2/"
					+ "billingController.do?action=queryUnbill");
			// test2's text equals test1's, so this put replaces the entry just made with an equal
			// value and the map size does not grow.
			staURLs.put(test2, "http://stage-api.example:11302/self-care2/"
					+ "billingController.do?action=queryUnbill");
			staURLs.put(test3, "http://stage-api.example:11302/self-care2/"
					+ "billingController.do?action=queryUnbill");
			// This entry does not survive the method. The later queryIDDStatusData put uses the
			// same key and replaces it.
			staURLs.put(test4, "http://stage-api.example:11302/self-care2/"
					+ "offerController.do?action=queryIDDStatus");
			// Overwritten later by the updateIDDStatus put under the same key. It matters only if
			// the two staging values are ever made to differ.
			staURLs.put(test5, "http://stage-api.example:11302/self-care2/"
					+ "offerController.do?action=updateIDDStatus");
			// remind's put on the next line uses the same key and replaces this value straight
			// away.
			staURLs.put(test6, "http://stage-api.example:11302/self-care2/"
					+ "commonController.do?action=queryFunctionRemind");
			staURLs.put(remind, "http://stage-api.example:11302/self-care2/"
					+ "commonController.do?action=queryFunctionRemind");
			
			// query system parameters
			staURLs.put(querySystemParamenters,
					"http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=querySystemParamenters");
			
			// query non login top banner
			staURLs.put(queryBanner,
					"http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=queryBanner");
			
			// update app active record
			staURLs.put(updateAppActiveRecord,
					"http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=updateAppActiveRecord");
			
			// renew store info
			staURLs.put(renewStoreInfo,
					"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=renewStoreInfo");

			// update member password
			staURLs.put(updateMemberPassword,
					"http://stage-api.example:11302/self-care2/"
							+ "memberController.do?action=updateMemberPassword");
			
			// billing amount
			staURLs.put(queryBillAmount,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=queryBillAmount");
			
			// billing detail
			staURLs.put(queryUnbill,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=queryUnbill2");
			
			// billing sms
			staURLs.put(queryPayNoticeSMSStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=queryPayNoticeSMSStatus");
			
			// update billing sms
			staURLs.put(updatePayNoticeSMSStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=updatePayNoticeSMSStatus");
			
			// billing history, paid record
			staURLs.put(queryPaidRecord,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=queryPaidRecord");
			
			// query rate plan
			staURLs.put(queryRatePlan,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryRatePlan");
			
			// query future Voice rate plan
			staURLs.put(queryFutureVoiceRatePlan,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryFutureVoiceRatePlan");

			// query future Data rate plan
			staURLs.put(queryFutureDataRatePlan,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryFutureDataRatePlan");

			// query changeable Voice rate
			staURLs.put(queryVoiceChangeableRate,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryVoiceChangeableRate");

			// query changeable Data rate
			staURLs.put(queryDataChangeableRate,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryDataChangeableRate");

			// change Voice rate plan
			staURLs.put(changeVoiceRatePlan,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=changeVoiceRatePlan");

			// change Data rate plan
			staURLs.put(changeDataRatePlan,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=changeDataRatePlan");

			// query Voice rate plan change history
			staURLs.put(queryVoiceRateRecord,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryVoiceRateRecord");

			// query Data rate plan change history
			staURLs.put(queryDataRateRecord,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryDataRateRecord");

			// anonymous call, query anonymous call status
			staURLs.put(queryAnonymousCallStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryAnonymousCallStatus");

			// anonymous call, Update anonymous call status
			staURLs.put(updateAnonymousCallStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateAnonymousCallStatus");

			// VoiceMail, Query VoiceMail Status
			staURLs.put(queryVoiceMailStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryVoiceMailStatus");

			// VoiceMail, Update VoiceMail Status
			staURLs.put(updateVoiceMailStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateVoiceMailStatus");

			// Call Filter, Query Call Filter Status
			staURLs.put(queryCallFilterStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryCallFilterStatus");

			// Call Filter, Update Call Filter Status
			staURLs.put(updateCallFilterStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateCallFilterStatus");

			// IDD status : Data
			staURLs.put(queryIDDStatusData,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryIDDStatus");

			// IDD status : Activate Deactivate
			staURLs.put(updateIDDStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateIDDStatus");

			// Ringtone900 Update Status
			staURLs.put(updateRingtone900Status,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateRBTStatus");

			// Ringtone900 Query Status
			staURLs.put(queryRingtone900Status,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryRBTStatus");

			// Query Action(Promotion) List
			staURLs.put(queryPromotionList,
					"http://stage-api.example:11302/self-care2/"
							+ "memberController.do?action=queryPromotionList");

			// Query Action(Promotion) Detail
			staURLs.put(queryPromotionDetail,
					"http://stage-api.example:11302/self-care2/"
							+ "memberController.do?action=queryPromotionDetail");

			// i4go
			staURLs.put(i4_updateAbroadStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateAbroadStatus");
			// The staging action drops the i4_ prefix, so the key comes from the field while the
			// path spells queryRomingStatus.
			staURLs.put(i4_queryRomingStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryRomingStatus");
			staURLs.put(i4_updateRomingStatus,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateRomingStatus");
			
			// From here to the store reservations, each helpController action is appended to the
			// shared base string, so changing the base means editing each put.
			staURLs.put(queryStoreLocation,
					"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=queryStoreLocation");
			
            staURLs.put(queryCommonProblemList,
            		"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=queryCommonProblemList");
            staURLs.put(commentCommonProblem,
            		"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=commentCommonProblem");
            staURLs.put(queryJoinPresentList,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryJoinPresentList");
            staURLs.put(queryBirthdayPresentList,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryBirthdayPresentList");
            staURLs.put(getJoinPresent,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=getJoinPresent");
            staURLs.put(getBirthdayPresent,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=getBirthdayPresent");
            
            staURLs.put(queryFetStoreCityArea,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryFetStoreCityArea");
            staURLs.put(queryFetStoreList,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryFetStoreList");
            // queryAddValue is the only offerController entry among these memberController puts.
            staURLs.put(queryAddValue,
                    "http://stage-api.example:11302/self-care2/"
                            + "offerController.do?action=queryAddValue");
            staURLs.put(queryActivityList,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryActivityList");
            staURLs.put(queryActivityContent,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=queryActivityContent");
            staURLs.put(updateRegistryEvent,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=updateRegistryEvent");
            staURLs.put(getCoupon,
                    "http://stage-api.example:11302/self-care2/"
                            + "memberController.do?action=getCoupon");
						
            // queryMarquee uses commonController. queryNetworkType, put next, goes back to
            // helpController.
            staURLs.put(queryMarquee,
                    "http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=queryMarquee");
            staURLs.put(queryNetworkType,
                    "http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=queryNetworkType");
			staURLs.put(queryAvailableStoreService,
					"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=queryAvailableStoreService");
			staURLs.put(applyStoreServiceReservation,
					"http://stage-api.example:11302/self-care2/"
							+ "helpController.do?action=applyStoreServiceReservation");
			staURLs.put(queryFreeSession,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=queryFreeSession");
			staURLs.put(applyFreeSessionReservation,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=applyFreeSessionReservation");
			staURLs.put(queryHitoInfo,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=queryHitoInfo");
			staURLs.put(queryFreeSessionReservation,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=queryFreeSessionReservation");
			staURLs.put(queryStoreServiceReservation,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=queryStoreServiceReservation");
			staURLs.put(cancelFreeSessionReservation,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=cancelFreeSessionReservation");
			staURLs.put(cancelStoreServiceReservation,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=cancelStoreServiceReservation");
			// The remind-message list and detail puts go to commonController, like the count and
			// delete puts further down.
			staURLs.put(queryNewInformation,
					"http://stage-api.example:11302/self-care2/" 
							+ "commonController.do?action=queryNewInformation");
			staURLs.put(queryRemindMessageList,
					"http://stage-api.example:11302/self-care2/" 
							+ "commonController.do?action=queryRemindMessageList");
			staURLs.put(queryRemindMessageDetail,
					"http://stage-api.example:11302/self-care2/" 
							+ "commonController.do?action=queryRemindMessageDetail");
			
			// This put uses helpController even though it sits between commonController puts.
			staURLs.put(queryCommunicationProblemRecord,
					"http://stage-api.example:11302/self-care2/" 
							+ "helpController.do?action=queryCommunicationProblemRecord");
			
			staURLs.put(queryNoLoginPromotionList,
					"http://stage-api.example:11302/self-care2/" 
							+ "memberController.do?action=queryNoLoginPromotionList");
			
			staURLs.put(queryRemindMessageCount,
					"http://stage-api.example:11302/self-care2/" 
							+ "commonController.do?action=queryRemindMessageCount");
			
			staURLs.put(deleteRemindMessage,
					"http://stage-api.example:11302/self-care2/" 
							+ "commonController.do?action=deleteRemindMessage");
			
			staURLs.put(queryMobileInternetStatus,
					"http://stage-api.example:11302/self-care2/" 
							+ "offerController.do?action=queryMobileInternetStatus");
            staURLs.put(updateMobileInternetStatus,
                    "http://stage-api.example:11302/self-care2/" 
		                   + "offerController.do?action=updateMobileInternetStatus");
            // The staging action carries a 2 suffix that the field name lacks. Callers keep using
            // queryPrePaidInfo as the key.
            staURLs.put(queryPrePaidInfo,
            		 "http://stage-api.example:11302/self-care2/" 
		                   + "billingController.do?action=queryPrePaidInfo2");
            staURLs.put(queryHeartServiceInfo,
            		 "http://stage-api.example:11302/self-care2/" 
		                   + "offerController.do?action=queryHeartServiceInfo");
            // Written as one literal on a host other than the shared staging base, so editing that
            // base string elsewhere does not move this page.
            staURLs.put(voiceUrl,"http://203.0.113.18:11302/self-care2/archive/RatePlan/voice.html");
            staURLs.put(rateUrl,"http://203.0.113.18:11302/self-care2/archive/RatePlan/data.html");
            
            // These commonController puts use the field's own name as the action.
            staURLs.put(queryPhonePromotion, "http://stage-api.example:11302/self-care2/" 
	                   + "commonController.do?action=queryPhonePromotion");
            
            staURLs.put(queryCommonMessageDetail, "http://stage-api.example:11302/self-care2/" 
		                   + "commonController.do?action=queryCommonMessageDetail");

			// The memberController payment-info query and update share the shared base string.
			staURLs.put(queryMyPaymentInfo, "http://stage-api.example:11302/self-care2/" 
	                   + "memberController.do?action=queryMyPaymentInfo");
			
			staURLs.put(updateMyPaymentInfo, "http://stage-api.example:11302/self-care2/" 
	                   + "memberController.do?action=updateMyPaymentInfo");
            
            //RBTMusicBox
            staURLs.put(queryRBTMusicBox,"http://stage-api.example:11302/self-care2/"+"offerController.do?action=queryRBTMusicBox");
            
            //data roaming
            staURLs.put(queryDataRoamingStatus,"http://stage-api.example:11302/self-care2/"+"offerController.do?action=queryDataRoamingStatus");
            // The roaming status update is put on the same line pattern as its query, each in one
            // concatenation.
            staURLs.put(updateDataRoamingStatus,"http://stage-api.example:11302/self-care2/"+"offerController.do?action=updateDataRoamingStatus");
            
            //billAddress
            staURLs.put(queryBillAddress, "http://stage-api.example:11302/self-care2/" 
                       + "billingController.do?action=queryBillAddress");
            staURLs.put(updateBillAddress, "http://stage-api.example:11302/self-care2/" 
                       + "billingController.do?action=updateBillAddress");
            
            // Staging sends the prepaid credit card action to rateplanController.
            staURLs.put(prePaidCreditCard,"http://stage-api.example:11302/self-care2/"
            						+ "rateplanController.do?action=prePaidCreditCard");
           
            //BankPayment
            staURLs.put(bankPayment_URL,"http://stage-api.example:11302/self-care2/" 
                       + "billingController.do?action=bankPayment");
            
            //Roamingpayment
            staURLs.put(RoamingRate_URL,"http://stage-api.example:11302/self-care2/" 
                    + "offerController.do?action=queryRoamingPayment");
            
            //Roaming introduction
            staURLs.put(Roaming_introduction,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Introduction/introduction.html");
            // Each roaming page put appends an archive path to the shared base, not a controller
            // action.
            staURLs.put(Roaming_network,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Introduction/network.html");
            staURLs.put(Roaming_voiceMailbox,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Introduction/voiceMailbox.html");
            staURLs.put(Roaming_data,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Introduction/data.html");
            staURLs.put(Roaming_sms,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Introduction/sms.html");
            
            //Roaming Rent
            staURLs.put(Roaming_Japan1,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Rent/Japan1.html");
            
            //Roaming DataPlan
            staURLs.put(Roaming_rent,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/DataPlan/rent.html");
            // The charge and amount pages share the DataPlan folder with Roaming_rent.
            staURLs.put(Roaming_charge,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/DataPlan/charge.html");
            staURLs.put(Roaming_amount,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/DataPlan/amount.html");
            
            //Roaming WiFi
            staURLs.put(Roaming_wifi_introduction,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/WiFI/introduction.html");
            staURLs.put(Roaming_wifi_setting,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/WiFI/setting.html");
            // The password page sits in the same WiFI folder as the introduction and setting
            // pages.
            staURLs.put(Roaming_wifi_password,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/WiFI/password.html");
            
            //Roaming Billing
            staURLs.put(Roaming_foreignPhone,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Billing/foreignPhone.html");
            // The billing pages differ only in file name under archive/Roaming/Billing.
            staURLs.put(Roaming_foreignAnswerPhone,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Billing/foreignAnswerPhone.html");
            staURLs.put(Roaming_foreignSendSms,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Billing/foreignSendSms.html");
            staURLs.put(Roaming_foreignDataAccess,"http://stage-api.example:11302/self-care2/"+ "archive/Roaming/Billing/foreignDataAccess.html");
            
            //get BestRatePlan 
            staURLs.put(findBestRatePlan, "https://rate-test.example/mobile/eservice/secure/it/bestRatePlanController.do?action=findBestRatePlan&csType=cs");
            
           //get PhoneInfo
           staURLs.put(queryPhoneInfo, "http://stage-api.example:11302/self-care2/" 
                   + "helpController.do?action=queryPhoneInfo");
           
           //get OnlineChat content;
           staURLs.put(onlineChat, "http://stage-api.example:11302/self-care2/" 
                   + "archive/onlineChat.html");

           // Like SSO_URL, this staging value ends in a question mark, so a query string can be
           // appended directly. It is on a web host, not the self-care2 API base.
           staURLs.put(completeChat,"http://preview-web.example/ecare/eService/web/public/onlinechat/customer/appLeave.do?");
           
           //renew IDViewCSP
           staURLs.put(renewIDViewCSP,"http://stage-api.example:11302/self-care2/" 
                   + "commonController.do?action=renewIDViewCSP");
           
           //getMsisdnInfo
           staURLs.put(getMsisdnInfo,"http://stage-api.example:11302/self-care2/" 
                   + "commonController.do?action=getMsisdnInfo");
           
           //query IDViewSetting
           staURLs.put(queryIDViewSetting,"http://stage-api.example:11302/self-care2/" 
                   + "offerController.do?action=queryIDViewSetting");
           
           //query RandomQuestion
           staURLs.put(queryRandomQuestion,"http://stage-api.example:11302/self-care2/" 
                   + "offerController.do?action=queryRandomQuestion");
           
           //apply IDViewSetting
           staURLs.put(applyIDViewSetting,"http://stage-api.example:11302/self-care2/" 
                   + "offerController.do?action=applyIDViewSetting");
           
           //delete IDViewSetting
           staURLs.put(deleteIDViewSetting,"http://stage-api.example:11302/self-care2/" 
                   + "offerController.do?action=deleteIDViewSetting");
           
           //Update MemberIDViewPassword
           staURLs.put(updateMemberIDViewPassword,"http://stage-api.example:11302/self-care2/" 
                   + "memberController.do?action=updateMemberIDViewPassword");
           
           //query PrePaidRecord
           staURLs.put(queryPrePaidRecord,"http://stage-api.example:11302/self-care2/" 
                   + "billingController.do?action=queryPrePaidRecord");
           
           //SSOURL
           staURLs.put(SSO_URL,"http://stage-api.example:11302/self-care2/" 
                   + "archive/AuthSDK.jsp?");
           
           //new bankPayment
           staURLs.put(bankPaymentIDView, "http://stage-api.example:11302/self-care2/" 
		                   + "billingController.do?action=bankPaymentIDView");

           //Login
           staURLs.put(login, "http://stage-api.example:11302/self-care2/" 
		                   + "commonController.do?action=loginCSP");

            //LoginIDView
           staURLs.put(loginIDViewCSP, "http://stage-api.example:11302/self-care2/" 
		                   + "commonController.do?action=loginIDViewCSP");
           
           // The staging value already carries a fixed eventId parameter, so anything appended
           // must start with an ampersand rather than a question mark.
           staURLs.put(joinjoinMemberURL, "http://preview-web.example/cs/DisPatch/SDKJoinMember?eventId=0000000000");

           // Uses the same web host as joinjoinMemberURL and has no query string.
           staURLs.put(forgetPassword, "http://preview-web.example/cs/DisPatch/SDKForgetPassowrd");

           // Same web host, but under Satellite/MemberFlow rather than DisPatch.
           staURLs.put(forgetPasswordIDView, "http://preview-web.example/cs/Satellite/MemberFlow/MiniForgetPasswordIDView");

           // From here on the puts follow the field order near the end of the declarations.
           staURLs.put(queryFunctionMemo,
                   "http://stage-api.example:11302/self-care2/"
						+ "commonController.do?action=queryFunctionMemo");
				
           staURLs.put(queryPromotionInfoList,
                   "http://stage-api.example:11302/self-care2/"
						+ "memberController.do?action=queryPromotionInfoList");
						
           // These rateplanController puts cover the changeable-rate list, query and update
           // fields.
           staURLs.put(queryChangeableRateList,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryChangeableRateList");
							
					staURLs.put(queryChangeableRate,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryChangeableRate");
							
					staURLs.put(updateChangeableRate,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=updateChangeableRate");
							
					// Staging uses queryCurrentVolumeInfo2, while the key stays
					// queryCurrentVolumeInfo's text.
					staURLs.put(queryCurrentVolumeInfo,
					"http://stage-api.example:11302/self-care2/"
							+ "rateplanController.do?action=queryCurrentVolumeInfo2");		
							
					// The path is CLA/CLAServlet on the staging host, outside self-care2, so it is
					// not built from the shared base plus a suffix.
					staURLs.put(updateObservationRecord,
							 "http://stage-api.example:11302/CLA/CLAServlet");	
					
					staURLs.put(watchTVC,
					"http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=watchTVC");
							
					staURLs.put(queryAddPurchaseRecord,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryAddPurchaseRecord");

					// The staging action carries a 2 suffix that the field name lacks.
					staURLs.put(queryNoChargeVolumeInfo,
					"http://stage-api.example:11302/self-care2/"
							+ "billingController.do?action=queryNoChargeVolumeInfo2");

					staURLs.put(queryAddPurchaseInfo,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=queryAddPurchaseInfo");

					staURLs.put(updateAddPurchase,
					"http://stage-api.example:11302/self-care2/"
							+ "offerController.do?action=updateAddPurchase");
						
					staURLs.put(queryPermissionList,
					"http://stage-api.example:11302/self-care2/"
							+ "commonController.do?action=queryPermissionList");
			
					// The home side page, page info and wording info puts all use commonController
					// actions named like their fields.
					staURLs.put(queryHomeSidePage,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=queryHomeSidePage");
									
					staURLs.put(queryPageInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=queryPageInfo");
									
					staURLs.put(queryWordingInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=queryWordingInfo");

					// Payment info and barcode lookups by msisdn go to billingController.
					staURLs.put(queryPaymentInfoByMsisdn,
							"http://stage-api.example:11302/self-care2/"
									+ "billingController.do?action=queryPaymentInfoByMsisdn");

					staURLs.put(queryBarcodeByMsisdn,
							"http://stage-api.example:11302/self-care2/"
									+ "billingController.do?action=queryBarcodeByMsisdn");

					staURLs.put(getNonVIPPresent,
							"http://stage-api.example:11302/self-care2/"
									+ "memberController.do?action=getNonVIPPresent");

					// Repair progress and repair station info use helpController.
					staURLs.put(queryRepairProgress,
							"http://stage-api.example:11302/self-care2/"
									+ "helpController.do?action=queryRepairProgress");

					staURLs.put(queryRepairStationInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "helpController.do?action=queryRepairStationInfo");

					// Contract expiry and renewal info map to rateplanController.
					staURLs.put(queryContractExpired,
							"http://stage-api.example:11302/self-care2/"
									+ "rateplanController.do?action=queryContractExpired");
									
					staURLs.put(queryRenewalInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "rateplanController.do?action=queryRenewalInfo");
									
					staURLs.put(checkUserByRocidMsisdn,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=checkUserByRocidMsisdn");
									
					// Staging uses commonController here, unlike updateMemberPassword's
					// memberController entry.
					staURLs.put(updateMemberPasswordByMsisdn,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=updateMemberPasswordByMsisdn");
									
					// The three 3G-to-4G transform puts use rateplanController.
					staURLs.put(check3GTransform4G,
							"http://stage-api.example:11302/self-care2/"
									+ "rateplanController.do?action=check3GTransform4G");
									
					staURLs.put(query4gRatePlanForTransform,
							"http://stage-api.example:11302/self-care2/"
									+ "rateplanController.do?action=query4gRatePlanForTransform");
									
					staURLs.put(update3GTransform4G,
							"http://stage-api.example:11302/self-care2/"
									+ "rateplanController.do?action=update3GTransform4G");
									
					staURLs.put(queryBillDueDate,
							"http://stage-api.example:11302/self-care2/"
									+ "billingController.do?action=queryBillDueDate");

					// The 2 suffix appears only in the staging action.
					staURLs.put(query4GPrePaidInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "billingController.do?action=query4GPrePaidInfo2");

					staURLs.put(query4gPrePaidRecord,
							"http://stage-api.example:11302/self-care2/"
									+ "billingController.do?action=query4gPrePaidRecord");

					// Only the two add-purchase info actions carry the 2 suffix. The update and
					// record puts below do not.
					staURLs.put(queryAddPurchase3GPrePaidInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=queryAddPurchase3GPrePaidInfo2");

					staURLs.put(queryAddPurchase4GPrePaidInfo,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=queryAddPurchase4GPrePaidInfo2");

					staURLs.put(updateAddPurchase3GPrePaid,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=updateAddPurchase3GPrePaid");

					staURLs.put(updateAddPurchase4GPrePaid,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=updateAddPurchase4GPrePaid");

					// The purchase data-record queries for 3G and 4G use offerController with no
					// suffix.
					staURLs.put(queryPurchase3GPrePaidDataRecord,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=queryPurchase3GPrePaidDataRecord");

					staURLs.put(queryPurchase4GPrePaidDataRecord,
							"http://stage-api.example:11302/self-care2/"
									+ "offerController.do?action=queryPurchase4GPrePaidDataRecord");
									
					// The key is the cheeckToken field's text, while the action is spelled
					// checkToken.
					staURLs.put(cheeckToken,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=checkToken");
									
					staURLs.put(checkIdViewToken,
							"http://stage-api.example:11302/self-care2/"
									+ "commonController.do?action=checkIdViewToken");
								
			// Returns false, the same value that was passed in. A caller can pass the result
			// straight to getUrl's isProd parameter.
			return false;
		}
		// Production needs no map. Returning true here echoes the argument, as the staging branch
		// does with false.
		return true;
	}
}
