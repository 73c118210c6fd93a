/*
 * Runs a campaign fetch as a task. It first resolves a usable context through AppInfo. If none is
 * found, it fails the listener with a CONTEXT_IS_NULL error. Otherwise it starts an implicit
 * Playtime init whose action loads campaigns and whose error handler reports to the same listener.
 */
package io.privonor.core.net

import io.privonor.core.net.LogTags.playtimeTag
import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.PlaytimeHost

internal class CampaignsRequest(
  private val sdkComponent: PlaytimeHost,
  private val context: Context,
  private val options: PlaytimeOptions,
  private val listener: CampaignListenerImpl,
  private val callback: ExtraPayload,
) : () -> Unit {
  override fun invoke() {
    val campaignFetcher = sdkComponent.campaignFetcher
    val playtimeOptions = options
    val campaignsListener = listener
    val contextCallback = callback
    val contextObj = AppInfo.resolveContext(context)
    if (contextObj == null) {
      logger.info("Cannot get campaigns because the context is null").apply { withTag(playtimeTag) }.log()
      campaignsListener.onCampaignsReceivedError(
        PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.throwable),
      )
    } else {
      // CampaignLoadAction gets the resolved context rather than the raw one passed in, along with
      // the fetcher, options, listener and payload captured here.
      PlaytimeInitializer.init(
        playtimeOptions,
        InitType.IMPLICIT,
        CampaignLoadAction(campaignFetcher, contextObj, null, false, playtimeOptions, campaignsListener, contextCallback),
        CampaignErrorHandler(campaignsListener),
      )
    }
  }
}
