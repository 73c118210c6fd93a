/*
 * Requests details for a list of campaign tokens from the backend and routes the outcome to a
 * CampaignListenerImpl. Invocation checks that the SDK is ready and rejects an empty token list.
 * It then builds query params, a language-specific URL, headers and a JSON body before posting.
 * Early failures go straight to the listener, while the response is handled by
 * PlaytimeCampaignResponseHandler.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.studio.PlaytimeStudioException
import io.privonor.sdk.internal.AppInfo
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

internal class FetchCampaignDetails(
    private val campaignTokens: List<String>,
    private val options: PlaytimeOptions,
    private val callback: CampaignListenerImpl
) : Function0<Unit> {

    override fun invoke() {
        val serviceInternal = ServiceLocator.getBackendRequestClient()
        val tokenList = this.campaignTokens
        val campOptions = this.options
        val listener = this.callback
        val context = ServiceLocator.getAppContext()

        try {
            // A readiness failure ends the call here, so no request is built or sent.
            serviceInternal.checkSdkReady(context)
        } catch (e: SdkStateException) {
            listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(e))
            return
        }
        val isDebugBuild = AppInfo.isDebuggable(context)

        if (tokenList.isEmpty()) {
            val error = PlaytimeStudioException.Errors.MISSING_TOKEN.throwable
            listener.onCampaignsReceivedError(PlaytimeCampaignResponseError(error))
            return
        }

        val params =
            serviceInternal.buildCampaignParams(campOptions.getParams(), isDebugBuild, false)

        // The path uses the default locale's language code, so a German default locale yields
        // .../language/de/campaign-details.
        val url = BackendRequestClient.baseUrl + "v1/studio-sdk/sdk/" + serviceInternal.sdkHash +
            "/language/" +
            Locale.getDefault().language + "/campaign-details"

        val postData = JSONObject()
        val tokensJson = JSONArray()
        for (token in tokenList) {
            tokensJson.put(token)
        }
        // The body has the form {"Tokens": [...]}, with tokens in list order and duplicates kept.
        postData.put("Tokens", tokensJson)

        val headers = serviceInternal.buildRequestHeaders(context, null)

        val config = HttpRequestConfig(url, null, headers, params).apply {
            contentType = postData.toString()
        }
        val handler = PlaytimeCampaignResponseHandler(context, listener)

        serviceInternal.sendPost(config, true, handler)
    }
}
