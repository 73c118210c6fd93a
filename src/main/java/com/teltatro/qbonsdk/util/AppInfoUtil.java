/*
 * Provides static helpers that query the device and installed packages through the Android Context
 * and PackageManager APIs. They check the minimum requirements, report available memory, and test
 * whether an app is installed on external storage. It also holds a call that stops the shared GPS
 * manager.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.teltatro.qbonsdk.data.Model;

public class AppInfoUtil {

    /**
     * 기기가 요구 사항을 충족시키는지 체크한다. 문제가 있을시 오류메시지를 반환한다.
     * 문제가 없다면 빈문자열을 반환한다.
     *
     * @return 오류 메시지
     */
    public static String checkDevice(Context context) {
        int version = Build.VERSION.SDK_INT;

        // For example, SDK_INT 7 returns "Device must be at least API Level 8 (instead of 7)".
        if (version < 8) {
            return "Device must be at least API Level 8 (instead of " + version + ")";
        }
        boolean isAvail = true;
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. That case is
            // caught to mark the device as failing the check.
            pm.getPackageInfo("com.google.android.gsf", 0);
        } catch (PackageManager.NameNotFoundException e) {
            isAvail = false;
        }
        if (!isAvail) {
            return "Device does not have package com.google.android.gsf";
        }
        return "";
    }

    /**
     * 시스템의 사용 가능한 메모리를 MB 단위로 반환한다.
     */
    public static long getMemoryUesd(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // 1048576 is 1024 × 1024. Integer division truncates, so an availMem of 3221225472 bytes
        // gives 3072, and 1572863 bytes gives 1.
        long availableMegs = mi.availMem / 1048576L;
        return availableMegs;
    }

    public static boolean isInstallOnSDCard(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            // Tests the external-storage bit in the app flags. A package that is not installed is
            // logged and reported as false.
            if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void sendPns(Context context, String deviceId) {
        // Stops the GPS manager that the shared Model holds for this context.
        Model.getInstance().getGpsManager(context).stop();
    }
}
