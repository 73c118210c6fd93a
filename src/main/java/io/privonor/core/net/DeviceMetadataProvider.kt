/*
 * Supplies the monitoring metadata for this SDK: the OS release, the stored SDK hash, a fixed
 * version and platform, and the wrapper name, each read again on every property access.
 */
package io.privonor.core.net

import android.os.Build
import io.privonor.internal.SDKInfoProvider
import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.utils.DeviceInfoProvider

internal class DeviceMetadataProvider(
    private val sdkInfoProvider: SDKInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sharedPreferenceRepository: ConfigStore
) : SDKMonitoringMetadataProvider {

    override val oSVersion: String
        get() {
            deviceInfoProvider.OSVersion
            return Build.VERSION.RELEASE
        }
    /**
     * An unset hash is reported as an empty string rather than null.
     */
    override val sDKHash: String
        get() = sharedPreferenceRepository.sdkHash ?: ""

    override val sDKVersion: String
        get() = "4.4.0"

    override val platform: String
        get() = "Android"

    override val wrapper: String
        get() {
            // Falls back to "Java" when no wrapper name has been recorded.
            val wrapperName = SdkWrapper.getWrapperName()
            return wrapperName ?: "Java"
        }
}
