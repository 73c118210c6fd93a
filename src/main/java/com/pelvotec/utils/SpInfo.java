package com.pelvotec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The legacy screens' settings, kept in the "PelvoTec" preferences file. A string that was never
 * stored reads as "novalue"; a missing boolean, int or long reads as false or 0.
 */
public class SpInfo {
	static final String SP_NAME = "PelvoTec";
	public static final String NO_VALUE = "novalue";

	private final SharedPreferences sp;

	public SpInfo(Context context) {
		sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public void putSp(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void putSp(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void putSpInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void putSpLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, NO_VALUE);
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public long getLong(String key) {
		return sp.getLong(key, 0L);
	}
}
