package io.privonor.sdk.studio

import io.privonor.sdk.PlaytimeException

/**
 * The error the studio calls report; [Errors] names the fixed failures.
 */
class PlaytimeStudioException(message: String?) : PlaytimeException(message) {

    enum class Errors(val message: String) {
        CAMPAIGN_ALREADY_INSTALLED("The campaign is already installed."),
        CAMPAIGN_NOT_INSTALLED("The campaign is not installed."),
        DISABLED_STUDIO_INTEGRATION("The studio integration is disabled."),
        ENGAGED_CLICKS_NOT_ALLOWED("Engaged clicks are not allowed for this campaign."),
        MISSING_CAMPAIGN_UUID("The campaign has no UUID."),
        MISSING_TOKEN("A token is required."),
        MISSING_USER_UUID("A user ID is required."),
        VIEW_NOT_EXECUTED_WITHIN_30_MINUTES("The campaign was not viewed within the last 30 minutes.");

        val throwable: PlaytimeStudioException
            get() = PlaytimeStudioException(message)
    }
}
