package com.teltatro.qbonsdk.debug;

import android.content.Context;

/**
 * Installs, once per process, a CustomExceptionHandler as the default uncaught exception handler,
 * so a crash of the coupon screens (an OutOfMemoryError from their bitmaps above all) is written to
 * the log file before the previous default handler gets it.
 */
public class CustomOomHandler {

	private static CustomOomHandler instance;

	private final Context context;

	private CustomOomHandler(Context context) {
		this.context = context;
	}

	public static CustomOomHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CustomOomHandler(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Does nothing when the default handler already is a CustomExceptionHandler, so the screens'
	 * repeated calls do not chain one handler on another.
	 */
	public void init() {
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CustomExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(context));
		}
	}
}
