/*
 * Maps a self-closing image tag to a Sequence.Image that carries an optional bundled drawable, the
 * href value as a URL, and a width and height. Only the tag text up to the first ">" is read. Its
 * attributes are pulled out with extractAttribute and the sizes are parsed to ints. The image has
 * no inner content, so nothing is parsed recursively.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencemapper

import android.app.Activity
import android.graphics.drawable.Drawable

import io.privonor.R
import io.privonor.utils.widget.notification.htmlparser.PrivonorHtmlParserParams
import io.privonor.utils.widget.notification.htmlparser.Sequence

internal object ImageSequenceMapper : SequenceMapper() {

    data class MapperSequence(
        val drawable: Drawable?,
        val url: String?,
        val width: Int,
        val height: Int
    )

    override val startTag: String
        get() = "<img"
    override val endTag: String
        get() = "/>"

    override fun mapSequence(activity: Activity, params: PrivonorHtmlParserParams, sequenceStart: Int): Sequence {
        val sequenceContentEnd = params.html.indexOf(">", sequenceStart)
            .takeUnless {
                it == -1
            }
            .run {
                this ?: params.html.length
            }

        val imgTagSequence = params.html.substring(sequenceStart, sequenceContentEnd)

        val uri = extractAttribute(valueKey = "href", imgTagSequence)
        val token = extractAttribute(valueKey = "token", imgTagSequence)
        val widthRaw = extractAttribute(valueKey = "width", imgTagSequence)
        val heightRaw = extractAttribute(valueKey = "height", imgTagSequence)

        // A missing or non-integer size becomes 0, so width="24" height="x" gives width 24 and
        // height 0.
        val width = widthRaw?.let {
            try {
                it.toInt()
            } catch (e: Exception) {
                null
            }
        }
            .run {
                this ?: 0
            }

        val height = heightRaw?.let {
            try {
                it.toInt()
            } catch (e: Exception) {
                null
            }
        }
            .run {
                this ?: 0
            }

        // Only the "coin" token resolves to a bundled drawable, and any other token or none leaves
        // drawable null; the href is passed on either way.
        val drawable = when (token) {
            "coin" -> activity.resources.getDrawable(R.drawable.notification_coin_icon, null)
            else -> null
        }

        return Sequence.Image(
            MapperSequence(
                drawable = drawable,
                url = uri,
                width = width,
                height = height
            )
        )
    }
}
