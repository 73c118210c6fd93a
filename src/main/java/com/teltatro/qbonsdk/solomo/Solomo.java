package com.teltatro.qbonsdk.solomo;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.teltatro.qbonsdk.debug.Hlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client for the backend API. Each public call builds one request, attaches the shared headers,
 * and hands it to ApiConnection. Results come back only through the given callback.
 */
public class Solomo {
	public static final String SDK_VERSION = "1.1.0";
	private static final String HOST = System.getProperty("pelvotec.server", "https://api.couponservice.example/");
	private static final String API_VERSION = "1.0";
	private Context context;
	private String applicationKey = "";
	private String deviceId;
	private String token;

	/**
	 * Instantiates Solomo(backend) client
	 *   
	 * @param context the application context
	 * @param isDebug debug flag passed to Hlog
	 * @param appKey sent as the APPLICATION-KEY request header
	 */
	public Solomo(Context context, boolean isDebug, String appKey) {
		// Hlog is set up before anything else in the constructor. setDebuggable can change the
		// flag later.
		Hlog.init(context, isDebug);
		this.context = context;
		this.applicationKey = appKey;
		// The device id is worked out once here and reused in every request that sends deviceId.
		this.deviceId = SolomoUtil.getUniqueId(context);
	}

	/**
	 * The callback is attached before execute() so the connection already has it when it runs.
	 */
	private void connect(BaseRequest request, IBaseRequestCallback caller) {
		ApiConnection connection = new ApiConnection(request);
		request.setRequestCallBack(caller);
		connection.execute();
	}

	/**
	 * To get the web login URL
	 * 
	 * @return the web login URL
	 */
	public static String getLoginUrl() {
		 // This is only a URL string with no parameters or headers. The caller opens it, and no
		 // request is sent here.
		 String url = HOST+"api/"+API_VERSION+"/account/webLogin";
		 return url;
	}

	/**
	 * This is the paged point list. The coordinate is optional, and a null or empty page is left
	 * out of the query.
	 */
	private void getPointList(String page, Location coordinate, IBaseRequestCallback caller) {
		GetRequest request = new GetRequest(HOST+"api/"+API_VERSION+"/point/");
		// TreeMap keeps the keys sorted, so the query string always lists parameters
		// alphabetically, e.g. latitude, longitude, page.
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "page", page);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setGetParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Null or empty values are dropped, so the parameter is left out of the request rather than
	 * sent blank. Every optional argument in this class relies on this.
	 */
	private void put(Map<String, String> parameter, String key, String value) {
		if (value != null && !value.equals("")) {
			parameter.put(key, value);
		}
	}

	/**
	 * Decide whether or not to show Hlog.
	 * 
	 * @param context the application context
	 * @param flag for showing results on logcat.
	 */
	public static void setDebuggable(Context context, boolean flag) {
		// This is static and re-initialises Hlog. It affects logging for every Solomo instance,
		// not just one.
		Hlog.init(context, flag);
	}

	/**
	 * Builds "k1=v1&k2=v2" from the map in iteration order. Each pair is written with
	 * URLEncodedUtils.format in UTF-8, i.e. an encoded "name=value".
	 */
	private void setGetParams(GetRequest getRequest, Map<String, String> parameter) {
		String result = "";
		String params = "";
		BasicNameValuePair b;
		for (Map.Entry<String, String> entry : parameter.entrySet()) {
			b = new BasicNameValuePair(entry.getKey(), entry.getValue());
			result += "&" + URLEncodedUtils.format(Collections.singletonList(b), "UTF-8");
		}

		// Each pair was prefixed with "&", so the first character is cut. For example "&a=1&b=2"
		// becomes "a=1&b=2". An empty map leaves params as "".
		if (result.length() > 0) {
			params = result.substring(1, result.length());
		}

		// The token is read when the request is built, so setToken must come before the call.
		// Until then the field is null.
		getRequest.addHeader("AUTHORIZATION", token);
		getRequest.addHeader("APPLICATION-KEY", applicationKey);
		getRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
		getRequest.addHeader("user-agent", "QbonWidget_Source/1.0 CFNetwork/609.1.4 Darwin/13.0.0");
		getRequest.addGetParam(params);
	}

	/**
	 * POST bodies get the same four headers as GET. The pairs are passed as a list in the map's
	 * sorted key order.
	 */
	private void setPostParams(PostRequest postRequest, Map<String, String> parameter) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		String output = "";
		BasicNameValuePair b;
		for (Map.Entry<String, String> entry : parameter.entrySet()) {
			b = new BasicNameValuePair(entry.getKey(), entry.getValue());
			params.add(b);
			output += "&" + b.toString();
		}

		postRequest.addHeader("AUTHORIZATION", token);
		postRequest.addHeader("APPLICATION-KEY", applicationKey);
		postRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
		postRequest.addHeader("user-agent", "QbonWidget_Source/1.0 CFNetwork/609.1.4 Darwin/13.0.0");
		postRequest.addPostParam(params);
	}

	/**
	 * Add the item with specific id and type to user's favorite list
	 * 
	 * @param accountId indicate which user's favorite list shall be modified 
	 * @param id item id
	 * @param type favorite type
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void addFavorite(long accountId, long id, String type, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/favorites/add";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// The device id is sent with every wallet and favorite change alongside accountId.
		put(parameters, "deviceId", deviceId);
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "id", String.valueOf(id));
		put(parameters, "type", type);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Add the offer with specific offerLocationId to user's wallet list
	 * 
	 * @param accountId indicate which user's wallet list shall be modified 
	 * @param offerLocationId offerLocation id
	 * @param usePoints whether to use points
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void addWallet(long accountId, long offerLocationId, boolean usePoints,
			Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/wallet/add";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "offerLocationId", String.valueOf(offerLocationId));
		// usePoints is sent as "true" or "false". getWalletOffers sends its boolean as "1" or "0"
		// instead.
		put(parameters, "usePoints", String.valueOf(usePoints));
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Change user's password
	 * 
	 * @param originalPassword user's original password
	 * @param newPassword user's new password
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void changePassword(String originalPassword, String newPassword, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "account/changePassword";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// The passwords go in the form body. An empty or null password is omitted instead of sent
		// blank.
		put(parameters, "originalPassword", originalPassword);
		put(parameters, "newPassword", newPassword);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	public void checkApiVersion(Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "version";
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// osVersion is the numeric API level, e.g. "19", not the release name.
		put(parameters, "osVersion", String.valueOf(Build.VERSION.SDK_INT));
		// If the package lookup fails, getAppVersion returns "" and appVersion is left out.
		put(parameters, "appVersion", SolomoUtil.getAppVersion(context));
		// If no non-loopback address is found, getDeviceIp returns "" and ip is left out.
		put(parameters, "ip", SolomoUtil.getDeviceIp());
		put(parameters, "sdkVersion", SDK_VERSION);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setGetParams(request, parameters);
		connect(request, caller);
	}

	public void contactQbon(String email, String mobile, String questionType, String content,
			Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "customerservicecenter";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "email", email);
		put(parameters, "mobile", mobile);
		put(parameters, "questionType", questionType);
		put(parameters, "content", content);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return a list of banners.
	 * 
	 * @param caller To get returned result
	 */
	public void getBannerList(IBaseRequestCallback caller) {
		String apiSubUrl = "banner/lists";
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// No parameters are sent, so the query string is empty. The shared headers are still sent.
		setGetParams(request, parameters);
		connect(request, caller);
	}

	public void getCategories(long categoryId, Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "categories";
		// Even though the name starts with get, this endpoint is called with POST.
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "categoryId", String.valueOf(categoryId));
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return a list of offers which are added as favorite by a user.
	 * 
	 * @param accountId user's accountId to get her favorite list
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void getFavorites(long accountId, Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/favorites/get";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "deviceId", deviceId);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return detail information of a specific offer.
	 * 
	 * @param accountId user's accountId
	 * @param offerLocationId offerLocation id
	 * @param coordinate user's coordinate
	 * @param caller To get returned result from server
	 */
	public void getOfferDetail(long accountId, long offerLocationId, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "offer/details/get";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "deviceId", deviceId);
		put(parameters, "offerLocationId", String.valueOf(offerLocationId));
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return a list of offers info.
	 * 
	 * @param accountId user's accountId
	 * @param categories filtered catagories
	 * @param includeMission whether to include missions
	 * @param keyword search keyword
	 * @param limit get size
	 * @param locationId location id
	 * @param searchRange search area
	 * @param start the index of the first offer record
	 * @param type offer type
	 * @param coordinate user's coordinate
	 * @param sortField sort field
	 * @param caller To get returned result from server
	 */
	public void getOfferList(long accountId, ArrayList<Long> categories, boolean includeMission,
			String keyword, int limit, long locationId, double searchRange, int start, String type,
			Location coordinate, String sortField, IBaseRequestCallback caller) {
		String apiSubUrl = "offer/lists";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "deviceId", deviceId);
		put(parameters, "keyword", keyword);
		// A null or empty list gives null, so categories is omitted entirely. For example, [3, 7]
		// is sent as "3,7".
		put(parameters, "categories", SolomoUtil.commaSeparateLongs(categories));
		put(parameters, "includeMission", String.valueOf(includeMission));
		put(parameters, "limit", String.valueOf(limit));
		put(parameters, "locationId", String.valueOf(locationId));
		// The value is sent through String.valueOf(double), so 5 is sent as "5.0".
		put(parameters, "searchRange", String.valueOf(searchRange));
		put(parameters, "sortField", sortField);
		put(parameters, "start", String.valueOf(start));
		put(parameters, "type", type);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return the profile of the current account.
	 * 
	 * @param caller To get returned result from server
	 */
	public void getProfile(IBaseRequestCallback caller) {
		String apiSubUrl = "account/profile/get";
		// Only the device id is sent. The account comes from the AUTHORIZATION token header.
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		setGetParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return the reward for a given level.
	 * 
	 * @param level reward level
	 * @param coordinate user's coordinate
	 * @param caller To get returned result from server
	 */
	public void getReward(int level, Location coordinate, IBaseRequestCallback caller) {
		String apiSubUrl = "reward/get";
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		put(parameters, "level", String.valueOf(level));
		put(parameters, "ip", SolomoUtil.getDeviceIp());
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setGetParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Return a list of offers in user's wallet.
	 * 
	 * @param accountId user's accountId to get her wallet offer list
	 * @param redeemed boolean to get redeemed or unredeemed offers of the wallet  
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void getWalletOffers(long accountId, boolean redeemed, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/wallet/get";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "deviceId", deviceId);
		// The server receives "1" for redeemed and "0" for unredeemed offers.
		put(parameters, "redeemed", redeemed ? "1" : "0");
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * User can log in with Facebook accessToken.
	 * 
	 * @param fbAccessToken Facebook access token
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void loginWithFacebook(String fbAccessToken, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "account/fbLogin";
		// The Facebook token goes in the query string because this is a GET request.
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "fbAccessToken", fbAccessToken);
		put(parameters, "deviceId", deviceId);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setGetParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * register device on PNS service
	 * 
	 * @param deviceToken push device token
	 * @param tag push tag
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void pnsRegister(String deviceToken, String tag, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "account/pnsRegister";
		GetRequest request = new GetRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		// The device type is always "android". A null or empty push tag is omitted.
		put(parameters, "deviceType", "android");
		put(parameters, "deviceToken", deviceToken);
		put(parameters, "tag", tag);
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setGetParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Remove the offer with specific id from user's favorite list
	 * 
	 * @param accountId indicate which user's favorite list shall be modified 
	 * @param id offer id
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void removeFavorite(long accountId, long id, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/favorites/remove";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "id", String.valueOf(id));
		// The type is always "offer" here, unlike addFavorite, which lets the caller choose it.
		put(parameters, "type", "offer");
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * Remove the transaction with specific transactionId from user's wallet.
	 * 
	 * @param accountId indicate which user's wallet list shall be modified
	 * @param transactionId wallet transaction id
	 * @param coordinate user's coordinate
	 * @param caller To get returned result
	 */
	public void removeWallet(long accountId, long transactionId, Location coordinate,
			IBaseRequestCallback caller) {
		String apiSubUrl = "consumer/wallet/remove";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		put(parameters, "deviceId", deviceId);
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "transactionId", String.valueOf(transactionId));
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	/**
	 * This token is used for the AUTHORIZATION header of every request built after this call.
	 * Requests already built keep the old value.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * User can log in with third-party account data.
	 * 
	 * @param data Third party login parameters
	 * @param caller To get returned result
	 */
	public void thirdLogin(HashMap<String, String> data, IBaseRequestCallback caller) {
		String apiSubUrl = "account/drarevexLogin";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// A null map sends only the headers. Entries with null or empty values are dropped like
		// any other parameter.
		if(data != null){
			for(Map.Entry<String, String> item : data.entrySet()) {
				put(parameters, item.getKey(), item.getValue());
			}			
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}

	public void updateVoucherStatus(long accountId, long offerTransactionId, 
									long offerId,long offerLocationId,Location coordinate,
									IBaseRequestCallback caller){
		String apiSubUrl = "retailer/voucher/updatestatus";
		PostRequest request = new PostRequest(HOST + "api/" + API_VERSION + "/" + apiSubUrl);
		TreeMap<String, String> parameters = new TreeMap<String, String>();
		// Every call sends status 2. This method has no way to send another status.
		int status = 2;
		put(parameters, "deviceId", deviceId);
		put(parameters, "accountId", String.valueOf(accountId));
		put(parameters, "offerId", String.valueOf(offerId));
		put(parameters, "offerLocationId", String.valueOf(offerLocationId));
		put(parameters, "offerTransactionId", String.valueOf(offerTransactionId));
		put(parameters, "status", String.valueOf(status));
		
		if (coordinate != null) {
			put(parameters, "latitude", String.valueOf(coordinate.getLatitude()));
			put(parameters, "longitude", String.valueOf(coordinate.getLongitude()));
		}
		setPostParams(request, parameters);
		connect(request, caller);
	}
}
