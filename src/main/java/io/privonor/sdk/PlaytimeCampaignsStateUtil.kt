package io.privonor.sdk

import io.privonor.core.net.RawCampaignState

/**
 * The util class which filters the known campaign states and maps them to [PlaytimeCampaignsState].
 */
internal object PlaytimeCampaignsStateUtil {
    /**
     * Return the compatible states.
     *
     * @param campaignsState The campaigns state
     * @return The list of compatible Playtime campaign states
     */
    fun filterKnownStates(campaignsState: Set<String>): ArrayList<String> {
        // Keeps only strings matching a RawCampaignState value; order follows the input set and an
        // empty set gives an empty list.
        return ArrayList(campaignsState.filter { raw ->
            RawCampaignState.entries.any { state -> state.value == raw }
        })
    }

    /**
     * Return the Playtime campaign states from the filtered compatible states.
     */
    fun getCampaignState(campaignsState: Set<String>): List<PlaytimeCampaignsState> {
        // With no known state at all, the result is a single READY, so callers never get an empty
        // list.
        return if (filterKnownStates(campaignsState).isEmpty()) {
            listOf(PlaytimeCampaignsState.READY)
        } else {
            // Maps only the filtered known states.
            filterKnownStates(campaignsState).map {
                when(it) {
                    "Blocked" -> PlaytimeCampaignsState.BLOCKED
                    "VPN" -> PlaytimeCampaignsState.VPN_DETECTED
                    "GeoMismatch" -> PlaytimeCampaignsState.GEO_MISMATCH
                    else -> PlaytimeCampaignsState.READY
                }
            }
        }
    }

    /**
     * Return campaigns availability state from the filtered compatible states.
     */
    fun isCampaignsAvailable(campaignsState: Set<String>): Boolean {
        val filtered = filterKnownStates(campaignsState)
        if (filtered.isEmpty()) {
            return true
        }

        // A lone "Ready" counts as available, while any other known state, or "Ready" with
        // another, does not.
        if (filtered.size == 1 && filtered.first() == "Ready") {
            return true
        }

        return false
    }
}
