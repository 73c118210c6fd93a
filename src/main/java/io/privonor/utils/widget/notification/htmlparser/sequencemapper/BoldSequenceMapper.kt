/*
 * Turns a bold span of the markup into a Sequence.Bold. It cuts out the text between the opening
 * tag's ">" and the first "</b>". It hands that text to SequenceParser.parseSequence with params
 * cloned to hold only that text, and wraps the resulting list.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity

import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

internal object BoldSequenceMapper : SequenceMapper() {

    data class MapperSequence(
        val sequenceList: List<Sequence>
    )

    override val startTag: String
        get() = "<b"
    override val endTag: String
        get() = "</b>"

    override fun mapSequence(activity: Activity, params: PrivonorHtmlParserParams, sequenceStart: Int): Sequence {
        // Content begins just past the first ">" at or after the tag start; with no ">" it begins
        // just past the start tag.
        val sequenceContentStart = params.html.indexOf(">", sequenceStart).takeUnless { it == -1 }
            ?.plus(1) ?: (sequenceStart + startTag.length)
        // The first "</b>" after the tag start ends the span, and with none the content runs to
        // the end of the string; for "<b>hi</b>" at 0 the start is 3 and the end is 5, giving
        // "hi".
        val sequenceContentEnd = params.html.indexOf(endTag, sequenceStart)
        val innerContent = params.html.substring(
            startIndex = sequenceContentStart,
            endIndex = sequenceContentEnd.takeUnless { it == -1 } ?: params.html.length
        )

        val sequenceList = SequenceParser.parseSequence(activity, params.clone(html = innerContent))

        return Sequence.Bold(
            MapperSequence(sequenceList = sequenceList)
        )
    }
}
