package io.privonor.sdk

/**
 * Details describing the availability and states of Playtime campaigns.
 *
 * @property isFraud Indicates whether the user is flagged as fraudulent.
 * @property campaignsAvailable Indicates whether campaigns can be shown to the user.
 * @property campaignsState Active [campaign states][PlaytimeCampaignsState] affecting availability, if any.
 * @property testGroup Test group, otherwise `null`.
 */
public data class PlaytimeStatusDetails(
    public val isFraud: Boolean,
    public val campaignsAvailable: Boolean,
    public val campaignsState: List<PlaytimeCampaignsState>,
    public val testGroup: Int?
)
