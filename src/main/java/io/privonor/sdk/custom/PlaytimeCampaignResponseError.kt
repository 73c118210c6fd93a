/*
 * Wraps a single exception, exposed to Java as a plain field.
 */
package io.privonor.sdk.custom

class PlaytimeCampaignResponseError(
    @JvmField val exception: Exception
)
