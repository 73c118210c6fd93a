/*
 * Opens an already installed campaign app and reports the outcome to the listener. After the host
 * is prepared, the campaign's installedAt decides the path. Installed campaigns look up a deeplink
 * by app ID and open it; others fail with CAMPAIGN_NOT_INSTALLED.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class CampaignOpener(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val listener: TimedOpenInstalledCampaignListener
) : () -> Unit {
    override fun invoke() {
        val host = PlaytimeStudio.host
        host.prepare()
        if (campaign.installedAt != null) {
            val deeplink = host.installedCampaigns[campaign.appID]
            try {
                // With no deeplink stored for the app ID, nothing is launched but onOpened still
                // runs.
                if (deeplink != null) {
                    BrowserLauncher.openInBrowser(context, deeplink)
                }
                listener.onOpened()
            } catch (exception: Exception) {
                // Errors from opening the link, or thrown by onOpened itself, land here and reach
                // the listener as onError.
                host.log("An error occurred while opening the installed campaign [" + campaign.appID + "]. " + exception.message)
                exception.printStackTrace()
                listener.onError(PlaytimeResponseError(exception))
            }
        } else {
            host.log("The campaign " + campaign.appID + " is not installed.")
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.CAMPAIGN_NOT_INSTALLED.throwable))
        }
    }
}
