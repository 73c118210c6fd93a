/*
 * Exposes SDK level, OS release, model, device name and default-locale language, each read afresh
 * from Build or Locale on every access.
 */
package io.privonor.utils

import android.os.Build
import java.util.Locale

internal class DeviceInfoProvider {

    val androidSDKVersion: Int
        get() = Build.VERSION.SDK_INT

    val OSVersion: String
        get() = Build.VERSION.RELEASE

    val deviceModel: String
        get() = Build.MODEL

    val deviceName: String
        get() = Build.DEVICE

    val language: String
        get() = Locale.getDefault().language
}
