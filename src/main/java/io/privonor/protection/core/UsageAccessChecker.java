/*
 * Reports whether this app lacks the usage-stats app op, which UsageCollector checks before it
 * queries UsageStatsManager.
 */
package io.privonor.protection.core;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.O)
public final class UsageAccessChecker {
    public static boolean isUsageAccessDenied(final Context context) {
        final AppOpsManager appOpsManager = ContextCompat.getSystemService(context, AppOpsManager.class);
        if ((appOpsManager == null)) {
            // if we have no AppOpsManager, we can't use the UsageStatsManager
            return true;
        }
        // status reported by the AppOps manager.
        int appOpsManagerReportedStatus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT and MODE_IGNORED, counts as
        // denied; from Android Q the check uses unsafeCheckOpNoThrow, which replaces the
        // deprecated checkOpNoThrow.
        return appOpsManagerReportedStatus != AppOpsManager.MODE_ALLOWED;
    }
}
