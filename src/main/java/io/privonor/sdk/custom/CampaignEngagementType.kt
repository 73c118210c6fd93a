package io.privonor.sdk.custom

import java.net.URI

/**
 * Appends the engagement type as a query param to an url
 * EG: "http://example.com" becomes "http://example.com?campaign_engagement_type=click_to_app"
 * with [Click]
 */
public sealed class CampaignEngagementType constructor(
    public val type: String
) {

    /**
     * Marks clicks as engaged
     */
    public data object Engage : CampaignEngagementType("engaged_click")

    /**
     * Marks clicks as plain clicks
     */
    public data object Click : CampaignEngagementType("click_to_app")

    public fun appendToUrl(url: String): String {
        val param = "$PARAM_NAME=$type"
        /**
         * A url that itself begins with the parameter assignment is returned unchanged.
         */
        if (url.startsWith(prefix = "$PARAM_NAME=", ignoreCase = true)) {
            return url
        }
        val uri = URI(url)
        val query = uri.query
        if (query != null && query.split('&').any { it.startsWith(prefix = "$PARAM_NAME=", ignoreCase = true) }) {
            return url
        }
        /**
         * An existing query is kept, e.g. "a=1" becomes
         * "a=1&campaign_engagement_type=click_to_app".
         */
        val newQuery = if (query != null) "$query&$param" else param
        /**
         * The multi-argument URI constructor re-quotes illegal characters; a malformed url throws
         * URISyntaxException from the parse above.
         */
        val newUri = URI(uri.scheme, uri.authority, uri.path, newQuery, uri.fragment)
        return newUri.toString()
    }

    public companion object {
        /**
         * Name of the query param carrying the engagement type.
         *
         * [Engage] -> ?campaign_engagement_type=engaged_click
         * [Click] -> ?campaign_engagement_type=click_to_app
         *
         */
        public const val PARAM_NAME: String = "campaign_engagement_type"
    }
}
