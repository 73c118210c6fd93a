package io.privonor.sdk.internal.pendingInstalls

import com.squareup.moshi.JsonClass
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.Time

/**
 * Wraps a campaign with the time it entered the pending-install list.
 */
class PendingInstallsHolder {

    /**
     * Moshi finds the generated PendingInstallsHolder_PendingInstallJsonAdapter for this class.
     */
    @JsonClass(generateAdapter = true)
    class PendingInstall(
        val time: Time,
        var campaign: PlaytimeCampaign
    )
}
