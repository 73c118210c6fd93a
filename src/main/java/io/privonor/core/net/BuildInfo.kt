package io.privonor.core.net

import java.util.UUID

/** Checks on the values the SDK's campaigns carry. */
internal object BuildInfo {

    /** The suffix of the SDK's build type after "production": none in this build. */
    @JvmStatic
    fun variant(): String = ""

    /** A click's UUID is valid when it is one (the campaign was clicked through the SDK). */
    fun isClickUuidValid(clickUuid: String?): Boolean =
        clickUuid != null && runCatching { UUID.fromString(clickUuid) }.isSuccess

    /** Engaged clicks are disabled unless the SDK's settings allow them. */
    @JvmStatic
    fun isDisabled(config: Lazy<ConfigStore>): Boolean = !config.value.storage.get("config_UseEngagedClicks", false)
}
