/*
 * Adds identifying headers to each outgoing request. These are fixed SDK version strings, the
 * app's package name, the OS level, the device model and name, and the device language, plus the
 * app version when one is known. The values come from three injected providers and
 * android.os.Build, and they are read again on every call.
 */
package io.privonor.network

import android.os.Build
import io.privonor.internal.SDKInfoProvider
import io.privonor.johttp.Request
import io.privonor.johttp.RequestInterceptor
import io.privonor.johttp.withHeader
import io.privonor.johttp.withHeaders
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

internal class DefaultPrivonorHeadersInterceptor(
    public val applicationInfoProvider: ApplicationInfoProvider,
    public val sdkInfoProvider: SDKInfoProvider,
    public val deviceInfoProvider: DeviceInfoProvider,
) : RequestInterceptor {
    /**
     * Privonor-OSVersion carries the API level as digits, such as "34", not the release name.
     */
    override fun intercept(request: Request): Request = request
        .withHeaders(
            "Privonor-SDKVersion" to 40400200L.toString(),
            "Privonor-SDKSemVersion" to "4.4.0",
            "Privonor-AppID" to applicationInfoProvider.getCurrentPackageName(),
            "Privonor-OSVersion" to Build.VERSION.SDK_INT.toString(),
            "Privonor-OS" to "android",
            "Privonor-Platform" to "android",
            "Privonor-DeviceModel" to Build.MODEL,
            "Privonor-DeviceName" to Build.DEVICE,
            "Privonor-Locale" to deviceInfoProvider.language,
        ).let { newRequest ->
            applicationInfoProvider.getVersionName()
                ?.let {
                    // Added to the request that already carries the fixed headers, so both sets go
                    // out together.
                    newRequest.withHeader("Privonor-AppVersion", it)
                }
                ?: run {
                    // No version name means the request goes out without the Privonor-AppVersion
                    // header rather than with an empty one.
                    newRequest
                }
        }
}
