/*
 * Helpers for reading HTTP responses: one takes the charset from the Content-Type header, and the
 * other wraps the body in a gzip decoder when the response is marked gzip.
 */
package io.privonor.johttp

import java.io.InputStream
import java.net.HttpURLConnection
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPInputStream

// Reads the charset parameter of the Content-Type header; null if absent or not supported.
internal fun HttpURLConnection.parseCharset(): Charset? {
    // Parts with no '=' or more than one '=' are skipped, so 'text/html; charset="UTF-8"' yields
    // UTF-8.
    return getHeaderField("Content-Type")?.let { header ->
        header.split(';')
            .asSequence()
            .map { part -> part.split('=').map { it.trim() } }
            .find { it.size == 2 && it[0].equals("charset", ignoreCase = true) }
            ?.get(1)
            ?.trim()
            ?.trim('"')
            ?.let { runCatching { Charset.forName(it) }.getOrNull() }
    }
}

internal fun decodeGzip(stream: InputStream?, contentEncoding: String?): InputStream? {
    if (stream == null) return null
    // The match is case-insensitive, and any other value, such as "gzip, deflate", returns the
    // stream unchanged.
    return if (contentEncoding?.lowercase(Locale.US) == "gzip") GZIPInputStream(stream) else stream
}
