/*
 * Defines the contract each tag mapper fills. A start and end tag locate a span in the markup, and
 * mapSequence turns the span at a given index into a Sequence. Shared helpers find tags and read
 * quoted attributes.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity

import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

internal sealed class SequenceMapper {


    abstract val startTag: String
    abstract val endTag: String

    abstract fun mapSequence(activity: Activity, params: PrivonorHtmlParserParams, sequenceStart: Int): Sequence

    /**
     * Returns the index just past the end tag, or -1 if none follows; for "<b>hi</b>" from 0 that
     * is 5 + 4 = 9.
     */
    fun checkEndIndex(startIndex: Int, html: String): Int {
        val sequenceEnd = html.indexOf(endTag, startIndex)
        if (sequenceEnd == -1) {
            return sequenceEnd
        }
        return sequenceEnd + endTag.length
    }

    fun checkStartIndex(startIndex: Int, html: String): Int {
        return html.indexOf(startTag, startIndex)
    }

    companion object {

        /** Returns the quoted value of the attribute [valueKey] in [html], or null if there is none. */
        fun extractAttribute(valueKey: String, html: String): String? {
            // Only the first occurrence of the key counts, and "=" must come before the first
            // quote after it; for width="24" the "=" sits at 5, the quote at 6 and the closing
            // quote at 9, giving "24".
            val start = html.indexOf(valueKey)

            val firstEqualIndex = html.indexOf("=", start)
            val firstFileIndex = html.indexOf("\"", start)

            if (start == -1 || firstFileIndex == -1 || firstEqualIndex == -1) {
                return null
            }
            if (firstEqualIndex > firstFileIndex) {
                return null
            }

            val uriStart = firstFileIndex + 1
            val uriEnd = html.indexOf("\"", uriStart)

            if (uriEnd == -1) {
                return null
            }

            return html.substring(startIndex = uriStart, endIndex = uriEnd)
        }
    }
}
