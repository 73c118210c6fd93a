package io.privonor.core.net

import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * True when the time is under 30 minutes old. For example, 10 minutes ago gives 10 < 30. A null
 * time yields -1, so it also counts as recent.
 */
internal class RecentActivityCheck(private val owner: CampaignRepository) : (Time?) -> Boolean {
    override fun invoke(value: Time?): Boolean {
        return (
                if (value != null) {
                    now().toMinutes() - value.toMinutes()
                } else {
                    -1
                }
                ) < 30
    }
}
