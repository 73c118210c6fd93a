/*
 * Serializes the given string as a one-key JSON object under "formatted".
 */
package io.privonor.core.net

import org.json.JSONObject

class FormattedJsonSource(private val formatted: String) : JsonConvertible {
    override fun toJson(): JSONObject = JSONObject().put("formatted", formatted)
}
