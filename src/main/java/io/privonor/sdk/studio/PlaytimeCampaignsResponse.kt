/*
 * Holds the campaign list given to listeners, empty unless one is passed.
 */
package io.privonor.sdk.studio

data class PlaytimeCampaignsResponse constructor(val campaigns: List<PlaytimeCampaign> = emptyList())
