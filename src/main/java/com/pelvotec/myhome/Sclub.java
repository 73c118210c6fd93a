package com.pelvotec.myhome;

import android.app.Activity;
import android.provider.Settings;

import com.pelvotec.utils.TeltatroLog;

import net.peltarel.android.licensing.AESObfuscator;
import net.peltarel.android.licensing.AcquireLicenseHelper;
import net.peltarel.android.licensing.Client;
import net.peltarel.android.licensing.LicenseChecker;
import net.peltarel.android.licensing.LicenseCheckerCallback;
import net.peltarel.android.licensing.Obfuscator;

/**
 * 執行Sclub 內容
 *
 */
public class Sclub implements LicenseCheckerCallback {
	Activity mContext;
	/**
	 * Static, so every instance shares it; it is set to true right after the first check starts.
	 */
	private static boolean showAES = false;

	private LicenseChecker mCheck;

	// salt placeholder
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private Obfuscator mObfuscator;

	public Sclub(Activity context) {
		mContext = context;
		if (!showAES) {
			AESstart();
			showAES = true;
		}
	}

	private void AESstart() {
		// Despite the method's name, the value is the secure ANDROID_ID setting.
		String deviceId = getApplicationName();
		String appName = mContext.getPackageName();
		mObfuscator = new AESObfuscator(SALT, appName, deviceId);
		mCheck = new LicenseChecker(mContext, mObfuscator);
		mCheck.checkAccess(this);
	}

	private String getApplicationName() {
		String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return deviceId;
	}

	/**
	 * Releases the checker that AESstart created.
	 */
	public void toDestroy() {
		mCheck.onDestroy();
	}

	@Override
	public void allow() {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				TeltatroLog.i("sClub", "AES allowed");
			}
		});
	}

	@Override
	public void dontAllow(final LicenseCheckerCallback.DontAllowReason reason,
			final AcquireLicenseHelper helper) {
		mContext.runOnUiThread(new Runnable() {
			public void run() {
				TeltatroLog.i("sClub", "AES Don't allowed");
				TeltatroLog.i("sClub", "reason: " + reason);
				TeltatroLog.i("sClub", "helper: " + helper);
				// Only NO_LICENSE goes on to log each client the helper offers; other reasons are
				// logged above and nothing more happens.
				switch (reason) {
				case NO_LICENSE:
					Client[] array = helper.getClients();
					for (int i = 0; i < array.length; i++) {
						TeltatroLog.i("sClub",
								"clients: " + array[i].toString());
					}
					break;
				default:
					break;
				}
			}
		});
	}
}
