package net.peltarel.android.licensing;

import android.util.Log;

/** The licence check's log: each line is tagged with the class that writes it. */
public final class Logger {
	public static final boolean DEBUG = true;
	public static final boolean INFO = true;
	public static final boolean ERROR = true;

	private Logger() {}

	public static void d(String message, Class<?> source) {
		Log.d(source.getSimpleName(), message);
	}

	public static void i(String message, Class<?> source) {
		Log.i(source.getSimpleName(), message);
	}

	public static void e(String message, Class<?> source) {
		Log.e(source.getSimpleName(), message);
	}

	public static void e(String message, Throwable error, Class<?> source) {
		Log.e(source.getSimpleName(), message, error);
	}
}
