/*
 * Wraps one private SharedPreferences file holding the SDK's stored values under the KEY_
 * constants. Each put commits synchronously, and each get falls back to false, an empty string, 0
 * or 0L when the key is absent.
 */
package com.teltatro.qbonsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpInfo {
	public static final String KEY_STRING_LAT = "qbon_lat";
	public static final String KEY_STRING_LON = "qbon_lon";
	public static final String KEY_BOOLEAN_PNS = "qbon_pns_show";
	public static final String KEY_INTEGER_PUSH_NOTIFICATION = "qbon_push_notification";
	public static final String KEY_BOOLEAN_BEENINAPP = "qbon_beeninapp";
	public static final String KEY_STRING_OFFERLIST_TEMP = "qbon_offerlist_temp";
	public static final String KEY_LONG_OFFERLIST_TIME = "qbon_offerlist_time";
	public static final String KEY_MEMBER_DATA = "qbon_member_data";
	
	/**
	 * Name of the preferences file, so every instance reads and writes the same store.
	 */
	static final String SP_KEY = "qbon_sp_key";
	
	private SharedPreferences sp;
	public SpInfo(Context context) {
		sp = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE);
	}
	
	/**
	 * commit writes synchronously, blocking the caller until the value is stored.
	 */
	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
	
	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
	
	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
	
	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
	
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}
	
	public String getString(String key) {
		// A missing key and a stored empty string read the same.
		return sp.getString(key, "");
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}
	
	public long getLong(String key) {
		return sp.getLong(key, 0);
	}
}
