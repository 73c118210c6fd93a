/*
 * Maps a color span to a Sequence.Color that holds an optional color int and the parsed inner
 * content. The text between the opening tag's ">" and "</color>" is parsed again by SequenceParser
 * with cloned params. The hex and token attributes are read from the text between the tag start
 * and the closing tag.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.Color

import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence
import io.privonor.utils.widget.notification.htmlparser.SequenceParser

internal object ColorSequenceMapper : SequenceMapper() {

    data class MapperSequence(
        val color: Int?,
        val sequenceList: List<Sequence>
    )

    override val startTag: String
        get() = "<color"
    override val endTag: String
        get() = "</color>"

    override fun mapSequence(activity: Activity, params: PrivonorHtmlParserParams, sequenceStart: Int): Sequence {
        // With no ">" the content start falls to the string end, so the content is empty when the
        // closing tag is also missing.
        val sequenceContentStart = params.html.indexOf(">", sequenceStart)
            .takeUnless {
                it == -1
            }
            ?.plus(1)
            ?: params.html.length

        val sequenceContentEnd = params.html.indexOf(endTag, sequenceStart)
            .takeUnless {
                it == -1
            }
            .run {
                this ?: params.html.length
            }

        // This span runs from the tag start up to the closing tag, so the attribute lookup also
        // scans the inner text.
        val colorTagString = params.html.substring(
            startIndex = sequenceStart,
            endIndex = sequenceContentEnd
        )

        val sequenceContent = params.html.substring(
            startIndex = sequenceContentStart,
            endIndex = sequenceContentEnd
        )

        val sequenceList = SequenceParser.parseSequence(activity, params.clone(html = sequenceContent))

        val hex = extractAttribute(valueKey = "hex", html = colorTagString)
        val token = extractAttribute(valueKey = "token", html = colorTagString)

        val rawColor = hex?.let {
            // Color.parseColor throws on text it can't read, which becomes null here instead of
            // failing the whole span; "#FF0000" gives opaque red.
            try {
                Color.parseColor(it)
            } catch (e: Exception) {
                null
            }
        }

        // A token, when present, decides the color; unknown tokens give no color.
        val color = if (token != null) {
            when (token) {
                "primary_color" -> params.primaryColor
                else -> null
            }
        } else {
            rawColor
        }

        return Sequence.Color(
            MapperSequence(
                color = color,
                sequenceList = sequenceList
            )
        )
    }
}
