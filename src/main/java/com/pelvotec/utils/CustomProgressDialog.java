/*
 * Keeps one shared progress dialog: every showProgressBar call first dismisses the dialog already
 * held, so only the newest stays up. The message-only overloads build a dialog the user cannot
 * cancel and schedule its dismissal after three minutes. The DataBaseProcess overloads build one
 * the back key can cancel, which calls the process's stop method.
 */
package com.pelvotec.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.pelvotec.data.HardCodeWording;
import com.pelvotec.myuse.DataBaseProcess;

public class CustomProgressDialog {
	static	ProgressDialog 	mProgressDialog;
	private	static	Handler mHandler = new Handler();

	public static boolean checkDismiss() {
		if (mProgressDialog != null)
			return mProgressDialog.isShowing();
		return false;
	}
	
	public static void dismiss() {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
	}

	public static void showProgressBar(Context context) {
		showProgressBar(context, HardCodeWording.ONPROCESS);
	}

	public static void showProgressBar(Context context, DataBaseProcess process) {
		showProgressBar(context,HardCodeWording.ONPROCESS,process);
	}

	public static void showProgressBar(Context context, String msg) {
		// Drop any pending timeout from an earlier call, or it could close this new dialog early.
		mHandler.removeCallbacks(dismissTask);
		dismiss();
		mProgressDialog = ProgressDialog.show(context, "", msg);
		// 3 * 60 * 1000 = 180000 ms.
		int timeout = 3 * 60 * 1000; // millis
		mHandler.postDelayed(dismissTask, timeout);
		mProgressDialog.show();
	}
	
	public static void showProgressBar(Context context, String msg, final DataBaseProcess process){
		mHandler.removeCallbacks(dismissTask);
		dismiss();
		mProgressDialog = ProgressDialog.show(context, "", msg, false, true, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				try {
					process.stop();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Only the back key cancels, and this dialog gets no timeout.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}
	
	private static Runnable dismissTask = new Runnable() {
		@Override public void run() {
			mProgressDialog.dismiss();
		}
	};

}
