/*
 * Immutable holder for optional per-event reward settings. Any field may be null, and @JvmField
 * exposes each one to Java as a plain field.
 */
package io.privonor.core.net

import io.privonor.sdk.custom.PlaytimeCPAConfig
import io.privonor.sdk.custom.PlaytimeInAppPurchaseRewardConfig
import io.privonor.sdk.internal.TimedRewardMultiplierConfig

data class EventConfigs(
    @JvmField val timedRewardMultiplierConfig: TimedRewardMultiplierConfig?,
    @JvmField val inAppPurchaseRewardConfig: PlaytimeInAppPurchaseRewardConfig?,
    @JvmField val secondsToNextLevel: Int?,
    @JvmField val cpaConfig: PlaytimeCPAConfig?
)
