/*
 * Splits params.html into an ordered list of Sequence pieces. Starting at index 0,
 * collectSequences asks each mapper where its next tag starts and picks the earliest. It emits the
 * text before that tag as Text and lets the chosen mapper build its own sequence. It then recurses
 * from the index the mapper's checkEndIndex returns. When no mapper finds a start, the remainder
 * becomes one Text. An index of -1 stops the recursion.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.BoldSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ColorSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.ImageSequenceMapper
import io.privonor.utils.widget.notification.htmlparser.sequencemapper.SequenceMapper

internal object SequenceParser {

    /**
     * Order matters on ties. associate keeps the last pair for a duplicate key, so if two mappers
     * report the same start, the later one in this array wins.
     */
    private val mappers = arrayOf<SequenceMapper>(ImageSequenceMapper, BoldSequenceMapper, ColorSequenceMapper)

    private fun collectSequences(
        activity: Activity,
        params: PrivonorHtmlParserParams,
        fromIndex: Int,
    ): ArrayList<Sequence> {
        val builder = ArrayList<Sequence>()
        // A -1 start, as returned by checkEndIndex, ends the list without adding anything more.
        if (fromIndex == -1) {
            return builder
        }
        val htmlString = params.html

        // First Check if we have a mapper
        val startIndexes = mappers
            .map { m -> m.checkStartIndex(fromIndex, htmlString) }
            .mapIndexedNotNull { i, index -> if (index != -1) Pair(index, mappers[i]) else null }
            .associate { p -> p }

        // For example, if Image reports 12 and Bold reports 5, nextIndex is 5, so the bold tag is
        // handled first.
        val nextIndex = startIndexes.keys.minOrNull()

        // If fromIndex equals the string length, this adds an empty Text.
        if (nextIndex == null) {
            // Add the rest of the string as text since no mapper was found
            builder.add(Sequence.Text(htmlString.substring(fromIndex, htmlString.length)))
        } else {
            val mapper = startIndexes[nextIndex]
            if (mapper != null) {
                // Add all characters up to the found mapper starting character
                builder.add(Sequence.Text(htmlString.substring(fromIndex, nextIndex)))
                // When the tag sits right at fromIndex, the Text added just before this is empty.
                builder.add(mapper.mapSequence(activity, params, nextIndex))
                // Parsing resumes at whatever index checkEndIndex returns. Each handled tag adds
                // one level of recursion.
                val currentIndex = mapper.checkEndIndex(fromIndex, htmlString)
                builder.addAll(collectSequences(activity, params, currentIndex))
            }
        }

        return builder
    }

    /**
     * Parsing always starts at index 0 of the already built html, after any "<br />" replacement.
     */
    fun parseSequence(
        activity: Activity,
        params: PrivonorHtmlParserParams,
    ): List<Sequence> = collectSequences(activity, params, 0)
}
