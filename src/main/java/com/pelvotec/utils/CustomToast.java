/*
 * Shows text through one reused Toast unless AppConfig.silentMode is set. A repeated call swaps
 * the text of the existing Toast instead of queuing another, and restarts a timer that cancels it
 * 1000 ms plus showTime later; showTime 2000 cancels after 3000 ms.
 */
package com.pelvotec.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.ixroria.config.AppConfig;

public class CustomToast {
	static Toast mToast;
	private static Handler mHandler = new Handler();
	private static Context mContext;
	
	public CustomToast(Context context) {
		mContext = context.getApplicationContext();
	}

	// resId : R.string...
	// showTime : Number
	public static void showToast(Context context, int resId, int showTime) {
		mContext = context.getApplicationContext();
		String strMsg = context.getResources().getString(resId);
		showToast(context, strMsg, showTime);
	}
	
	// showTime : Number
	public static void showToast(Context context, String strMsg, int showTime) {
		if(!AppConfig.silentMode){
			mContext = context.getApplicationContext();
			// Remove the old timer so it cannot cut the new message short.
			mHandler.removeCallbacks(cancelTask);
			if (mToast != null) {
				mToast.setText(strMsg);
			} else {
				mToast = Toast.makeText(context.getApplicationContext(), strMsg, Toast.LENGTH_SHORT);
			}
			mHandler.postDelayed(cancelTask, 1000 + showTime);
			mToast.show();
		}
	}

	private static Runnable cancelTask = new Runnable() {
		@Override
		public void run() {
			mToast.cancel();
		}
	};
}
