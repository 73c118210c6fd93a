/*
 * Holds the arrival/departure settings list in one static field shared by all screens. It saves
 * the user-defined entries to SharedPreferences, with one preferences file per slot named SP_KEY
 * plus the slot number. The first FIX_SETTING_NUMBER entries of the list are fixed ones and are
 * never saved. Entries after them go to slots 0 upward, and each later slot up to
 * MAX_CUSTOMER_SETTING_SIZE is cleared with NULL_STRING so that loading stops there.
 * getStatusString turns a flag into the open/close wording used in event labels.
 */
package com.pelvotec.international;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.international.api.ArrivalAndDepatureInfo;
import com.pelvotec.international.api.ArrivalAndDepatureInfo.ArrivalAndDepatureData;

import java.util.ArrayList;

public class ArrivalAndDepatureResource {
	
	/**
	 * The self-set screen adds or replaces entries in this list before calling
	 * saveCustomerSetting, which reads it back.
	 */
	public static ArrivalAndDepatureInfo arrivalAndDepatureStoredData=new ArrivalAndDepatureInfo();
	
	
	/**
	 * Slot count. The loader reads slots 0 to 7, and the saver clears any slots it did not fill up
	 * to this bound.
	 */
	public static int MAX_CUSTOMER_SETTING_SIZE=8;
	
	/**
	 * 固定設定的數目--出發、抵達
	 * */
	public static int FIX_SETTING_NUMBER=2;
	
	
	
	/**
	 * true gives OPEN and false gives CLOSE.
	 */
	public static String getStatusString(boolean reaverseStatus){
		String statusString=HardCodeWording.CLOSE;
		if(reaverseStatus)
			statusString=HardCodeWording.OPEN;
		return statusString;
	}
	
	
	
	/**
	 * Slots are read in order, and reading stops at the first slot whose name is NULL_STRING.
	 * Loaded entries are appended to data after whatever it already holds. The stored
	 * LIMIT_INTERNET value is loaded as it was saved.
	 */
	public static void loadCustomerSetting(Context mContext,ArrayList<ArrivalAndDepatureData> data){
		for(int i=0;i<MAX_CUSTOMER_SETTING_SIZE;i++){
			// Each slot is a separate preferences file; slot 3, for example, is read from
			// SP_KEY+3.
			SharedPreferences sp=mContext.getSharedPreferences(ArrivalAndDepatureInfo.SP_KEY+i, Context.MODE_PRIVATE);
			String name=sp.getString(HardCodeWording.NAME, HardCodeWording.NULL_STRING);
			if(name.equals(HardCodeWording.NULL_STRING))
				break;
			
			ArrivalAndDepatureData newData=new ArrivalAndDepatureData();
			newData.setName(name);
			newData.setVoiceMail(sp.getBoolean(HardCodeWording.VOICE_MAIL, false));
			newData.setLimitInternet(sp.getBoolean(HardCodeWording.LIMIT_INTERNET, false));
			newData.setIdd(sp.getBoolean(HardCodeWording.DIRECT_DIAL, false));
			newData.setRoming(sp.getBoolean(HardCodeWording.ROMING, false));
			data.add(newData);
		}
	}
	
	
	public static void saveCustomerSetting(Context mContext){
		int i=0;
		// 存自訂設定的位置--如果有的話
		for(i=0;i<arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().size()-FIX_SETTING_NUMBER;i++){
			ArrivalAndDepatureData data=arrivalAndDepatureStoredData.getArrivalAndDepatureDatas().get(i+FIX_SETTING_NUMBER);
			SharedPreferences sp=mContext.getSharedPreferences(ArrivalAndDepatureInfo.SP_KEY+i, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putString(HardCodeWording.NAME, data.getName());
			editor.putBoolean(HardCodeWording.VOICE_MAIL, data.isVoiceMail());
			editor.putBoolean(HardCodeWording.LIMIT_INTERNET, data.isLimitInternet());
			editor.putBoolean(HardCodeWording.DIRECT_DIAL, data.isIdd());
			editor.putBoolean(HardCodeWording.ROMING, data.isRoming());
			// commit writes each slot synchronously before the next one is opened.
			editor.commit();
		}
		
		// 沒有的就給空值
		for(;i<MAX_CUSTOMER_SETTING_SIZE;i++){
			SharedPreferences sp=mContext.getSharedPreferences(ArrivalAndDepatureInfo.SP_KEY+i, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=sp.edit();
			editor.putString(HardCodeWording.NAME, HardCodeWording.NULL_STRING);
			editor.putBoolean(HardCodeWording.VOICE_MAIL, false);
			editor.putBoolean(HardCodeWording.LIMIT_INTERNET, false);
			editor.putBoolean(HardCodeWording.DIRECT_DIAL, false);
			editor.putBoolean(HardCodeWording.ROMING, false);
			editor.commit();
		}
		
	}
}
