/*
 * Converts the data roaming status JSON into a DataRoamingStatus object. Base message fields are
 * filled first. Then each element of data_roaming_info.data_roamings becomes a DataRoaming, with
 * its start built from separate date parts and its end set to the start plus offer_period days. A
 * JSONException anywhere stops the parse and returns what was built so far, while a date error
 * affects only the entry being read.
 */
package com.pelvotec.international.api;

import com.ixroria.message.MessageParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInternationalApiPaser {
	public static DataRoamingStatus paserQueryDataRoamingStatus(String json) {		
		DataRoamingStatus result = new DataRoamingStatus();
		
		try{
			MessageParser.parserMessage(result, json);
			
			JSONObject jsonObjectAll = new JSONObject(json);	
			// If this key is missing, control jumps to the outer catch, so the list stays empty
			// and conflictMessage stays "".
			JSONObject jsonObj = jsonObjectAll.getJSONObject("data_roaming_info");
			
			JSONArray jsonArray = jsonObj.getJSONArray("data_roamings");
			for(int i=0 ;i<jsonArray.length() ;i++){
				JSONObject jsonDataObj= jsonArray.getJSONObject(i);
				
				DataRoaming dataRoaming = new DataRoaming();
				// A missing key here throws JSONException, which is not caught per entry, so this
				// entry and all later ones are dropped.
				dataRoaming.setAvailable(jsonDataObj.getString("available"));
				dataRoaming.setInstallStatus(jsonDataObj.getString("install_status"));
				dataRoaming.setOfferCode(jsonDataObj.getString("offer_code"));
				dataRoaming.setOfferName(jsonDataObj.getString("offer_name"));
				dataRoaming.setOfferPeriod(jsonDataObj.getString("offer_period"));		
				
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				
				try {
					Date date = new Date();
					// A missing start_year key throws JSONException, not ParseException, so it
					// also escapes to the outer catch. When start_year is empty, the start becomes
					// now plus 1,200,000 ms (20 × 60 × 1000).
					if("".equals(jsonDataObj.getString("start_year"))){
						//目前沒有開始時間的話+20分鐘
						date.setTime(date.getTime()+20*60*1000);
					} else{
						// Each part is padded to two digits, so month "3", day "7", hour "9" and
						// minute "5" parse as "-03-07 09:05". Any non-numeric part throws
						// NumberFormatException, and then both dates keep their construction-time
						// defaults.
						date = simpleDateFormat.parse(jsonDataObj.getString("start_year") + "-"
								+ String.format("%02d", Integer.valueOf(jsonDataObj.getString("start_month"))) + "-"
								+ String.format("%02d", Integer.valueOf(jsonDataObj.getString("start_date"))) + " "
								+ String.format("%02d", Integer.valueOf(jsonDataObj.getString("start_hour"))) + ":"
								+ String.format("%02d", Integer.valueOf(jsonDataObj.getString("start_minute"))));
					}
					dataRoaming.setStartDateFormat(date);
					
					Calendar calendar = Calendar.getInstance(); 
					calendar.setTime(date);
					// The end is start plus offer_period days; a non-numeric period throws
					// NumberFormatException, which is caught below.
					calendar.add(Calendar.DAY_OF_MONTH, Integer.valueOf(dataRoaming.getOfferPeriod()));
					// If offer_period is not a number, the start has already been set at this
					// point, but the end keeps its default.
					dataRoaming.setEndDateFormat(calendar.getTime());
					
				} catch (ParseException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				// The entry is added even when date handling failed, so its dates may be defaults.
				result.dataRoamings.add(dataRoaming);
			}
			
			// This is read after the loop, so a missing conflict_message loses only this field and
			// keeps the entries already added.
			result.setConflictMessage(jsonObj.getString("conflict_message"));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
