/*
 * Opens the offerwall, a chatbot page and campaign detail pages, either in an external browser or
 * in an in-app activity. Each public open method fills a query map with its own parameters and
 * passes it to launchBundle together with a path. launchBundle picks the route. The external route
 * builds a URL from webChromeUrl, the path and the encoded query. The in-app route first checks
 * that a bundle source exists, then creates the bundle folder and copies the stored options into
 * the backend client. Finally it starts the activity, passing the path, the query map and an
 * optional URL as extras.
 */
package io.privonor.core.net

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.utils.now
import java.io.File
import java.util.Locale

internal class PlaytimeNavigator(
    private val backend: BackendRequestClient,
    private val configStateHolder: ConfigStateHolder,
    private val viewExecutionTracker: CampaignRepository,
    private val sharedPreferenceRepository: ConfigStore
) {

    /**
     * Always takes the in-app route with fixed flags. Errors from launchBundle propagate as
     * PlaytimeException.
     */
    @Throws(PlaytimeException::class)
    fun openOfferwall(activity: Activity) {
        val queryMap = HashMap<String, String>()
        queryMap["use_deep_link"] = "true"
        queryMap["to_my_campaigns"] = "true"
        queryMap["integration-type"] = "studio"
        launchBundle(
            activity = activity,
            path = "offerwall",
            queryMap = queryMap,
            webChromeUrl = null,
            forceExternal = false
        )
    }

    @Throws(PlaytimeException::class)
    fun openChatbot(activity: Activity, campaign: PlaytimeCampaign?) {
        // Each stored value defaults to an empty string, so a missing one is still sent as an
        // empty query parameter.
        val id = sharedPreferenceRepository.storage.get("f", "")
        val userId = sharedPreferenceRepository.storage.get("g", "")
        val SDKHash = sharedPreferenceRepository.storage.get("h", "")
        val gaid = sharedPreferenceRepository.storage.get("c", "")
        val sessionId = sharedPreferenceRepository.storage.get("aj", "")
        val language = Locale.getDefault().language
        // Languages not in this list fall back to "en". For example, a device set to "sv" sends
        // language=en, while "fr" is sent unchanged.
        val languageSupported =
            language in arrayOf("de", "en", "es", "fr", "in", "it", "ja", "ko", "pl", "pt", "tr")
        var languageString: String = "en"
        if (languageSupported) {
            languageString = language
        }

        val queryMap = HashMap<String, String>()

        queryMap["SDKHash"] = SDKHash
        queryMap["language"] = languageString
        queryMap["userUUID"] = id
        queryMap["user_id"] = userId
        queryMap["gaid"] = gaid
        queryMap["platform"] = "android"
        queryMap["session_id"] = sessionId

        // app_id is added only when a campaign with a non-null appID is passed.
        campaign?.appID?.let { queryMap["app_id"] = it }

        val baseUrl = "https://prod.offers.example/"
        val path = "legal/cb/index.html"
        // The chatbot opens externally unless this config flag is true. The flag defaults to
        // false, so by default baseUrl is put in front of the path in a browser URL.
        val useExternalBrowser =
            !configStateHolder.storage.get("config_EnableInAppWebViewChatbot", false)

        launchBundle(
            activity = activity,
            path = path,
            queryMap = queryMap,
            webChromeUrl = baseUrl,
            forceExternal = useExternalBrowser
        )
    }

    @Throws(PlaytimeException::class)
    fun openCampaignDetails(activity: Activity, campaign: PlaytimeCampaign) {
        val campaignID = campaign.appID
        val queryMap = HashMap<String, String>()

        // With no stored view time, diffMinutes becomes -1, which lies outside 0..29 and so never
        // sets view_sent.
        val time = viewExecutionTracker.getViewExecutionTime(campaignID)
        val diffMinutes = if (time != null) {
            now().toMinutes() - time.toMinutes()
        } else {
            -1L
        }

        // Example: a view stored 12 minutes ago gives 12, so view_sent=true is added. A gap of 30
        // minutes or more, or a negative gap from a future view time, leaves it out.
        val isLessThan30Min = diffMinutes in 0..29

        queryMap["use_deep_link"] = "true"
        queryMap["integration-type"] = "studio"
        if (isLessThan30Min) {
            queryMap["view_sent"] = "true"
        }

        // Campaigns with no install time open the campaign details page; installed campaigns open
        // the installed-campaign page. Both paths end in appID.
        if (campaign.installedAt == null) {
            launchBundle(
                path = "details/campaign/" + campaign.appID,
                activity = activity,
                queryMap = queryMap,
                webChromeUrl = null,
                forceExternal = false
            )
        } else {
            launchBundle(
                path = "details/installed-campaign/" + campaign.appID,
                activity = activity,
                queryMap = queryMap,
                webChromeUrl = null,
                forceExternal = false
            )
        }
    }

    @Throws(PlaytimeException::class)
    fun launchBundle(
        activity: Activity,
        path: String,
        queryMap: HashMap<String, String>,
        webChromeUrl: String?,
        forceExternal: Boolean,
    ) {
        // Keys are joined without encoding, and the pairs follow HashMap iteration order, not
        // insertion order.
        if (forceExternal) {
            // Values are URL encoded before they are joined into the query.
            val queryString: String = queryMap.map { (key, value) ->
                val encodedValue = Uri.encode(value)
                "$key=$encodedValue"
            }.joinToString("&")
            // For example, the chatbot URL becomes baseUrl + "legal/cb/index.html?" followed by
            // pairs such as "language=en".
            val uri = "$webChromeUrl$path?$queryString".toUri()
            val intent = Intent(
                Intent.ACTION_VIEW,
                uri
            )
            activity.startActivity(intent)
        } else {
            // A context that cannot be resolved is logged and raised as CONTEXT_IS_NULL before any
            // storage or file check runs.
            val nn_context = AppInfo.resolveContext(activity) ?: run {
                LoggerHolder.logger.value.info("Cannot deeplink because the context is null.").apply {
                    withTag(LogTags.deepLinkTag)
                    log()
                }
                throw PlaytimeException.Errors.CONTEXT_IS_NULL.throwable
            }

            val offerWallAvailableOnServer =
                sharedPreferenceRepository.storage.get("ba", false)
            val useHostedPlays =
                sharedPreferenceRepository.storage.get("config_UseHostedBundle", false)
            val bundleAbsolutePath = nn_context.filesDir.absolutePath + "/privonor/ow"
            val bundleAvailableOnDevice =
                File("$bundleAbsolutePath/index.html").exists()

            // At least one source is needed: the unpacked index.html on the device, the stored
            // "ba" flag, or the hosted-bundle config. BUNDLE_NOT_AVAILABLE is thrown only when all
            // three are missing.
            if (!bundleAvailableOnDevice && !offerWallAvailableOnServer && !useHostedPlays) {
                LoggerHolder.logger.value.info("Cannot deeplink because the bundle is not available.").apply {
                    withTag(LogTags.deepLinkTag)
                    log()
                }
                throw PlaytimeException.Errors.BUNDLE_NOT_AVAILABLE.throwable
            }

            try {
                ensureFileExists(nn_context)

                // Sets the backend client's options from storage before the activity starts.
                backend.options = sharedPreferenceRepository.playtimeOptions

                val intent = Intent(nn_context, PrivonorActivity::class.java)
                intent.putExtra("bundle_path", path)
                intent.putExtra("bundle_query_map", queryMap)
                webChromeUrl?.let {
                    intent.putExtra("webview_url", webChromeUrl)
                }
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Any failure in the try block is logged twice, first as a warning with the error
                // and then as an info line, before it is rethrown wrapped in PlaytimeException.
                LoggerHolder.logger.value.warn("Error creating deeplink intent").apply {
                    withTag(LogTags.deepLinkTag)
                    withError(e)
                    log()
                }

                LoggerHolder.logger.value.info("Could not create deeplink Intent.").apply {
                    withTag(LogTags.deepLinkTag)
                    log()
                }

                throw PlaytimeException(e)
            }
        }
    }

    /** Makes the folder that the offerwall bundle is unpacked into. */
    private fun ensureFileExists(context: android.content.Context) {
        // mkdirs also returns false when the folder already exists; the return value is ignored
        // here.
        File(context.filesDir, "privonor/ow").mkdirs()
    }
}
