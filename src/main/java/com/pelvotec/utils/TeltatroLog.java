package com.pelvotec.utils;

import android.util.Log;

/**
 * The legacy screens' log: each call goes to android.util.Log at the same level. A null message is
 * logged as "null".
 */
public class TeltatroLog {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
