package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions

/**
 * Runs the installed-campaigns request, once initialization has succeeded. The options may be
 * null, in which case no params are passed.
 */
internal class PlaytimeFetchTask(
    private val fetcher: PlaytimeFetcher,
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignListenerImpl,
    private val callbackInfo: ExtraPayload
) : () -> Unit {
    override fun invoke() {
        fetcher.requestInstalledCampaigns(context, callbackInfo, options?.params, listener)
    }
}
