package io.privonor.sdk.internal.pendingInstalls

import io.privonor.joshi.JsonClass
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.Time

/**
 * Wraps a campaign with the time it entered the pending-install list.
 */
class PendingInstallsHolder {

    /**
     * Joshi finds the generated PendingInstallsHolder_PendingInstallJsonAdapter for this class.
     */
    @JsonClass(generateAdapter = true)
    class PendingInstall(
        val time: Time,
        var campaign: PlaytimeCampaign
    )
}
