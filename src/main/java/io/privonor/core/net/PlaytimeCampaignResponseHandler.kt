package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.custom.PlaytimeCampaignListener
import io.privonor.sdk.custom.PlaytimeCampaignResponse
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.InstallAppsParser
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.PlaytimePromoEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Handles the server's response for a campaign data request.
 *
 * This class parses the string or JSON response, extracts campaign and event
 * data, starts loading the campaign icons, and notifies the registered
 * [PlaytimeCampaignListener] of the success or failure.
 */
class PlaytimeCampaignResponseHandler(
    private val context: Context,
    private val listener: PlaytimeCampaignListener,
) : HttpResponseHandler() {
    /**
     * Handles and logs a raw string response from the server.
     */
    override fun logStringResponse(sRawResponse: String) {
        // A plain string body is never parsed; it always ends in an UNEXPECTED_STRING error.
        LoggerHolder.logger.value.warn("Received raw string response where a JSON object was expected")
            .withTag(LogTags.playtimeTag)
            .withData("response", sRawResponse)
            .log()
        LoggerHolder.logger.value
            .info("An error occurred while fetching the campaigns (2).")
            .withTag(LogTags.playtimeTag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                NetworkErrorType.UNEXPECTED_STRING.toError(),
            ),
        )
    }

    /**
     * Handles and logs a JSON array response from the server.
     */
    override fun logJsonArrayResponse(response: JSONArray) {
        // A top-level array is never parsed; it always ends in an UNEXPECTED_JSON_ARRAY error.
        LoggerHolder.logger.value.warn("Received JSON array response where a JSON object was expected")
            .withTag(LogTags.playtimeTag)
            .withData("response", response)
            .log()
        LoggerHolder.logger.value
            .info("An error occurred while fetching the campaigns (3).")
            .withTag(LogTags.playtimeTag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                NetworkErrorType.UNEXPECTED_JSON_ARRAY.toError(),
            ),
        )
    }

    /**
     * Parses and handles a JSON object response containing campaign data.
     *
     * Reports an error if VPN usage was detected. Otherwise it deserializes the
     * campaigns, triggers icon fetching, parses promotional event data, and calls
     * [PlaytimeCampaignListener.onCampaignsReceived]. If a [JSONException] occurs,
     * it delegates to [logJsonObjectParseError].
     */
    override fun logJsonObjectResponse(response: JSONObject) {
        LoggerHolder.logger.value.trace("Got campaigns")
            .withData("response" to response)
            .withTag(LogTags.playtimeTag)
            .log()

        val campaignsEntries: JSONArray
        val vpnUsageDetected: Boolean
        val campaigns: MutableList<PlaytimePartnerApp>
        val campaignsPackages: MutableMap<String, String>

        try {
            // Both keys are required. A missing Campaigns array or VpnUsageDetected flag throws
            // JSONException and is reported as an unexpected server response, even when the VPN
            // flag is set.
            campaignsEntries = response.getJSONArray("Campaigns")
            vpnUsageDetected = response.getBoolean("VpnUsageDetected")
            // When VPN use is detected, the listener gets only the VPN error. Nothing is saved and
            // no icons are fetched.
            if (vpnUsageDetected) {
                listener.onCampaignsReceivedError(
                    PlaytimeCampaignResponseError(
                        NetworkErrorType.VPN_USAGE_DETECTED.toError(),
                    ),
                )
                return
            }
            campaigns = ArrayList(campaignsEntries.length())
            campaignsPackages = HashMap()

            for (i in 0 until campaignsEntries.length()) {
                // Only JSONException is caught below, so any other exception thrown by the parser
                // escapes this handler.
                val campaign = InstallAppsParser.parse(campaignsEntries.getJSONObject(i))
                campaigns.add(campaign)

                val id = campaign.iconURL
                val mCampaignUUID = campaign.packageName
                // Campaigns without an icon URL get no icon entry. Entries are keyed by
                // package name, so a repeated package keeps the last URL.
                if (!id.isNullOrEmpty()) {
                    campaignsPackages[mCampaignUUID] = id
                }
            }

            // The raw entries are stored before icon loading starts, and both happen before the
            // listener is told.
            AppInfo.saveCampaigns(context, campaignsEntries)
            AppIconLoader.fetchIconsAsync(context, campaignsPackages)

            val promoFactorDouble =
                response.optDouble(
                    "EventBoostFactor",
                    1.0,
                )

            val startTimeDate =
                AppInfo.parseDate(
                    response.optString("EventBoostStartDate", null),
                )
            val stopTimeDate =
                AppInfo.parseDate(
                    response.optString("EventBoostStopDate", null),
                )
            var promoEvent: PlaytimePromoEvent? = null
            // A promo event needs a factor above 1.0 and both dates. For example, factor 1.5 with
            // both dates yields an event, while a missing factor, which defaults to 1.0, or a
            // missing date yields null.
            if (promoFactorDouble > 1.0 && startTimeDate != null && stopTimeDate != null) {
                promoEvent = PlaytimePromoEvent(promoFactorDouble, startTimeDate, stopTimeDate)
            }

            val cResponse =
                PlaytimeCampaignResponse(
                    campaigns,
                    promoEvent,
                )

            LoggerHolder.logger.value
                .info("Successfully fetched campaigns.")
                .withTag(LogTags.playtimeTag)
                .log()
            listener.onCampaignsReceived(cResponse)
        } catch (e: JSONException) {
            logJsonObjectParseError(e)
        }
    }

    /**
     * Logs a failure that occurred while handling a JSON object response and
     * notifies the [listener] of the error.
     *
     * Called by: [logJsonObjectResponse] when a [JSONException] occurs.
     *
     * Downstream: [PlaytimeCampaignListener.onCampaignsReceivedError].
     *
     * @param t The exception caught during the parsing attempt.
     */
    private fun logJsonObjectParseError(t: Throwable) {
        LoggerHolder.logger.value
            .warn("Error parsing campaigns")
            .withTag(LogTags.playtimeTag)
            .withError(t)
            .log()
        LoggerHolder.logger.value
            .info("An error occurred while fetching the campaigns (1).")
            .withTag(LogTags.playtimeTag)
            .log()
        listener.onCampaignsReceivedError(
            PlaytimeCampaignResponseError(
                NetworkErrorType.UNEXPECTED_SERVER_RESPONSE.toErrorWithCause(t),
            ),
        )
    }

    /**
     * Handles HTTP errors returned by the server for campaign requests.
     *
     * Delegates common HTTP error handling to [super.onHttpError], then translates
     * the resulting [HttpStatusException] into a [PlaytimeCampaignResponseError] and
     * notifies the attached [PlaytimeCampaignListener].
     *
     * @param responseWeLocated The [HttpErrorException] describing the
     * unsuccessful HTTP response.
     */
    override fun onHttpError(responseWeLocated: HttpErrorException) {
        // Only HttpStatusException from the base handler is mapped for the listener. Other
        // exceptions propagate to the caller.
        try {
            super.onHttpError(responseWeLocated)
        } catch (httpEx: HttpStatusException) {
            LoggerHolder.logger.value
                .info("An error occurred while fetching the campaigns (5).")
                .withTag(LogTags.playtimeTag)
                .log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(NetworkErrorMapper.toPlaytimeException(httpEx)),
            )
        }
    }
}
