/*
 * Turns the store API's JSON responses into the app's model objects, builds a fixed payment-method
 * tree, and handles the API credentials. getInstance makes the single loader for the "dm-apim"
 * environment and takes its token from shared preferences; requestToken sends a
 * Basic-authenticated token request, and loadImage sends the held token as a Bearer header. The
 * static context must be set before getInstance, and environment decides whether an instance is
 * made at all. The static parsers use getStringOrNull and getJsonArray so optional keys give null,
 * while keys read with the plain getters must be present or the whole parse throws JSONException.
 */
package app.barcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bridge.MrtCheckedListener;
import app.image.ImageLoadTask;
import app.listener.MrtItemClickListener;

import codec.Base64Table;

import com.pelvotec.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.model.Config;
import app.model.FloatItem;
import app.model.Item;
import app.model.ListItem;
import app.model.NamedPair;
import app.model.NamedValue;
import app.model.Section;
import app.model.Settings;
import app.model.Tag;
import app.model.TextItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data access for the store API: parses its JSON responses, requests and holds the API token
 * and loads images with it. Fresco's pool factory (the bitmap, chunk and byte array pools built
 * from a pool config) is dropped: a copy of that library's internals that nothing in the app calls.
 */
public final class ImageLoader {

	/**
	 * Must be set before getInstance is called, or getInstance throws; getPaymentMethods also
	 * reads its string resources through it.
	 */
	public static Context context;
	/**
	 * Chooses the set-up in getInstance; only "dm-apim" creates a loader, and an empty or null
	 * value creates none.
	 */
	public static String environment;
	/**
	 * Created lazily by getInstance and kept until something else overwrites it; no lock guards
	 * the check-then-create.
	 */
	public static ImageLoader instance;
	public static final int DEFAULT_TYPE = 0;

	/**
	 * Untyped state slots, cast at each use; config, for one, holds the cached list that
	 * getPaymentMethods builds, and username and credential feed the Basic header in requestToken.
	 */
	public Object config;
	public Object ashmemPool;
	public Object factory;
	public Object token;
	public Object username;
	public Object credential;
	public Object byteStreams;
	public Object helper;

	/**
	 * Keeps the views and tags in the untyped fields in argument order; layout is accepted but not
	 * stored.
	 */
	public ImageLoader(ConstraintLayout layout, View firstView, View secondView, Object firstTag, View thirdView,
			View fourthView, View fifthView, TextView textView, Object secondTag) {
		config = firstView;
		ashmemPool = secondView;
		factory = firstTag;
		token = thirdView;
		username = fourthView;
		credential = fifthView;
		byteStreams = textView;
		helper = secondTag;
	}

	public ImageLoader() {}

	/**
	 * Returns the existing instance when there is one; otherwise builds one only for the "dm-apim"
	 * environment, and for any other value returns null.
	 */
	public static ImageLoader getInstance(){
		if (context == null) {
			throw new RuntimeException("DataManager not initiated.");
		}
		// The empty check runs before the switch, so a null environment never reaches the string
		// switch, which would throw on null.
		if (instance==null&& !TextUtils.isEmpty(environment)){
			switch (environment){
				case "dm-apim":
					ImageLoader loader = new ImageLoader();
					loader.config = null;
					loader.token = null;
					loader.username = "";
					loader.credential = "";
					loader.byteStreams = null;
					loader.ashmemPool = new ArrayList<>();
					loader.helper = new MrtItemClickListener(loader, 28);
					Context applicationContext = context.getApplicationContext();
					loader.factory = applicationContext;
					// Replaces the null set a few lines above with the saved token, or the empty
					// string when no token has been stored under that key.
					loader.token = ((SharedPreferences) MrtCheckedListener.getInstance().preferences).getString("apim-dm-api-token", "");
					instance = loader;
					break;
			}
		}
		return instance;
	}

	/**
	 * The store API address for url: with the "pelvotec.server" setting, the same path on that
	 * server; without it, url as the code names it.
	 */
	public static String apiUrl(String url) {
		// A system property, so it can redirect every API address without changing the callers.
		String server = System.getProperty("pelvotec.server");
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return server + url.substring(path + 1);
	}

	/**
	 * The request carries only the method and a Bearer header built from the current token field,
	 * so the token should be loaded before images are requested.
	 */
	public void loadImage(ImageView target, String url) {
		new ImageLoadTask(target).execute(
				new OptionsRequest(url, new HashMap<String,String>(){{
					put("Method", "GET");
					put("Authorization", "Bearer "+token);
				}})
		);
	}

	/**
	 * Builds the tree once and caches it in config; later calls return that same list, so changes
	 * made by a caller show up on every later call.
	 */
	public List getPaymentMethods() {
		ArrayList<Section> data = ((ArrayList<Section>) config);
		if (data != null)
			return data;
		else
			config = new ArrayList<Section>(3);
		// 感應
		Section section0 = new Section();
		section0.value = context.getString(R.string.af_item_payment_induction);
		section0.name = context.getString(R.string.af_item_payment_id_induction);
		ArrayList<Section> entries0 = new ArrayList<Section>(4);
		// Four fixed entries in a fixed order; default covers i == 3, so every pass fills the
		// entry before it is added.
		for (int i = 0; i < 4; i++) {
			Section entry = new Section();
			switch (i) {
				case 0:
					entry.value = context.getString(R.string.af_item_payment_ezcard);
					entry.name = context.getString(R.string.af_item_payment_id_ezcard);
					break;
				case 1:
					entry.value = context.getString(R.string.af_item_payment_happycash);
					entry.name = context.getString(R.string.af_item_payment_id_happycash);
					break;
				case 2:
					entry.value = context.getString(R.string.af_item_payment_ipass);
					entry.name = context.getString(R.string.af_item_payment_id_ipass);
					break;
				default:
					entry.value = context.getString(R.string.af_item_payment_icash20);
					entry.name = context.getString(R.string.af_item_payment_id_icash20);
			}
			entries0.add(entry);
		}
		section0.entries = entries0;
		((ArrayList<Section>) config).add(section0);
		// QR - 刷碼
		Section section1 = new Section();
		section1.value = context.getString(R.string.af_item_payment_scan_code);
		section1.name = context.getString(R.string.af_item_payment_id_scan_code);
		((ArrayList<Section>) config).add(section1);
		// QR - 出碼
		Section section2 = new Section();
		section2.value = context.getString(R.string.af_item_payment_show_code);
		section2.name = context.getString(R.string.af_item_payment_id_show_code);
		((ArrayList<Section>) config).add(section2);
		return ((ArrayList<Section>) config);
	}

	// Parses the city list API response.
	public static ArrayList<NamedValue> parseCities(ImageLoader x, String result) throws JSONException {
		// responseData and cityList are required; a missing key throws JSONException before any
		// city is built.
		JSONObject jsonObject = new JSONObject(result);
		JSONObject response = jsonObject.getJSONObject("responseData");
		JSONArray cityList = response.getJSONArray("cityList");
		ArrayList<NamedValue> cityBeans = new ArrayList<>(cityList.length());

		for (int i = 0; i < cityList.length(); i++) {
			JSONObject obj = cityList.getJSONObject(i);
			String cityId = obj.getString("cityId");
			String cityName = obj.getString("cityName");

			NamedValue cityBean = new NamedValue(cityId, cityName);

			// Optional: a city without a regionList array keeps the fields its two-argument
			// constructor set.
			JSONArray regionList = getJsonArray(obj, "regionList");
			if(regionList != null){
				ArrayList<NamedValue> items = new ArrayList<>(regionList.length());
				for (int j = 0; j < regionList.length(); j++) {
					obj = regionList.getJSONObject(j);
					String regionId = obj.getString("regionId");
					String regionName = obj.getString("regionName");

					NamedValue regionBean = new NamedValue(regionId, regionName);

					items.add(regionBean);
				}

				// The city is rebuilt through the no-argument constructor, copying name and value,
				// so that the region list can be attached as items.
				String name = cityBean.name;
				String value = cityBean.value;
				cityBean = new NamedValue();
				cityBean.name = name;
				cityBean.value = value;
				cityBean.items = items;
			}
			cityBeans.add(cityBean);
		}

		return cityBeans;
	}

	// Parses the rail line list API response.
	public static ArrayList<Item> parseLines(ImageLoader x, String result) throws JSONException {
		// Builds three levels: each line holds rails as children, and each rail holds its
		// stations; children stay null when the matching array is absent.
		JSONObject jsonObject = new JSONObject(result);
		JSONObject response = jsonObject.getJSONObject("responseData");
		JSONArray lineList = response.getJSONArray("lineList");
		ArrayList<Item> lineBeans = new ArrayList<>(lineList.length());
		for (int i = 0; i < lineList.length(); i++) {
			JSONObject lineObj = lineList.getJSONObject(i);
			JSONArray railList = getJsonArray(lineObj, "railList");
			ArrayList<Item> railBeans = null;
			if(railList != null) {
				railBeans = new ArrayList<>();
				for (int j = 0; j < railList.length(); j++) {
					JSONObject railObj = railList.getJSONObject(j);
					// The key is read under this exact spelling, so the server's field name must
					// match it.
					JSONArray stationList = getJsonArray(railObj, "mrtStaions");
					ArrayList stations = null;
					if(stationList != null) {
						stations = new ArrayList();
						for (int k = 0; k < stationList.length(); k++) {
							JSONObject stationObj = stationList.getJSONObject(k);
							String stationName = stationObj.getString("stationName");
							// Coordinates are read as doubles and narrowed to float, so some
							// precision is lost.
							float stationLat = (float) stationObj.getDouble("positionLat");
							float stationLon = (float) stationObj.getDouble("positionLon");
							FloatItem stationBean = new FloatItem(stationName);
							stationBean.latitude = stationLat;
							stationBean.longitude = stationLon;
							stations.add(stationBean);
						}
					}
					String railName = railObj.getString("lineName");
					Item railBean = new TextItem(railName);
					railBean.children = stations;
					railBeans.add(railBean);
				}
			}
			// Read after the rails are built, so a line missing railSystem throws only after its
			// nested arrays have been parsed.
			String lineName = lineObj.getString("railSystem");
			Item lineBean = new ListItem(lineName);
			lineBean.children = railBeans;
			lineBeans.add(lineBean);
		}
		return lineBeans;
	}

	// Parses the store category API response; the sub-categories are read but not kept.
	public static ArrayList<NamedPair> parseCategories(ImageLoader x, String result) throws JSONException {
		JSONObject jsonObject = new JSONObject(result);
		JSONObject response = jsonObject.getJSONObject("responseData");
		JSONArray categoryList = response.getJSONArray("categoryList");
		categoryList.toString();

		ArrayList<NamedPair> categoryBeans = new ArrayList<>(categoryList.length());
		for (int i = 0; i < categoryList.length(); i++) {
			JSONObject obj = categoryList.getJSONObject(i);
			String categoryId = obj.getString("categoryId");
			String categoryName = obj.getString("categoryName");
			NamedPair categoryBean = new NamedPair(categoryId, categoryName);

			// Each sub-entry must still carry categoryId and categoryName; one missing key fails
			// the whole parse even though the sub-list is dropped.
			JSONArray subList = getJsonArray(obj, "subList");
			if (subList != null) {
				ArrayList<NamedPair> items = new ArrayList<>(subList.length());

				for (int j = 0; j < subList.length(); j++) {
					JSONObject anotherObj = subList.getJSONObject(j);
					String anotherId = anotherObj.getString("categoryId");
					String anotherName = anotherObj.getString("categoryName");

					NamedPair anotherBean = new NamedPair(anotherId, anotherName);

					items.add(anotherBean);
				}

				String name = categoryBean.name;
				String value = categoryBean.value;
				categoryBean = new NamedPair();
				categoryBean.name = name;
				categoryBean.value = value;
			}
			categoryBeans.add(categoryBean);
		}

		return categoryBeans;
	}

	// Parses the store list API response; code and message go into errorCodeErrorMessage.
	public static ArrayList<Settings> parseStores(ImageLoader x, String result, String[] errorCodeErrorMessage) throws JSONException {
		// errorCodeErrorMessage needs at least two slots; responseData and storeList are looked up
		// before code and message, so if either is missing the array is never filled.
		ArrayList<Settings> storeList = new ArrayList<>();
		JSONObject jsonObject = new JSONObject(result);
		JSONObject responseData = jsonObject.getJSONObject("responseData");
		JSONArray stories = responseData.getJSONArray("storeList");
		errorCodeErrorMessage[0] = jsonObject.getString("code");
		errorCodeErrorMessage[1] = jsonObject.getString("message");
		for (int i = 0; i < stories.length(); i++) {
			Settings store = new Settings();
			// Overwritten below by the required isPromoting flag; it only holds while the entry is
			// still being read.
			store.enabled = false;
			JSONObject story = stories.getJSONObject(i);
			// Mapping as the code does it: name gets storeId, id gets storeName and title the
			// description.
			store.name = story.getString("storeId");
			store.id = story.getString("storeName");
			store.title = story.getString("storeDescription");
			// Results dropped; the getString reads below still throw when their key is missing, so
			// storeIconUrl and the three brand keys must be present for a store to parse.
			getStringOrNull(story, "categoryName");
			JSONArray promotionTags = getJsonArray(story, "promotionTags");
			if(promotionTags != null) {
				store.tags = new String[promotionTags.length()];
				for (int j = 0; j < promotionTags.length(); j++) {
					JSONObject promotionTagsList = promotionTags.getJSONObject(j);
					store.tags[j] = promotionTagsList.getString("promotionTagName");
				}
			}
			story.getString("storeIconUrl");
			// Latitude and longitude go into width and height as floats.
			store.width = (float) story.getDouble("latitude");
			store.height = (float) story.getDouble("longitude");
			// getInt truncates a fractional distance toward zero, e.g. 2.9 becomes 2.
			store.level = story.getInt("distances");
			store.enabled = story.getBoolean("isPromoting");
			story.getString("brandId");
			story.getString("brandName");
			story.getString("brandCode");
			store.url = story.getString("address");
			store.description = story.getString("telphone");
			JSONArray stopredFacilities = getJsonArray(story, "storeFacilities");
			if(stopredFacilities != null) {
				store.aliases = new String[stopredFacilities.length()];
				for (int j = 0; j < stopredFacilities.length(); j++) {
					JSONObject storeFacilitiesList = stopredFacilities.getJSONObject(j);
					// Entries without the key leave a null slot, so the array length always equals
					// the JSON array length.
					if(storeFacilitiesList.has("storeFacility"))
						store.aliases[j] = storeFacilitiesList.getString("storeFacility");
				}
			}
			JSONArray storeServices = getJsonArray(story, "storeServices");
			if(storeServices != null) {
				store.options = new String[storeServices.length()];
				for (int j = 0; j < storeServices.length(); j++) {
					JSONObject storeServicesList = storeServices.getJSONObject(j);
					if(storeServicesList.has("storeService"))
						store.options[j] = storeServicesList.getString("storeService");
				}
			}
			JSONArray businessDays = getJsonArray(story, "businessDays");
			if(businessDays != null) {
				// BusinessDay fields whose key is absent keep the values the constructor gives
				// them.
				store.actions = new androidx.appcompat.widget.BusinessDay[businessDays.length()];
				for (int j = 0; j < businessDays.length(); j++) {
					JSONObject businessList = businessDays.getJSONObject(j);
					androidx.appcompat.widget.BusinessDay days = new androidx.appcompat.widget.BusinessDay();
					if(businessList.has("dayOfWeek"))
						days.dayOfWeek = businessList.getInt("dayOfWeek");
					if(businessList.has("isDayOff"))
						days.dayOff = businessList.getBoolean("isDayOff");
					if(businessList.has("businessHour"))
						days.businessHour = businessList.getString("businessHour");
					store.actions[j] = days;
				}
			}
			store.summary = getStringOrNull(story, "commercialWeb");
			storeList.add(store);
		}
		return storeList;
	}

	/**
	 * Returns the value only when it is a JSON string; numbers, booleans, nested objects and JSON
	 * null all give null instead of throwing.
	 */
	public static String getStringOrNull(JSONObject json, String element) throws JSONException {
		String value = null;
		if(json.has(element)) {
			Object tmp = json.get(element);
			if(tmp != null &&(tmp instanceof String)) {
				value =(String) tmp;
			}
		}
		return value;
	}

	/**
	 * Same rule as getStringOrNull for arrays: an absent key or a value of another type gives
	 * null, which the parsers use to mean "optional".
	 */
	public static JSONArray getJsonArray(JSONObject element, String subElement) throws JSONException {
		JSONArray value = null;
		if(element.has(subElement)) {
			Object tmp = element.get(subElement);
			if(tmp != null &&(tmp instanceof JSONArray)) {
				value = (JSONArray) tmp;
			}
		}
		return value;
	}

	/**
	 * Returns the string under key with the client id appended as a query parameter,
	 * or null when there is no string under key.
	 */
	public static String getImageUrl(JSONObject ele, String key, String clientId) throws JSONException {
		String value = null;
		if(ele.has(key)) {
			Object tmp = ele.get(key);
			if(tmp != null &&(tmp instanceof String)) {
				String value2 = (String) tmp;
				value = value2 +"?client_id="+ clientId;
			}
		}
		return value;
	}

	/*
	Parses the store detail API response; code and message go into errorCodeErrorMessage.
	 */
	public static Config parseStoreDetail(String result, String[] errorCodeErrorMessage, String clientId) throws JSONException {
		// Unlike parseStores, code and message are read first, so they are filled even when
		// responseData is missing and the parse then throws.
		Config storeDetail = new Config();
		JSONObject jsonObject = new JSONObject(result);
		errorCodeErrorMessage[0] = jsonObject.getString("code");
		errorCodeErrorMessage[1] = jsonObject.getString("message");
		JSONObject storeInfo = jsonObject.getJSONObject("responseData");
		// Most keys are optional here; only code, message, responseData, latitude and longitude
		// are required.
		storeDetail.name = getStringOrNull(storeInfo, "storeId");
		storeDetail.id = getStringOrNull(storeInfo, "storeName");
		// detail fills both title and label.
		storeDetail.title = getStringOrNull(storeInfo, "detail");
		getStringOrNull(storeInfo, "eventName");
		storeDetail.width = (float) storeInfo.getDouble("latitude");
		storeDetail.height = (float) storeInfo.getDouble("longitude");
		storeDetail.description = getStringOrNull(storeInfo, "address");
		storeDetail.key = getStringOrNull(storeInfo, "telphone");
		storeDetail.url = getStringOrNull(storeInfo, "openingHours"); // business_hours
		storeDetail.label = getStringOrNull(storeInfo, "detail"); //more_detail
		JSONArray paymentMethods = getJsonArray(storeInfo, "paymentMethods");
		if(paymentMethods != null) {
			storeDetail.sections = new Section[paymentMethods.length()];
			for (int i = 0; i < paymentMethods.length(); i++) {
				JSONObject paymentList = paymentMethods.getJSONObject(i);
				storeDetail.sections[i] = new Section();
				// name gets the method code and value its display name, the same field pairing
				// getPaymentMethods uses for its own sections.
				storeDetail.sections[i].name = getStringOrNull(paymentList, "paymentMethod");
				storeDetail.sections[i].value = getStringOrNull(paymentList, "paymentMethodName");
				Objects.toString(storeDetail.sections[i]);
			}
		}
		// Each entry must be an object; one without a string imageUrl leaves a null slot.
		JSONArray imageList = getJsonArray(storeInfo, "imagesUrl");
		if(imageList != null) {
			storeDetail.tags = new String[imageList.length()];
			for (int i = 0; i < imageList.length(); i++) {
				JSONObject imageObj = imageList.getJSONObject(i);
				storeDetail.tags[i] = getImageUrl(imageObj, "imageUrl", clientId);
			}
		}
		JSONArray promotions = getJsonArray(storeInfo, "promotions");
		if(promotions != null) {
			storeDetail.items = new Tag[promotions.length()];
			for (int i = 0; i < promotions.length(); i++) {
				// Each element is turned back into text and parsed again, so an element that is a
				// JSON string holding an object also works; any other element throws.
				JSONObject promotionsList = new JSONObject(promotions.get(i).toString());
				storeDetail.items[i] = new Tag();
				storeDetail.items[i].label = getImageUrl(promotionsList, "promotionIconUrl", clientId);
				getStringOrNull(promotionsList, "promotionTagName");
				getStringOrNull(promotionsList, "promotionId");
			}
		}
		JSONArray storeFacilities = getJsonArray(storeInfo, "storeFacilities");
		if(storeFacilities != null) {
			storeDetail.aliases = new String[storeFacilities.length()];
			for (int i = 0; i < storeFacilities.length(); i++) {
				JSONObject storeFacilitiesList = storeFacilities.getJSONObject(i);
				// As in parseStores, a missing key leaves that slot null.
				if(storeFacilitiesList.has("storeFacility"))
					storeDetail.aliases[i] = storeFacilitiesList.getString("storeFacility");
			}
		}
		JSONArray storeServices = getJsonArray(storeInfo, "storeServices");
		if(storeServices != null) {
			storeDetail.options = new String[storeServices.length()];
			for (int i = 0; i < storeServices.length(); i++) {
				JSONObject storeServicesList = storeServices.getJSONObject(i);
				if(storeServicesList.has("storeService"))
					storeDetail.options[i] = storeServicesList.getString("storeService");
			}
		}
		JSONArray businessDays = getJsonArray(storeInfo, "businessDays");
		if(businessDays != null) {
			storeDetail.actions = new androidx.appcompat.widget.BusinessDay[businessDays.length()];
			for (int i = 0; i < businessDays.length(); i++) {
				JSONObject businessList = businessDays.getJSONObject(i);
				androidx.appcompat.widget.BusinessDay days = new androidx.appcompat.widget.BusinessDay();
				if(businessList.has("dayOfWeek"))
					days.dayOfWeek = businessList.getInt("dayOfWeek");
				if(businessList.has("isDayOff"))
					days.dayOff = businessList.getBoolean("isDayOff");
				if(businessList.has("businessHour"))
					days.businessHour = businessList.getString("businessHour");
				storeDetail.actions[i] = days;
			}
		}
		storeDetail.summary = getStringOrNull(storeInfo, "commercialWeb");
		return storeDetail;
	}

	/**
	 * The response goes to the CircleBinding made from this loader and the callback; the request
	 * itself runs in the HttpRequestTask.
	 */
	public void requestToken(MrtItemClickListener mrtCheckCallback) {
		// Base64 of "username:credential" for the Basic authorization header
		byte[] bytes = ((String) username + ":" + (String) credential).getBytes();
		// getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII characters
		// become bytes with the sign bit set, which the shifts below must handle.
		byte[] alphabet = Base64Table.ALPHABET;
		// Length rounds up to whole four-character groups; e.g. "ab:cd" is 5 bytes, 40 bits, one
		// full group and 16 bits left, so 8 output bytes.
		int bitCount = bytes.length * 8;
		int remainderBits = bitCount % 24;
		int fullGroups = bitCount / 24;
		byte[] encoded = new byte[remainderBits != 0 ? (fullGroups + 1) * 4 : fullGroups * 4];
		int group = 0;
		int out = 0;
		for (; group < fullGroups; group++) {
			int index = group * 3;
			byte first = bytes[index];
			byte second = bytes[index + 1];
			byte third = bytes[index + 2];
			byte secondLow = (byte) (second & 0xf);
			byte firstLow = (byte) (first & 3);
			int firstShifted = first >> 2;
			// A negative byte shifts in ones from the sign; the XOR clears them in the low byte,
			// e.g. -1 >> 2 is -1, and XOR 0xc0 leaves 0x3f, which is 63, the same as 0xff >>> 2.
			if ((first & ~0x7f) != 0) {
				firstShifted ^= 0xc0;
			}
			byte firstHigh = (byte) firstShifted;
			int secondShifted = second >> 4;
			if ((second & ~0x7f) != 0) {
				secondShifted ^= 0xf0;
			}
			byte secondHigh = (byte) secondShifted;
			// >> binds tighter than ^, so the XOR applies to the shifted value, leaving only the
			// top two bits of third, e.g. -1 gives 3.
			byte thirdHigh = (byte) ((third & ~0x7f) == 0 ? third >> 6 : third >> 6 ^ 0xfc);
			// Each output byte indexes the alphabet with a 6-bit value 0 to 63: the top six bits
			// of first, then two bits of first with four of second, then four of second with two
			// of third, then the low six of third.
			encoded[out] = alphabet[firstHigh];
			encoded[out + 1] = alphabet[secondHigh | firstLow << 4];
			encoded[out + 2] = alphabet[secondLow << 2 | thirdHigh];
			encoded[out + 3] = alphabet[third & 0x3f];
			out += 4;
		}
		int index = group * 3;
		// One byte left gives two characters and two padding bytes; two bytes left give three
		// characters and one padding byte; with no remainder neither branch runs.
		if (remainderBits == 8) {
			byte first = bytes[index];
			byte firstLow = (byte) (first & 3);
			int firstShifted = first >> 2;
			encoded[out] = alphabet[(byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted)];
			encoded[out + 1] = alphabet[firstLow << 4];
			// 61 is the ASCII code of '=', the Base64 padding character, written into out + 2 and
			// then out + 3.
			encoded[out + 2] = 61;
			out += 3;
			encoded[out] = 61;
		} else if (remainderBits == 16) {
			byte first = bytes[index];
			index++;
			byte second = bytes[index];
			byte secondLow = (byte) (second & 0xf);
			byte firstLow = (byte) (first & 3);
			int firstShifted = first >> 2;
			int secondShifted = second >> 4;
			byte secondHigh = (byte) ((second & ~0x7f) != 0 ? secondShifted ^ 0xf0 : secondShifted);
			encoded[out] = alphabet[(byte) ((first & ~0x7f) != 0 ? firstShifted ^ 0xc0 : firstShifted)];
			encoded[out + 1] = alphabet[secondHigh | firstLow << 4];
			encoded[out + 2] = alphabet[secondLow << 2];
			out += 3;
			encoded[out] = 61;
		}
		// The array is all ASCII and holds no unused slots, so the default charset turns it back
		// into the exact header text.
		String basicCredentials = new String(encoded);
		// HttpRequestTask reads its parameters as an OptionsRequest array.
		new HttpRequestTask(new CircleBinding(this, mrtCheckCallback)).execute(new OptionsRequest[]{
				new OptionsRequest(apiUrl("https://auth.example/dsp/main/v1/oauth/token"),
						new HashMap<String,String>(){{
							put("Authorization", "Basic ".concat(basicCredentials));
							// Standard OAuth 2.0 client-credentials form body; the scope is
							// percent-encoded, so "%2F" is a slash.
							put("Body", "grant_type=client_credentials&scope=%2Fmain%2Fv1");
							put("ContentType", "application/x-www-form-urlencoded");
							put("Method", "POST");
						}})
		});
	}

	/**
	 * Output shape: "[DataError] message Stack : trace. Data : result"; with no exception and an
	 * empty result it is just "[DataError]".
	 */
	public static String buildErrorMessage(Exception e, String serverResult) {
		StringBuilder error = new StringBuilder("[DataError]");
		if(e != null) {
			error.append(" ");
			error.append(e.getMessage());
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			error.append(" Stack : ");
			error.append(sw);
			error.append(".");
		}
		// A null or empty server result adds nothing, so the text never ends with an empty " Data
		// : " part.
		if(!TextUtils.isEmpty(serverResult)) {
			error.append(" Data : ");
			error.append(serverResult);
		}
		return error.toString();
	}
}
