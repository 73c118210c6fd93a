package io.privonor.core.net

import android.os.Build
import io.privonor.internal.SDKInfoProvider
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

/**
 * Provides diagnostic metadata for use by the logging system.
 *
 * This class aggregates various pieces of application, SDK, and user-related
 * information from dedicated providers and repositories.
 *
 * @param applicationInfoProvider
 * Provides access to application-level information like the package name.
 * @param sdkInfoProvider
 * Provides access to SDK-level information like the version.
 * @param deviceInfoProvider
 * Provides access to device-level information like OS version and device model.
 * @param sharedPreferenceRepository
 * Used to retrieve persisted user identifiers and the SDK hash.
 * @param passkeyHolder
 * Holds the current user's passkey data.
 */
internal class SdkLoggingMetadataProvider(
    private val applicationInfoProvider: ApplicationInfoProvider,
    private val sdkInfoProvider: SDKInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sharedPreferenceRepository: ConfigStore,
    private val passkeyHolder: PasskeyHolder
) : SDKLoggingMetadataProvider {

    override val appID: String
        get() = applicationInfoProvider.getCurrentPackageName()

    /**
     * Read from config key "c"; null until a value has been stored.
     */
    override val deviceID: String?
        get() = sharedPreferenceRepository.get("c", String::class.java, null)

    /**
     * The reported value always comes from Build.MODEL.
     */
    override val deviceModel: String
        get() {
            deviceInfoProvider.deviceModel
            return Build.MODEL
        }

    /**
     * Read from config key "g"; null when absent.
     */
    override val externalUserUUID: String?
        get() = sharedPreferenceRepository.get("g", String::class.java, null)

    /**
     * The reported value always comes from Build.VERSION.RELEASE.
     */
    override val OSVersion: String
        get() {
            deviceInfoProvider.OSVersion
            return Build.VERSION.RELEASE
        }

    override val platform: String
        get() = "Android"

    /**
     * Null while no passkey is held.
     */
    override val rewardsConnectUUID: String?
        get() = passkeyHolder.passkey?.uuid

    override val SDKHash: String?
        get() = sharedPreferenceRepository.sdkHash

    override val SDKVersion: String
        get() = sdkInfoProvider.sdkVersion

    /**
     * Read from config key "f"; null when absent.
     */
    override val userUUID: String?
        get() = sharedPreferenceRepository.get("f", String::class.java, null)

    /**
     * Falls back to "Java" when no wrapper name is set.
     */
    override val wrapper: String
        get() = SdkWrapper.getWrapperName() ?: "Java"
}
