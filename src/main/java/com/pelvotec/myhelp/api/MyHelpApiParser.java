/*
 * Turns JSON response strings from the help service into model objects: communication records,
 * free session bookings, store service reservations, reservable slots, common problem lists, store
 * and repair station locations, and repair progress. Each static method builds a fresh result
 * object. Most of them first let MessageParser fill the shared message fields from the same
 * string. Each then walks a fixed top-level key and its arrays with getString and getJSONArray, so
 * a missing key throws and ends parsing early. JSON exceptions are caught inside each method, and
 * the caller gets back a result that may be only partly filled. Only the communication parser
 * touches static state: the page counter and has-more flag on CommunicationInfo.
 */
package com.pelvotec.myhelp.api;

import com.pelvotec.myhelp.api.CommunicationInfo.Communication;
import com.pelvotec.myhelp.api.FreeLessonInfo.FreeLesson;
import com.pelvotec.myhelp.api.Problem.ProblemItemDetails;
import com.pelvotec.myhelp.api.Problem.ProblemItemMainListDescription;
import com.pelvotec.myhelp.api.Problem.ProblemListDescription;
import com.pelvotec.myhelp.api.StoreInfo.Store;
import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.Tool;
import com.ixroria.message.MessageParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHelpApiParser {
	
	public static final String TAG = "MyHelpApiParser";

	/**
	 * Reads problem_record_info.problem_records into Communication entries, stripping special
	 * characters from each comment description, then advances the page counter. Because hasMore
	 * and page are static on CommunicationInfo, each successful call moves pagination for every
	 * user of that class.
	 */
	public static CommunicationInfo parserInqueryCommunication(
			String responseStr) {
		TeltatroLog.d(TAG, "parserInqueryCommunication()");

		CommunicationInfo info = new CommunicationInfo();
		try {
			// MessageParser reads the message fields from the same raw string; the record data is
			// then parsed again from scratch below.
			MessageParser.parserMessage(info, responseStr);
			JSONObject obj = new JSONObject(responseStr);
			JSONObject problemInfoArray = obj
					.getJSONObject("problem_record_info");
			JSONArray array = problemInfoArray.getJSONArray("problem_records");
			// has_more is compared as a string: "1" gives true, and any other value such as "0"
			// gives false. It is set before the array is read, so it holds even when no records
			// follow.
			CommunicationInfo.setHasMore(problemInfoArray.getString("has_more").equals("1") ? true
					: false);
			// An empty records array leaves the info's list as constructed, and the page still
			// advances.
			if (array != null && array.length() > 0) {
				TeltatroLog.d(TAG, "array=" + array);
				ArrayList<Communication> temp = new ArrayList<Communication>();
				for (int i = 0; i < array.length(); i++) {
					Communication communication = new Communication();
					communication.setCommentDate(array.getJSONObject(i)
							.getString("comment_date"));
					communication.setCommentDescription(Tool.removeSpecialChar(array.getJSONObject(i)
							.getString("comment_description")));
					communication.setCommentStatus(array.getJSONObject(i)
							.getString("comment_status"));
					communication.setOccurLocation(array.getJSONObject(i)
							.getString("occure_location"));
					communication.setProblemDescription(array.getJSONObject(i)
							.getString("problem_description"));

					temp.add(communication);

				}
				info.setCommunicationArray(temp);

			}

			// Reached only when nothing above threw, so page 2 becomes 3 for each fully parsed
			// response and stays 2 after a failed one.
			int page = CommunicationInfo.getPage();
			page++;
			CommunicationInfo.setPage(page);

		} catch (JSONException e) {
			// On failure the list held by info is cleared, so the caller sees no records from this
			// response.
			info.getCommunicationArray().clear();
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		}  catch (NullPointerException e) {
			info.getCommunicationArray().clear();
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		}
		return info;
	}

	/**
	 * Reads free_session_reservation_info.free_session_reservations into FreeLesson items. Only
	 * the address goes through special-character removal, and session_id is stored through
	 * setdataOid. A missing key stops the loop and the info is returned without the list being
	 * set.
	 */
	public static FreeLessonInfo parserInqueryFreeSessionReservation(
			String responseStr) {
		FreeLessonInfo info = new FreeLessonInfo();
		try {

			MessageParser.parserMessage(info, responseStr);

			JSONObject obj = new JSONObject(responseStr);
			JSONObject problemInfoArray = obj
					.getJSONObject("free_session_reservation_info");

			JSONArray single = problemInfoArray
					.getJSONArray("free_session_reservations");
			if (single != null && single.length() > 0) {

				ArrayList<FreeLesson> datas = new ArrayList<FreeLesson>();
				for (int i = 0; i < single.length(); i++) {
					JSONObject temp = single.getJSONObject(i);
					FreeLesson data = new FreeLesson();
					data.setAddress(Tool.removeSpecialChar(temp.getString("address")));
					data.setDate(temp.getString("date"));
					data.setDateTime(temp.getString("date_time"));
					data.setLocation(temp.getString("location"));
					data.setdataOid(temp.getString("session_id"));
					data.setStoreName(temp.getString("store_name"));
					data.setTime(temp.getString("time"));
					data.setTopic(temp.getString("topic"));
					datas.add(data);
				}
				// The list is attached only after every element parsed, so a failure midway leaves
				// no lessons on info.
				info.setFreeLessonDatas(datas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			TeltatroLog.d(TAG, "e=" + e);
		}

		return info;
	}

	/**
	 * Each reservation element holds a nested store object and a reservation object, and both are
	 * merged into one Store. The store's weekly hours become an ordered map and the reservation
	 * becomes its ReservationData.
	 */
	public static StoreInfo parserInqueryStoreServiceReservation(
			String responseStr) {
		StoreInfo info = new StoreInfo();
		try {
			MessageParser.parserMessage(info, responseStr);
			JSONObject obj = new JSONObject(responseStr);
			JSONObject problemInfoArray = obj
					.getJSONObject("store_service_reservation_info");
			JSONArray array = problemInfoArray
					.getJSONArray("store_service_reservations");
			if (array != null && array.length() > 0) {
				TeltatroLog.d(TAG, "array=" + array);
				ArrayList<Store> temp = new ArrayList<Store>();
				for (int i = 0; i < array.length(); i++) {

					JSONObject storeObj = array.getJSONObject(i).getJSONObject(
							"store");
					Store store = new Store();
					store.setStoreAddress(Tool.removeSpecialChar(storeObj
							.getString("store_address")));
					store.setStoreName(storeObj.getString("store_name"));
					store.setStorePhone(storeObj.getString("store_phone"));
					store.setStoreType(storeObj.getString("store_type"));
					store.setStoreCity(storeObj.getString("store_city"));
					store.setStoreArea(storeObj.getString("store_area"));

					JSONArray storeTimeArray = storeObj
							.getJSONArray("store_time");
					// LinkedHashMap keeps weekdays in the order the server sent them. A repeated
					// weekday replaces the earlier hours but keeps its first position.
					LinkedHashMap<String, String> storeTimeMap = new LinkedHashMap<String, String>();
					for (int k = 0; k < storeTimeArray.length(); k++) {
						JSONObject storeTimeObj = storeTimeArray
								.getJSONObject(k);
						String weekday = storeTimeObj.getString("weekday");
						String business_time = storeTimeObj
								.getString("business_time");
						storeTimeMap.put(weekday, business_time);
					}
					store.setStoreTime(storeTimeMap);

					JSONObject reservation = array.getJSONObject(i)
							.getJSONObject("reservation");
					// Date, id, item and time of the booking ride along on the Store, so one list
					// entry carries both where and what was reserved.
					ReservationData reservationData = new ReservationData();
					reservationData.setDate(reservation.getString("date"));
					reservationData.setId(reservation.getString("id"));
					reservationData.setItem(reservation.getString("item"));
					reservationData.setTime(reservation.getString("time"));
					store.setReservationData(reservationData);
					temp.add(store);
				}
				// Stores are set only after all elements parse; NullPointerException is caught as
				// well as JSONException.
				info.setStores(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserInqueryStoreServiceReservation = " + e);
		} catch (NullPointerException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserInqueryStoreServiceReservation = " + e);
		}

		return info;
	}

	/**
	 * This is the only parser here that reads no shared message fields; the message comes from
	 * reservable_info.process_result instead. Services become a name-to-code map and times a
	 * date-to-periods map, both in server order. Any exception is caught, so info may come back
	 * with the message and services but no times.
	 */
	public static ReservableInfo parserQueryAvailableStoreService(
			String responseStr) {
		ReservableInfo info = new ReservableInfo();

		try {
			JSONObject obj = new JSONObject(responseStr);
			JSONObject reservableInfo = obj.getJSONObject("reservable_info");

			JSONObject processResult = reservableInfo
					.getJSONObject("process_result");
			info.setMessage(processResult.getString("message"));

			LinkedHashMap<String, String> availableServices = new LinkedHashMap<String, String>();

			for (int i = 0; i < reservableInfo
					.getJSONArray("available_services").length(); i++) {
				JSONObject availableServicesJson = reservableInfo
						.getJSONArray("available_services").getJSONObject(i);
				String name = availableServicesJson.getString("name");
				String code = availableServicesJson.getString("code");
				// A service name that repeats overwrites the earlier code.
				availableServices.put(name, code);
			}

			info.setAvailableServices(availableServices);

			LinkedHashMap<String, ArrayList<String>> availableTimes = new LinkedHashMap<String, ArrayList<String>>();

			for (int i = 0; i < reservableInfo.getJSONArray("available_times")
					.length(); i++) {
				JSONObject availableTimesJson = reservableInfo
						.getJSONArray("available_times").getJSONObject(i);
				// For example, {date:"d1", sections:[{period:"p1"},{period:"p2"}]} yields the
				// entry d1 → [p1, p2].
				String date = availableTimesJson.getString("date");
				ArrayList<String> sectionList = new ArrayList<String>();

				for (int j = 0; j < availableTimesJson.getJSONArray("sections")
						.length(); j++) {
					JSONObject sectionsJson = availableTimesJson
							.getJSONArray("sections").getJSONObject(j);
					String period = sectionsJson.getString("period");
					sectionList.add(period);
				}
				availableTimes.put(date, sectionList);
			}
			info.setAvailableTimes(availableTimes);

		} catch (Exception e) {

		}

		return info;

	}

	/**
	 * Returns the problem types, where only the first element of problems carries the full
	 * three-level question tree (main items, sub groups, item details with options). Every later
	 * element carries just a list of description strings. An empty problems array makes get(0)
	 * throw, which is caught, so the result is an empty list. A failure partway keeps the problems
	 * already added.
	 */
	public static ArrayList<Problem> parserQueryCommonProblemList(
			String responseStr) {
		TeltatroLog.d("PelvoTec", "" + responseStr);
		ArrayList<Problem> comQuestions = new ArrayList<Problem>();
		try {
			JSONObject obj = new JSONObject(responseStr);
			JSONObject infoObj = obj.getJSONObject("problem_info");
			JSONArray problemArray = infoObj.getJSONArray("problems");
			// x is filled only from index 0 and added to the result after its whole tree has
			// parsed.
			Problem x = new Problem();

			// The first problem type carries the full nested question tree
			if (problemArray.get(0) != null) {
				JSONObject singleObj = problemArray.getJSONObject(0);

				x.setProblemTypesDescription(singleObj
						.getString("problem_types_description"));
				x.setProblemTypesDescriptionId(singleObj
						.getString("problem_types_description_id"));

				JSONArray listArray = singleObj
						.getJSONArray("problem_list_descriptions");
				// Top level of the tree: main items with their site and site id.
				ArrayList<ProblemListDescription> listDescList = new ArrayList<ProblemListDescription>();
				for (int i = 0; i < listArray.length(); i++) {
					JSONObject listObj = listArray.getJSONObject(i);
					ProblemListDescription y = new ProblemListDescription();
					y.setProblemItemMainDescription(listObj
							.getString("problem_item_main_description"));
					y.setProblemItemMainId(listObj
							.getString("problem_item_main_id"));
					y.setProblemItemMainSite(listObj
							.getString("problem_item_main_site"));
					y.setProblemItemMainSiteId(listObj
							.getString("problem_item_main_site_id"));

					JSONArray listDescArray = listObj
							.getJSONArray("problem_item_main_list_details");
					// Second level: sub groups under one main item.
					ArrayList<ProblemItemMainListDescription> itemMainDescList = new ArrayList<ProblemItemMainListDescription>();
					for (int j = 0; j < listDescArray.length(); j++) {
						JSONObject ans = listDescArray.getJSONObject(j);
						ProblemItemMainListDescription z = new ProblemItemMainListDescription();
						z.setProblemSubId(ans.getString("problem_sub_id"));
						z.setProblemSubDescription(ans
								.getString("problem_sub_description"));

						JSONArray problemDetailsArray = ans
								.getJSONArray("problem_item_details");
						// Third level: individual questions with state, state type and options.
						ArrayList<ProblemItemDetails> probItemDetailsList = new ArrayList<ProblemItemDetails>();
						for (int k = 0; k < problemDetailsArray.length(); k++) {
							JSONObject det = problemDetailsArray
									.getJSONObject(k);
							ProblemItemDetails w = new ProblemItemDetails();
							w.setNoBlank(det.getString("no_blank"));
							w.setProblemId(det.getString("problem_id"));
							w.setProblemState(det.getString("problem_state"));
							w.setProblemStateType(det
									.getString("problem_state_type"));
							
							ArrayList<String> probOptionList = new ArrayList<String>();
							// problem_options holds plain strings, copied in order into the
							// question's option list.
							for(int o=0; o<det.getJSONArray("problem_options").length(); o++){
								
								String probOptString = det.getJSONArray("problem_options").getString(o);
								
								probOptionList.add(probOptString);
								
							}
							
							w.setProblemOptions(probOptionList);
							probItemDetailsList.add(w);
						}

						z.setProblemItemDetails(probItemDetailsList);
						itemMainDescList.add(z);
					}
					y.setProblemItemMainListDescriptions(itemMainDescList);
					listDescList.add(y);
				}
				x.setForCommQuestions(listDescList);

				comQuestions.add(x);
			}

			// The remaining problem types only carry plain description strings
			for (int i = 1; i < problemArray.length(); i++) {
				// Index 1 onward skips the element already parsed into x. For example, three
				// problems give one tree-based Problem and two string-based ones.
				JSONObject problemObj = problemArray.getJSONObject(i);
				Problem problem = new Problem();
				problem.setProblemTypesDescription(problemObj
						.getString("problem_types_description"));
				problem.setProblemTypesDescriptionId(problemObj
						.getString("problem_types_description_id"));

				ArrayList<String> strArray = new ArrayList<String>();
				for (int index = 0; index < problemObj.getJSONArray(
						"problem_list_descriptions").length(); index++) {
					strArray.add(problemObj.getJSONArray(
							"problem_list_descriptions").getString(index));
				}
				problem.setProblemListDescription(strArray);
				comQuestions.add(problem);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserQueryCommonProblemList=" + e);
		}
		return comQuestions;
	}

	/**
	 * Reads store_info: the search range and version, an optional store_types map, then every
	 * store with its location, contact data and weekly hours. The types go into a HashMap from
	 * title to id, so their iteration order is not the server order. Any exception is caught after
	 * printing, and stores are set only when all entries parse.
	 */
	public static StoreInfo parserQueryStoreLocation(String responseStr) {
		StoreInfo info = new StoreInfo();

		try {
			JSONObject obj = new JSONObject(responseStr);
			JSONObject storeInfo = obj.getJSONObject("store_info");

			info.setSearchRange(storeInfo.getString("search_range"));

			info.setStoreVersion(storeInfo.getString("store_version"));

			ArrayList<Store> temp = new ArrayList<Store>();

			// has() makes store_types optional; without it the types stay unset on info.
			if (storeInfo.has("store_types")) {
				JSONArray types_array = storeInfo.getJSONArray("store_types");
				Map<String, String> storeTypes = new HashMap<String, String>();
				for (int index = 0; index < types_array.length(); index++) {
					JSONObject storeTypes_j = types_array.getJSONObject(index);
					storeTypes.put(storeTypes_j.getString("type_title"),
							storeTypes_j.getString("type_id"));
				}
				info.setStoreTypes(storeTypes);
			}

			// A missing stores key throws here, leaving info with only the range, version and
			// types.
			for (int i = 0; i < storeInfo.getJSONArray("stores").length(); i++) {
				JSONObject storesJson = storeInfo.getJSONArray("stores")
						.getJSONObject(i);
				Store data = new Store();
				data.setDistance(storesJson.getString("distance"));
				data.setIvrCode(storesJson.getString("ivr_code"));
				data.setStoreAddress(storesJson.getString("store_address"));
				data.setStoreArea(storesJson.getString("store_area"));
				data.setStoreCity(storesJson.getString("store_city"));
				data.setStoreLatitude(storesJson.getString("store_latitude"));
				data.setStoreLongitude(storesJson.getString("store_longitude"));
				data.setStoreName(storesJson.getString("store_name"));
				data.setStorePhone(storesJson.getString("store_phone"));
				data.setStoreType(storesJson.getString("store_type"));

				LinkedHashMap<String, String> storeTimeMap = new LinkedHashMap<String, String>();
				// Weekly hours use the same weekday-to-hours ordered map as the reservation
				// parser.
				for (int j = 0; j < storesJson.getJSONArray("store_time")
						.length(); j++) {
					JSONObject storeTimeJson = storesJson.getJSONArray(
							"store_time").getJSONObject(j);

					String weekday = storeTimeJson.getString("weekday");
					String business_time = storeTimeJson
							.getString("business_time");

					storeTimeMap.put(weekday, business_time);

				}
				data.setStoreTime(storeTimeMap);
				temp.add(data);
			}
			info.setStores(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Uses the same layout as parserQueryStoreLocation but under repair_station_info, with
	 * station_ keys mapped onto store-named setters. For example, station_version goes to
	 * setStoreVersion and station_type to setStoreType. MessageParser runs outside the try block.
	 */
	public static RepairCenterResult parserRepairCenterList(String responseStr) {

		TeltatroLog.d(TAG, "parserRepairCenterList()");
		RepairCenterResult repairCenterResult = new RepairCenterResult();

		MessageParser.parserMessage(repairCenterResult, responseStr);
		try {
			JSONObject obj = new JSONObject(responseStr);
			JSONObject repair_station_info = obj
					.getJSONObject("repair_station_info");
			repairCenterResult.setSearchRange(repair_station_info
					.getString("search_range"));
			repairCenterResult.setStoreVersion(repair_station_info
					.getString("station_version"));
			// station_types is optional in the same way as store_types; its title-to-id map is
			// unordered.
			if (repair_station_info.has("station_types")) {
				JSONArray types_array = repair_station_info
						.getJSONArray("station_types");
				Map<String, String> RepairTypes = new HashMap<String, String>();
				for (int index = 0; index < types_array.length(); index++) {
					JSONObject RepairTypes_j = types_array.getJSONObject(index);
					RepairTypes.put(RepairTypes_j.getString("type_title"),
							RepairTypes_j.getString("type_id"));
				}
				repairCenterResult.setStoreTypes(RepairTypes);
			}
			ArrayList<RepairCenter> temp = new ArrayList<RepairCenter>();
			for (int i = 0; i < repair_station_info.getJSONArray("stations")
					.length(); i++) {
				JSONObject stationsJson = repair_station_info.getJSONArray(
						"stations").getJSONObject(i);
				RepairCenter data = new RepairCenter();
				data.setDistance(stationsJson.getString("distance"));
				data.setIvrCode(stationsJson.getString("ivr_code"));
				data.setStationAddress(stationsJson
						.getString("station_address"));
				data.setStoreArea(stationsJson.getString("station_area"));
				data.setStoreCity(stationsJson.getString("station_city"));
				data.setStoreLatitude(stationsJson
						.getString("station_latitude"));
				data.setStoreLongitude(stationsJson
						.getString("station_longitude"));
				data.setStationName(stationsJson.getString("station_name"));
				data.setStationPhone(stationsJson.getString("station_phone"));
				data.setStoreType(stationsJson.getString("station_type"));
				LinkedHashMap<String, String> storeTimeMap = new LinkedHashMap<String, String>();
				for (int j = 0; j < stationsJson.getJSONArray("station_time")
						.length(); j++) {
					JSONObject storeTimeJson = stationsJson.getJSONArray(
							"station_time").getJSONObject(j);

					String weekday = storeTimeJson.getString("weekday");
					String business_time = storeTimeJson
							.getString("business_time");

					storeTimeMap.put(weekday, business_time);
				}
				data.setStoreTime(storeTimeMap);
				temp.add(data);
			}
			// Stations are attached only after every entry parsed.
			repairCenterResult.setRepaireCenters(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return repairCenterResult;
	}

	/**
	 * Copies repair_progress_info fields into RepairProgressResult and strips newlines from
	 * fault_reason and reprir_item. The receiving and pickup store texts are built only when those
	 * objects exist. A JSONException stops at the first missing field, and the fields set before
	 * it are kept.
	 */
	public static RepairProgressResult parserRepairProgressResult(
			String responseStr) {

		TeltatroLog.d(TAG, "parserRepairProgressResult()");
		RepairProgressResult repairProgressResult = new RepairProgressResult();

		try {
			MessageParser.parserMessage(repairProgressResult, responseStr);

			JSONObject obj = new JSONObject(responseStr);
			JSONObject repair_progress_info = obj
					.getJSONObject("repair_progress_info");
			repairProgressResult.setRepairNumber(repair_progress_info
					.getString("repair_num"));
			repairProgressResult.setName(repair_progress_info
					.getString("customer_name"));
			repairProgressResult.setRepairStatus(repair_progress_info
					.getString("repair_status"));
			repairProgressResult
					.setRepairStatusDescription(repair_progress_info
							.getString("repair_status_description"));
			repairProgressResult.setRgsData(repair_progress_info
					.getString("receive_datetime"));
			repairProgressResult.setModel(repair_progress_info
					.getString("mobile_id"));
			repairProgressResult.setBrand(repair_progress_info
					.getString("brand"));
			repairProgressResult.setImei(repair_progress_info
					.getString("imei"));

			// Newlines are removed, not replaced with spaces, so "screen\ncracked" becomes
			// "screencracked". Text without a newline is stored unchanged.
			if (repair_progress_info.getString("fault_reason").indexOf("\n") != -1) {

				repairProgressResult.setFail(repair_progress_info.getString(
						"fault_reason").replaceAll("\n", ""));
			} else {
				repairProgressResult.setFail(repair_progress_info
						.getString("fault_reason"));
			}

			// The same newline stripping applies to the repair item text stored through setTaken.
			if (repair_progress_info.getString("reprir_item").indexOf("\n") != -1) {

				repairProgressResult.setTaken(repair_progress_info.getString(
						"reprir_item").replaceAll("\n", ""));
			} else {
				repairProgressResult.setTaken(repair_progress_info
						.getString("reprir_item"));
			}

			repairProgressResult.setNewImei(repair_progress_info
					.getString("new_imei"));

			if (repair_progress_info.has("receive_store")) {
				// Joins name, phone and address with newlines, giving for example "S\n123\nAddr".
				// If receive_store is absent, dCenter stays unset.
				String dCenter = "";
				dCenter += repair_progress_info.getJSONObject("receive_store")
						.getString("store_name");
				dCenter += "\n";
				dCenter += repair_progress_info.getJSONObject("receive_store")
						.getString("store_phone");
				dCenter += "\n";
				dCenter += repair_progress_info.getJSONObject("receive_store")
						.getString("store_address");
				repairProgressResult.setdCenter(dCenter);

			}
			if (repair_progress_info.has("take_store")) {

				// Built the same way from take_store into gCenter; absent take_store leaves it
				// unset.
				String gCenter = "";
				gCenter += repair_progress_info.getJSONObject("take_store")
						.getString("store_name");
				gCenter += "\n";
				gCenter += repair_progress_info.getJSONObject("take_store")
						.getString("store_phone");
				gCenter += "\n";
				gCenter += repair_progress_info.getJSONObject("take_store")
						.getString("store_address");
				repairProgressResult.setgCenter(gCenter);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			TeltatroLog.e(TAG, "parserJsonCode=" + e);
		}
		return repairProgressResult;

	}
}
