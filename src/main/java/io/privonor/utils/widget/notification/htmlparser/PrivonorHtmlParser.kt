/*
 * Turns a notification's HTML into styled text. SequenceParser first splits params.html into
 * sequences on the calling thread. Those sequences, the image loader, the executor and the
 * callback then go to a SequenceRenderer, whose output reaches onRender.
 */
package io.privonor.utils.widget.notification.htmlparser

import android.app.Activity
import android.text.SpannableString
import io.privonor.executor.JoExecutorScope
import io.privonor.utils.widget.notification.htmlparser.sequencerenderer.SequenceRenderer

object PrivonorHtmlParser {

    fun parseHtml(
        activity: Activity,
        exec: JoExecutorScope,
        params: PrivonorHtmlParserParams,
        onRender: (SpannableString) -> Unit
    ) {
        val sequenceRenderer = SequenceRenderer(
            sequences = SequenceParser.parseSequence(activity, params),
            imageLoader = params.imageLoader,
            exec = exec,
            onRender = onRender
        )
        // Rendering starts only after parsing has finished, because the sequences are built in the
        // constructor argument above.
        sequenceRenderer.renderSequence(activity)
    }
}
