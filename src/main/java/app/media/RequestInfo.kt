/*
 * Carries a request's mime type, language, tag array and enabled flag. Equality compares the
 * strings and the flag directly and passes both tag arrays to ArrayComparison.contentsEqual.
 */
package app.media

import app.collections.ArrayComparison

class RequestInfo {
    var mimeType: String? = null
    var language: String? = null
    var tags: Array<String>? = null
    var enabled = false

    override fun equals(other: Any?): Boolean {
        return other != null && other is RequestInfo &&
                mimeType == other.mimeType &&
                language == other.language &&
                enabled == other.enabled &&
                ArrayComparison.contentsEqual(tags, other.tags)
    }
}
