/*
 * Holds a base URL, trimmed and stripped of one trailing slash, and joins paths or Url objects
 * onto it.
 */
package io.privonor.johttp

class BaseUrl(raw: String) {

    @JvmField
    val baseUrl = raw.trim().removeSuffix("/")

    fun resolve(url: Url): String {
        val urlBase = url.base?.takeIf { it.startsWith("http://") || it.startsWith("https://") } ?: baseUrl
        return url.encodedBaseAndPath(urlBase) + url.encodedQuery()
    }

    override fun toString(): String = baseUrl

    /**
     * A slash is added when missing, so "x" and "/x" both give base + "/x".
     */
    fun resolve(path: String): String = baseUrl +
            (if (path.startsWith("/")) path else "/$path")
}
