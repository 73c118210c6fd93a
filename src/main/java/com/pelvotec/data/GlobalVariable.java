/*
 * Application subclass that, on startup, keeps the application context in a static field for
 * getContext and checks for Google Play services; only when they are available does it call
 * FetLocationClient.getInstance().
 */
package com.pelvotec.data;

import android.content.Context;

import com.pelvotec.utils.FetLocationClient;
import com.pelvotec.utils.TeltatroLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import net.drarevex.tracker.extra.MatomoApplication;

public class GlobalVariable extends MatomoApplication {
    
    final private static String TAG = GlobalVariable.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        TeltatroLog.i(TAG, "Application onCreate()...");
        // Set after super.onCreate; getContext returns null until this line has run.
        mContext = getApplicationContext();

        // 初始化LocationClient
        TeltatroLog.i(TAG, "初始化LocationClient...");
        // Any code other than SUCCESS is only logged, so the location client is not touched.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        switch (resultCode) {
        case ConnectionResult.SUCCESS:
            TeltatroLog.i(TAG, "Google Play services is available.");
            FetLocationClient.getInstance();
            break;
        default: // ConnectionResult Error code
            TeltatroLog.i(TAG, "Google Play services is NOT available.");
            break;
        }

    }

    /**
     * Per-instance flag that starts true; it is not read or changed in this class.
     */
    public boolean isRestart = true;
    private static Context mContext;


    public static Context getContext() {
        return mContext;
    }

}
