/*
 * Static helpers that gather app and device details and build request values. The version getters
 * read PackageManager, getSessionID joins an "A" prefix with the Android ID, Wi-Fi MAC and device
 * ID, and initParams puts these, the OS level and the model into a caller's map. getIdentifier
 * loads or creates a stored random identifier and copies it into the static identifier field.
 * setDataDES embeds that field in the text it encrypts, so getIdentifier should run first.
 */
package com.pelvotec.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pelvotec.utils.TeltatroLog;
import com.pelvotec.utils.SpInfo;
import com.ixroria.crypto.StringEncryptor;

import java.util.HashMap;

public class ApiManager {

    public static final String TAG = "ApiManager";
    public static final String USER_NAME = "username";
    public static final String PASS_WORD = "password";
    public static final String MSISDN = "msisdn";
    /**
     * Shared mutable state: written by getIdentifier, read by setDataDES.
     */
    public static String identifier = "";

    /**
     * Callback for API results: a success flag plus a payload typed as Object.
     */
    public static interface IApiDataState {
        public void onResult(boolean isSuccess, Object returnData);
    }// end of interface IApiDataState

    public static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Dots become commas and the string is split, so "3.2.1" gives ["3","2","1"] and the
            // result "3.2"; only the first two parts are kept.
            String[] temp_version = info.versionName.replace(".", ",").split(",");
            version = temp_version[0] + "." + temp_version[1];
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getAppRealVersion(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The full versionName, unlike getAppVersion, which trims it to two parts.
            version = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getSessionID(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("A");
        try {
            // Each of the three sources has its own try block, so one that throws (for example
            // when a permission is missing) is logged and skipped while the others are still
            // appended.
            sb.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            TeltatroLog.d(TAG, "沒有Android ID");
        }

        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            // Colons are stripped, so "aa:bb:cc:dd:ee:ff" adds "aabbccddeeff".
            sb.append(mac.replace(":", ""));
        } catch (Exception e) {
            TeltatroLog.d(TAG, "沒有MAC");
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            sb.append(tm.getDeviceId());
        } catch (Exception e) {
            TeltatroLog.d(TAG, "沒有IMEI");

        }

        if (sb.toString().length() != 0) {
            return sb.toString();
        } else {
            return "A_No_Session";
        }

    }

    public static String getIdentifier(Activity context) {
        SpInfo prefs = new SpInfo(context);
        String itv = prefs.getString("Identifier");

        // The stored value is reused unless it is empty or the literal "novalue".
        if (prefs.getString("Identifier").length() != 0 && !"novalue".equals(prefs.getString("Identifier"))) {
            identifier = prefs.getString("Identifier");
            itv = prefs.getString("Identifier");
        } else {
            // Math.random is in [0,1), so the identifier is an int from 0 to 99999999; 0.12345678
            // gives 12345678. It is saved, so later calls return the same value.
            int identifier1 = (int) (Math.random() * 100000000);
            identifier = identifier1 + "";
            prefs.putSp("Identifier", identifier);
            itv = identifier + "";
        }
        return itv;
    }

    /**
     * Fills the caller's map in place; sessionId is rebuilt on every call, and memoId records the
     * simple class name of the calling activity.
     */
    protected static void initParams(Activity activity, HashMap<String, String> params) {
        params.put("osVersion", Build.VERSION.SDK);
        params.put("userAppVersion", ApiManager.getAppRealVersion(activity));
        params.put("platform", "2");
        params.put("sessionId", getSessionID(activity));
        params.put("mobileId", Build.MODEL);
        params.put("memoId", activity.getClass().getSimpleName());
    }

    /**
     * d picks the label: true gives "username:<m>:identifier:<id>", false gives
     * "msisdn:<m>:identifier:<id>", and that string is passed to StringEncryptor.encrypt.
     */
    public static String setDataDES(String m, boolean d) {
        String des = "";
        if (d) {
            des = USER_NAME + ":" + m + ":" + "identifier" + ":" + identifier;
        } else {
            des = MSISDN + ":" + m + ":" + "identifier" + ":" + identifier;
        }
        TeltatroLog.e(TAG, identifier);
        try {
            des = StringEncryptor.encrypt(des);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return des;
    }
}// end of class ApiManager
