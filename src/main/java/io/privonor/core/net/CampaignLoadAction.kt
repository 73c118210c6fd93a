/*
 * Bundles everything a campaign request needs so it can run later as a plain callback, then passes
 * it to PlaytimeFetcher.requestCampaigns when invoked.
 */
package io.privonor.core.net

import android.content.Context
import android.widget.FrameLayout
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignListener

internal class CampaignLoadAction(
    private val fetcher: PlaytimeFetcher,
    private val context: Context,
    private val layout: FrameLayout?,
    private val showLayout: Boolean,
    private val options: PlaytimeOptions?,
    private val listener: PlaytimeCampaignListener,
    private val requestHolder: ExtraPayload
) : () -> Unit {

    override fun invoke() {
        // Null options give null params, which are passed on unchanged rather than replaced by
        // defaults.
        val params = options?.params
        fetcher.requestCampaigns(
            context,
            layout,
            requestHolder,
            params,
            listener,
            showLayout
        )
    }
}
