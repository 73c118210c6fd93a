/*
 * Wraps one translated category name. A null JSON object is rejected, and absent keys become empty
 * strings.
 */
package io.privonor.sdk.custom

import org.json.JSONObject

public class CategoryTranslation(json: JSONObject?) {

    init {
        require(json != null) { "Null Json Object" }
    }

    public val name: String = json!!.optString("Name")
    public val language: String = json!!.optString("Language")
}
