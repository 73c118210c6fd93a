/*
 * Turns a raw error response body into an ErrorResponse by trimming control bytes at both ends,
 * cutting out the outermost JSON object and reading its "error" field.
 */
package io.privonor.core.net

import org.json.JSONObject

internal object ErrorParser {
    fun parseErrorResponse(data: ByteArray): ErrorResponse {
        // strip control characters from both ends
        val start = (0..<data.size).firstOrNull { (data[it].toInt() and 0xFF) > 0x1F } ?: data.size
        // For bytes 0x0A { } 0x0D, start is 1 and end is 3, which leaves "{}". An input made only
        // of control bytes yields an empty string, so the first require below fails.
        val end = (data.size downTo start + 1).firstOrNull { (data[it - 1].toInt() and 0xFF) > 0x1F } ?: start
        val cleaned = data.copyOfRange(start, end)
        val jsonString = String(cleaned, Charsets.UTF_8)

        val jsonStart = jsonString.indexOf('{')
        val jsonEnd = jsonString.lastIndexOf('}')

        require(jsonStart != -1) { "No JSON object found" }
        require(jsonEnd != -1 && jsonEnd >= jsonStart) { "Malformed JSON payload" }
        
        val json = jsonString.substring(jsonStart, jsonEnd + 1)
        
        val errorMessage = JSONObject(json).optString("error", "Unknown error")
        return ErrorResponse(error = errorMessage)
    }
}
