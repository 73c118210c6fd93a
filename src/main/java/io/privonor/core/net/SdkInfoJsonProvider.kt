/*
 * Describes the SDK as a JSON object with a fixed name and version.
 */
package io.privonor.core.net

import org.json.JSONObject

class SdkInfoJsonProvider : JsonConvertible {
    override fun toJson(): JSONObject =
        JSONObject()
            .put("name", "privonor.java.android")
            .put("version", "1.0.0")
}
