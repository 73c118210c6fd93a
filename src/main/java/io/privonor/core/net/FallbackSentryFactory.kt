package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import io.privonor.sdk.internal.AppInfo
import java.io.File

/**
 * Collects device, battery and storage information.
 */
internal object FallbackSentryFactory {

    /**
     * Returns the available external (SDCard) storage space in bytes.
     *
     * @return Available external storage in bytes, or null if external storage is unavailable
     */
    fun getExternalStorageFreeBytes(): Long? {
        // Returns null unless external storage is mounted read-write.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        // Free bytes are available blocks times block size. For example, 1,000,000 blocks of 4096
        // bytes give 4,096,000,000. The result is Long, so large volumes do not overflow Int.
        return stat.availableBlocksLong * blockSize
    }

    /**
     * Returns the total external (SDCard) storage size in bytes.
     *
     * @return Total external storage in bytes, or null if external storage is unavailable
     */
    fun getExternalStorageTotalBytes(): Long? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return null
        }

        val path = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        return stat.blockCountLong * blockSize
    }

    /**
     * Returns the total internal storage size in bytes.
     *
     * @return Total internal storage in bytes
     */
    fun getInternalStorageTotalBytes(): Long? {
        // The data partition is always present, so this never returns null, despite the nullable
        // type.
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        return stat.blockCountLong * blockSize
    }

    /**
     * Returns the available internal storage space in bytes.
     *
     * @return Available internal storage in bytes
     */
    fun getInternalStorageFreeBytes(): Long? {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        return stat.availableBlocksLong * blockSize
    }

    /**
     * Collects battery state, screen size, app metadata and the Android ID
     * into a [DeviceSnapshot].
     *
     * @param context Android context for accessing system services
     * @return The collected [DeviceSnapshot]
     */
    fun collectDeviceInfo(
        context: Context,
    ): DeviceSnapshot {

        // A null receiver registers nothing and only reads the current sticky battery broadcast.
        val intent =
            context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging =
            status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL

        // Level 45 with scale 100 gives 45.0. With no broadcast, both values fall back to -1,
        // which gives 100.0. A zero scale gives a non-finite double, not an exception.
        val batteryPCT =
            ((intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1) * 100).toDouble() /
                (intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1)

        val userAgent = AppInfo.getUserAgent(context)

        val packageName = context.packageName

        // A failed package lookup leaves packageInfo null instead of aborting the snapshot.
        val packageInfo =
            try {
                context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: Exception) {
                null
            }

        val applicationName =
            context.packageManager.getApplicationLabel(context.applicationInfo)

        val isDebugBuild = AppInfo.isDebugBuild()

        val settingsConfigProvider = ServiceLocator.configStore.value

        val androidId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val screenSize = AppInfo.getScreenSize(context)

        return DeviceSnapshot(
            settingsConfigProvider,
            batteryPCT,
            screenSize,
            isCharging,
            userAgent,
            isDebugBuild,
            androidId,
            packageName,
            applicationName,
            packageInfo,
        )
    }

}
