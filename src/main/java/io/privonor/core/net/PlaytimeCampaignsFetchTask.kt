package io.privonor.core.net

import io.privonor.core.net.LogTags.playtimeTag
import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.PlaytimeHost

/**
 * Fetches the installed campaigns once the SDK is initialized.
 *
 * @property host provides the fetcher used to request the campaigns
 * @property context context used for the request
 * @property options configuration to use while fetching
 * @property listener gets notified when the fetch is completed or encountered an error
 * @property callbackInfo extra data passed on to the fetcher
 */
internal class PlaytimeCampaignsFetchTask(
    private val host: PlaytimeHost,
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignListenerImpl,
    private val callbackInfo: ExtraPayload
) : () -> Unit {

    /**
     * The context is resolved through AppInfo first. If it cannot be found, the listener gets an
     * error and no init or fetch happens.
     */
    override fun invoke() {
        val fetcher = host.fetcher
        val context = AppInfo.resolveContext(context)

        if (context == null) {

            logger.info("Cannot get installed campaigns because the context is null")
                .withTag(playtimeTag)
                .log()

            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    SdkStateException(null, "context must not be null")
                )
            )
            // Returning here keeps PlaytimeInitializer from running without a context.
            return
        }

        // make sure we are initialized before fetching campaigns
        val initTask = PlaytimeFetchTask(fetcher, context, options, listener, callbackInfo)
        val errorCallback = InstalledCampaignsErrorHandler(listener)
        // An implicit init runs initTask on success. On failure, errorCallback reports to the same
        // listener.
        PlaytimeInitializer.init(options, InitType.IMPLICIT, initTask, errorCallback)
    }
}
