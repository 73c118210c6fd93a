/*
 * Handles uncaught exceptions by writing the crash's stack trace to the log file through
 * Hlog.writeToSd. It then hands the exception on to whichever handler was the default when this
 * one was constructed.
 */
package com.teltatro.qbonsdk.debug;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler
{
	Thread.UncaughtExceptionHandler mDfltExceptionHandler;
	private Context mContext;

	public CustomExceptionHandler(Context context)
	{
		// Captured once, at construction; every exception is later passed on to this saved
		// handler.
		mDfltExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		mContext = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable exception)
	{
		// With a null context the exception is not written, but it is still passed on.
		if (mContext != null)
		{
			StringWriter stackTrace = new StringWriter();
			exception.printStackTrace(new PrintWriter(stackTrace));
			// Actually writes only when Hlog was initialised with a context and with debugging on.
			Hlog.writeToSd(stackTrace.toString());
		}
		mDfltExceptionHandler.uncaughtException(thread, exception);
	}
}
