/*
 * Maps a JSON object of app store details into typed properties, and builds one
 * CategoryTranslation per entry of "CategoryTranslations". Absent keys fall back to the optString,
 * optInt and optBoolean defaults.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

public class AppDetails(json: JSONObject?) {

    init {
        // Fails with IllegalArgumentException on null, so json is never null in the
        // initializers below.
        require(json != null) { "Null Json Object" }
    }

    public val platform: String = json!!.optString("Platform")
    public val androidVersion: Int = json!!.optInt("AndroidVersion")
    public val rating: String = json!!.optString("Rating")
    public val numOfRatings: String = json!!.optString("NumOfRatings")
    public val size: String = json!!.optString("Size")
    public val installs: String = json!!.optString("Installs")
    public val ageRating: String = json!!.optString("AgeRating")
    public val category: String = json!!.optString("Category")
    public val hasInAppPurchases: Boolean = json!!.optBoolean("HasInAppPurchases")
    /**
     * A missing or non-array "CategoryTranslations" yields an empty list. Each array element must
     * be a JSON object, otherwise getJSONObject throws. Unlike the other properties, this one is a
     * var.
     */
    public var categoryTranslations: List<CategoryTranslation> = json!!.optJSONArray("CategoryTranslations").let {
        if (it != null) {
            return@let (0 until it.length())
                .map { position ->
                    return@map CategoryTranslation(it.getJSONObject(position))
                }
        } else {
            return@let emptyList()
        }
    }
}
