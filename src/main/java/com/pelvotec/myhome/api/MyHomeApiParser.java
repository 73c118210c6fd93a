/*
 * Static helpers that turn server JSON response strings into the app's data objects: rate plans,
 * subscriber details, login results, banners, page versions and system parameters. Several methods
 * first pass their result object to MessageParser.parserMessage, then read fields from a named
 * top-level JSON object with org.json. Each method that reads JSON itself catches JSONException. A
 * missing key stops parsing at that point, and the caller gets whatever was already set, or the
 * default version "0". parserGetMsisdnInfo and parserLoginCSP share paserUserData, which reads the
 * same subscriber fields from either the get_msisdn_info or the customer object.
 */
package com.pelvotec.myhome.api;

import com.pelvotec.data.IDViewData;
import com.pelvotec.data.SystemParameters;
import com.pelvotec.data.SystemParameters.Permission;
import com.pelvotec.data.UserData;
import com.pelvotec.mycost.api.RatePlan;
import com.pelvotec.myhome.Changeable3T4TariffInfo;
import com.pelvotec.myhome.api.BannerInfo.Banner;
import com.ixroria.message.ApiResultMessage;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHomeApiParser {

	/**
	 * 查詢是否能進行3G加4G但之G選4
	 * **/
	public static CheckT2L parseCheckT2L(String respose) {
		// Created before the try, so a JSONException still returns this object, carrying what
		// MessageParser set but no check type.
		CheckT2L checkT2L = new CheckT2L() ;
		try{
			// The common result fields come from the raw string before transform_check_info is
			// read. If that object or its check_type key is missing, checktype keeps its default.
			MessageParser.parserMessage(checkT2L, respose);
			JSONObject obj = new JSONObject(respose) ;
			JSONObject respObj = obj.getJSONObject("transform_check_info") ;
			String checkType  = respObj.getString("check_type");
			checkT2L.setChecktype(checkType);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		return checkT2L;
	}
	
	/**
	 * 查詢3G加4G更改費率方案所需的費率方案
	 * **/
	public static Changeable3T4TariffInfo parser3T4RatePlans(String response){
		// Plans are collected in array order. info receives the list only after the whole array
		// parses, so one bad entry leaves info with no rate plans at all rather than a partial
		// list.
		List<RatePlan> list = new ArrayList<RatePlan>() ;
		Changeable3T4TariffInfo info = new Changeable3T4TariffInfo();
		try {
			MessageParser.parserMessage(info, response);				
			JSONObject all = new JSONObject(response) ;
			JSONObject current = all.getJSONObject("current_rateplan") ;
			// Expects current_rateplan.rateplan to be an array of objects, each with rate_name,
			// offer_code and rate_type strings.
			JSONArray rateplans = current.getJSONArray("rateplan") ;
			
			for(int i = 0; i < rateplans.length(); i++){
				JSONObject rateplan = rateplans.getJSONObject(i);
				RatePlan singleRatePlan = new RatePlan();
				singleRatePlan.setRateName(rateplan.getString("rate_name"));
				singleRatePlan.setOfferCode(rateplan.getString("offer_code"));
				singleRatePlan.setRateType(rateplan.getString("rate_type"));
				list.add(singleRatePlan);
			}
			info.setRatePlans(list);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return info ;
	}
	
	//查詢單一門號資讯 
	public static UserData parserGetMsisdnInfo(String message){
		UserData userData = new UserData();
		// true selects the get_msisdn_info object and skips the IDViewData step, which is why null
		// is passed for it.
		paserUserData(true,message, userData,null) ; 
		return userData;
	}
	
	/**
	 * 首頁側板
	 * **/
	public static String parserHomeSidePage(String respone){
		// Returned unchanged when the body is not JSON or lacks home_side_page_info.version. The
		// exception is swallowed without logging.
		String version = "0" ;
		try {
			JSONObject json = new JSONObject(respone) ;
			JSONObject info = json.getJSONObject("home_side_page_info") ;
			version = info.getString("version");
		} catch (JSONException e) {
		}
		return version ;
	}
	
	//idview登入中心伺服器登入成功後,解析資料
	public static IDViewData parserLoginCSP(String message){
		IDViewData idViewData=new IDViewData();
		UserData userData = new UserData();
		// false makes paserUserData read the customer object and also store the CSP auth token and
		// selected msisdn into idViewData.
		paserUserData(false,message, userData,idViewData) ;		
		// The user is stored under whatever getSelectMsisdn returns at this point, even when
		// parsing stopped early.
		idViewData.getMsisdnsMap().put(idViewData.getSelectMsisdn(), userData);
		return idViewData;
	}
	
	//idview登入中心伺服器登入成功後,解析資料
	public static IDViewData parserLoginIDViewCSP(String message){
		IDViewData idViewData=new IDViewData();
		try{
			JSONObject all = new JSONObject(message) ;
			JSONObject customer = all.getJSONObject("idview_customer");		
			
			// All three token values come from idview_customer.token. A JSONException here leaves
			// every later setter uncalled, including setMsisdns.
			idViewData.setIdView_TicketTime(customer.getJSONObject("token").getString("ticket_time"));
			idViewData.setCspAuthToken(customer.getJSONObject("token").getString("csp_auth_token"));
			idViewData.setIdView_Token(customer.getJSONObject("token").getString("token"));
			// The array is sized from msisdn_lists and filled in the same order, so msisdns[i] is
			// the i-th list entry. An empty list yields a zero-length array.
			String [] msisdns= new String[customer.getJSONArray("msisdn_lists").length()];
			for(int i=0;i<customer.getJSONArray("msisdn_lists").length();i++){
				msisdns[i]=customer.getJSONArray("msisdn_lists").getString(i);
			}
			idViewData.setMsisdns(msisdns);
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
		return idViewData;
	}
	
	
	/**
	 * Reads banner_info.normal_banner and banner_info.vip_banner into two lists of image/link
	 * pairs. Both setters run only after both arrays parse, so any JSONException leaves BannerInfo
	 * with neither list set.
	 */
	public static BannerInfo parserQueryBanner(String message){
		BannerInfo bannerInfo=new BannerInfo();
		try {
			 ArrayList<Banner> list=new ArrayList<Banner>();
			JSONObject obj=new JSONObject(message);
			JSONArray normal=obj.getJSONObject("banner_info").getJSONArray("normal_banner");
			for(int i=0;i<normal.length();i++){
				Banner n=new Banner();
				n.setImage_url(normal.getJSONObject(i).getString("image_url"));
				n.setBanner_url(normal.getJSONObject(i).getString("banner_url"));
				list.add(n);
			}
			
			ArrayList<Banner> list2=new ArrayList<Banner>();
			// vip_banner must be present as well; if it is absent, the normal list already built
			// is discarded with it.
			JSONArray vip=obj.getJSONObject("banner_info").getJSONArray("vip_banner");
			for(int i=0;i<vip.length();i++){
				Banner n=new Banner();
				n.setImage_url(vip.getJSONObject(i).getString("image_url"));
				n.setBanner_url(vip.getJSONObject(i).getString("banner_url"));
				list2.add(n);
			}
			bannerInfo.setNormal_banner(list);
			bannerInfo.setVip_banner(list2);
		} catch (JSONException e) {
		}
		return bannerInfo;
	}
	
	
	//查询广告,常用服务频繁使用 的menu
	public static ApiResultMessage parserQueryFunctionMemo(String message){
		ApiResultMessage resultMessage=new ApiResultMessage();
		// Nothing is read here beyond what MessageParser extracts into the result message.
		MessageParser.parserMessage(resultMessage, message);
		return resultMessage;
	}
	
	/**
	 * 解析查詢頁面資訊版本
	 * 
	 * **/
	public static String parserQueryPageInfo(String message){
		// Stays "0" when page_content_info.version is missing or the body is not JSON.
		String version= "0";
		try {
			JSONObject alljson = new JSONObject(message);//对整个json解析
			JSONObject infors = alljson.getJSONObject("page_content_info");
			version = infors.getString("version");
		} catch (JSONException e) {
		}
		return version ;
	}
	/**
	 * 系统参数查询
	 **/
	public static SystemParameters parserSystemParameters(String response){
		SystemParameters sysPara = new SystemParameters() ;
		try{
			JSONObject alljson = new JSONObject(response);	
			JSONObject json= alljson.getJSONObject("system_parameters_info"); 
			JSONObject update_message=json.getJSONObject("update_message"); 
			// The four update_message strings are required. A missing one aborts everything after
			// it, leaving the version, timeout, brick and permission fields unset.
			sysPara.setIsforce_update(update_message.getString("isforce_update"));
			sysPara.setUpdate(update_message.getString("update"));
			sysPara.setForce_wording(update_message.getString("force_wording"));
			sysPara.setUpdate_wording(update_message.getString("update_wording"));
			JSONArray sysparaArray = json.getJSONArray("system_parameters"); 
			Map<String,String> map = new HashMap<String, String>() ;
			
			// Flattens the name/value pairs into a map. With duplicate para_name entries the last
			// one wins; names not looked up below are ignored.
			for(int i=0;i<sysparaArray.length();i++){
				map.put(sysparaArray.getJSONObject(i).getString("para_name"), sysparaArray.getJSONObject(i).getString("para_value"));;
			}
			
			// map.get yields null for a parameter the server did not send, and that null is passed
			// straight to the setter.
			sysPara.setPageInfoVersion(map.get("PageInfoVersion"));
			sysPara.setHomeSidePageVersion(map.get("HomeSidePageVersion"));
			sysPara.setWordingInfoVersion(map.get("WordingInfoVersion"));
			sysPara.setApi_time_out(map.get("api_time_out"));
			sysPara.setWeb_time_out(map.get("web_time_out"));
			sysPara.setApp_time_out(map.get("app_time_out"));
			sysPara.setNewAndroidVersion(map.get("NewAndroidVersion"));
			// home_brick_login_type is a comma-separated list of name=number pairs; for example
			// "a=1,b=2" becomes {a=1, b=2} in bricks.
			String[] login_type=map.get("home_brick_login_type").split(",");
			HashMap<String,Integer> bricks=new HashMap<String,Integer>();
			for(int i=0;i<login_type.length;i++){
				String[] brickLoginType = login_type[i].split("=");
				bricks.put(brickLoginType[0], Integer.valueOf(brickLoginType[1]));
			}
			
			sysPara.setBrickLoginType(bricks);
			// Each permission_version_info entry becomes a Permission holding its number and
			// version strings, kept in server order.
			JSONArray permissionArray=json.getJSONArray("permission_version_info");
			ArrayList<Permission> permissionlist=new ArrayList<Permission>();
			for(int i=0;i<permissionArray.length();i++){
				Permission permission=new Permission();
				permission.setPermission_number(permissionArray.getJSONObject(i).getString("permission_number"));
				permission.setPermission_version(permissionArray.getJSONObject(i).getString("permission_version"));
				permissionlist.add(permission);
			}
			
			sysPara.setPermissions(permissionlist);
		}
	     catch(JSONException e)
	     {
	     }
	     return sysPara;
	}
	
	/**
	 * 解析門號資料
	 * **/
	private static void paserUserData(boolean IsSingleGetMsisdnInfo,String message,UserData userData,IDViewData idViewData){
		// The flag picks which top-level object holds the subscriber fields: get_msisdn_info for a
		// single lookup, customer after a login.
		String modle_name=(IsSingleGetMsisdnInfo==true)? "get_msisdn_info":"customer";			
		try{
			// Result fields come from MessageParser first. The reads below run in order and stop
			// at the first missing key, leaving later userData fields unset.
			MessageParser.parserMessage(userData, message);
			JSONObject all = new JSONObject(message) ;
			JSONObject customer = all.getJSONObject(modle_name);					
			
			userData.setAccount_id(customer.getString("account_id")); 
			userData.setMsisdn(customer.getString("msisdn"));
			// These three values are stored lowercased; every other string is stored exactly as
			// sent.
			userData.setApply_msisdn_status(customer.getString("apply_msisdn_status").toLowerCase());
			userData.setSuitable_rate(customer.getString("suitable_rate").toLowerCase());
			userData.setSuitable_identity(customer.getString("suitable_identity").toLowerCase());
			userData.setCustomer_id(customer.getString("customer_id"));
			userData.setSubscriber_id(customer.getString("subscriber_id"));
			userData.setPayer_name(customer.getString("payer_name"));
			userData.setGender(customer.getString("gender"));
			userData.setPassword_type(customer.getString("password_type"));
			userData.setSubscriber_type(customer.getString("subscriber_type"));
			userData.setCsp_paid_type(customer.getString("csp_paid_type"));
			userData.setCsp_subscriber_type(customer.getString("csp_subscriber_type"));
			userData.setProduct_type(customer.getString("product_type"));
			// Read with getBoolean, so a value org.json cannot treat as a boolean throws and ends
			// the parse here.
			userData.setCanIDView(customer.getBoolean("can_id_view"));
			
			// voice_rateplan and data_rateplan are nested objects, each supplying offer_code,
			// effective_date, rate_name and rate_description.
			userData.setVoice_offer_code(customer.getJSONObject("voice_rateplan").getString("offer_code"));
			userData.setVoice_effective_date(customer.getJSONObject("voice_rateplan").getString("effective_date"));
			userData.setVoice_rate_name(customer.getJSONObject("voice_rateplan").getString("rate_name"));
			userData.setVoice_rate_description(customer.getJSONObject("voice_rateplan").getString("rate_description"));
					
			userData.setData_offer_code(customer.getJSONObject("data_rateplan").getString("offer_code"));
			userData.setData_effective_date(customer.getJSONObject("data_rateplan").getString("effective_date"));
			userData.setData_rate_name(customer.getJSONObject("data_rateplan").getString("rate_name"));
			userData.setData_rate_description(customer.getJSONObject("data_rateplan").getString("rate_description"));
			
			userData.setVip_level(customer.getString("vip_level"));
			userData.setVip_information(customer.getString("vip_information"));
			userData.setVip_duration(customer.getString("vip_duration"));
						
			JSONObject token =customer.getJSONObject("token");
			userData.setTicket_time(token.getString("ticket_time"));
			userData.setToken(token.getString("token"));
			// The array's JSON text is flattened by stripping quotes and brackets, so ["A","B"] is
			// stored as A,B and an empty array as an empty string.
			userData.setOffers(customer.getJSONArray("offers").toString().replace("\"", "").replace("[", "").replace("]", ""));
			userData.setOu_offers(customer.getJSONArray("ou_offers").toString().replace("\"", "").replace("[", "").replace("]", ""));
			
			// Only the login path writes into idViewData, since it is null on the single-lookup
			// path.
			if(IsSingleGetMsisdnInfo==false){
				idViewData.setCspAuthToken(token.getString("csp_auth_token"));
				idViewData.setSelectMsisdn(customer.getString("msisdn"));
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}

	
	/*
	 * 更改3G加4G費率方案
	 * **/
	public static Changeable3T4TariffInfo update3T4(String response){
		// Reads the same current_rateplan.rateplan shape as parser3T4RatePlans, with the same rule
		// that the list is set only after every entry parses.
		List<RatePlan> list = new ArrayList<RatePlan>() ;
		Changeable3T4TariffInfo info = new Changeable3T4TariffInfo();
		try {
			MessageParser.parserMessage(info, response);				
			JSONObject all = new JSONObject(response) ;
			JSONObject current = all.getJSONObject("current_rateplan") ;
			JSONArray rateplans = current.getJSONArray("rateplan") ;
			
			for(int i = 0; i < rateplans.length(); i++){
				JSONObject rateplan = rateplans.getJSONObject(i);
				RatePlan singleRatePlan = new RatePlan();
				singleRatePlan.setRateName(rateplan.getString("rate_name"));
				singleRatePlan.setOfferCode(rateplan.getString("offer_code"));
				singleRatePlan.setRateType(rateplan.getString("rate_type"));
				list.add(singleRatePlan);
			}
			info.setRatePlans(list);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return info ;
	}

}
