/*
 * Base for background jobs. start runs run on its own thread, run prepares a Looper, calls the
 * subclass's request and then loops, and the helpers forward results to the listener. stop only
 * sets a flag that request must poll.
 */
package com.pelvotec.myuse;

import android.os.Looper;

import com.pelvotec.utils.TeltatroLog;

public class DataBaseProcess implements Runnable {

	private Thread thread = null;
	private boolean interruptFlag = false;
	public static final String TAG = "DataBaseProcess";

	protected String message;

	protected DataProcessListener listener;
	protected String status;

	public DataProcessListener getListener() {
		return listener;
	}

	public boolean isInterruptFlag() {
		return interruptFlag;
	}

	public void onFailed(String message) {
		TeltatroLog.i(TAG, "onFailed()");
		if (listener != null) {
			listener.onFailed(message);
		}
	}

	public void onQueryDone(String status, String message) {
		TeltatroLog.i(TAG, "onQueryDone()");
		if (listener != null) {
			listener.onQueryDone(status, message);
		}
	}

	public void request() {
	}

	@Override
	public void run() {
		// The Looper lets code in request use Handlers on this thread. loop keeps the thread
		// serving messages after request returns.
		Looper.prepare();
		request();
		Looper.loop();
	}

	public void setListener(DataProcessListener listener) {
		TeltatroLog.i(TAG, "setListener()");
		this.listener = listener;
	}

	public void start() {
		if (thread == null) {
			thread = new Thread(this);
		}
		// The flag is cleared before starting, so an earlier stop doesn't cancel the new run.
		interruptFlag = false;
		thread.start();
	}

	public void stop() {
		interruptFlag = true;
	}
}
