/*
 * Turns a tree of parsed sequences into a SpannableString and delivers it through onRender.
 * renderSequence flattens the tree into one plain text string and records a Formatter range for
 * each bold, color or image node; updateSequence then applies those ranges as spans. text and
 * formatters are shared state: createContent fills them, updateSequence reads them, and
 * clearRenderer resets them before each pass. Remote images first render as transparent
 * placeholders. When a load succeeds, the placeholder formatter is swapped for the bitmap and the
 * whole string is rebuilt and delivered again.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.res.ResourcesCompat

import io.privonor.R
import io.privonor.executor.JoExecutorScope
import io.privonor.internal.imageloader.PrivonorImageLoader
import io.privonor.utils.widget.notification.htmlparser.Sequence

internal class SequenceRenderer(
    private val sequences: List<Sequence>,
    private val imageLoader: PrivonorImageLoader?,
    private val exec: JoExecutorScope,
    private val onRender: (SpannableString) -> Unit
) {
    /**
     * Plain text built up by createContent; every formatter's start and end index into it.
     */
    private var text = ""
    private lateinit var renderedSequence: SpannableString
    /**
     * Ranges to style, in the order createContent adds them; successful image loads change this
     * list later from their callbacks.
     */
    private val formatters = ArrayList<Formatter>()

    /**
     * Clear, build and render run in one exec.cpu block, so each call starts from empty state.
     * onRender fires once for this pass and once more for each remote image that loads.
     */
    fun renderSequence(activity: Activity) {
        exec.cpu {
            clearRenderer()

            createContent(activity, sequences)

            updateSequence(activity)
        }
    }

    /**
     * Without this reset, a second renderSequence call would append to the previous text and apply
     * its old ranges again.
     */
    private fun clearRenderer() {
        text = ""
        formatters.clear()
    }

    // Builds the spannable text from the collected formatters and hands it to the UI thread.
    private fun updateSequence(activity: Activity) {
        val resultText = SpannableString(text)
        formatters.forEach { formatter ->
            when (formatter) {
                is Formatter.Bold -> {
                    // The bold font resource is looked up for each Bold formatter, and only its
                    // style flags go into the StyleSpan; a null font skips the span.
                    val font = ResourcesCompat.getFont(activity, R.font.bold)
                    if (font != null) {
                        val fontStyleSpan = StyleSpan(font.style)
                        resultText.setSpan(
                            fontStyleSpan,
                            formatter.start,
                            formatter.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                is Formatter.Color -> {
                    // A null color leaves the range unstyled, but the child text inside it stays.
                    if (formatter.color != null) {
                        resultText.setSpan(
                            ForegroundColorSpan(formatter.color),
                            formatter.start,
                            formatter.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                is Formatter.Image -> {
                    // The image span covers the placeholder characters, so the drawable is shown
                    // in their place.
                    resultText.setSpan(
                        CenteredImageSpan(formatter.drawable),
                        formatter.start,
                        formatter.end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        renderedSequence = resultText

        // onRender receives the string built in this pass; each later successful image load calls
        // this method again with a new string.
        exec.ui {
            onRender(renderedSequence)
        }
    }

    /**
     * Depth-first walk that appends text and records ranges. Each container reads text.length
     * before recursing into its children and again after, so its range covers everything they add.
     * Example: after "x", a Color node holding Text "ab" yields start 1 and end 3.
     */
    private fun createContent(
        activity: Activity,
        list: List<Sequence>
    ) {
        list.forEach { sequence ->
            val start = text.length
            when (sequence) {
                is Sequence.Color -> {
                    createContent(
                        activity = activity,
                        list = sequence.value.sequenceList
                    )
                    formatters.add(
                        Formatter.Color(
                            start = start,
                            end = text.length,
                            color = sequence.value.color
                        )
                    )
                }
                is Sequence.Bold -> {
                    createContent(
                        activity = activity,
                        list = sequence.value.sequenceList
                    )
                    formatters.add(
                        Formatter.Bold(start = start, end = text.length)
                    )
                }
                is Sequence.Image -> {
                    // An image with neither a drawable nor a url adds no text and no formatter.
                    if (sequence.value.drawable != null || sequence.value.url != null) {
                        // Example: with text "Hi ", the image gets start 3 and end 10, because
                        // IMAGE_RESOURCE is seven characters long.
                        text += IMAGE_RESOURCE
                        val end = text.length

                        // Bounds are set to the sequence's width and height before the drawable is
                        // placed in a span.
                        sequence.value.drawable?.let { drawable ->
                            drawable.setBounds(
                                0,
                                0,
                                sequence.value.width,
                                sequence.value.height
                            )
                            formatters.add(
                                Formatter.Image(
                                    start = start,
                                    end = end,
                                    drawable = drawable
                                )
                            )
                        }

                        // When both a drawable and a url are present, two formatters cover the
                        // same range, and the url one is added last.
                        sequence.value.url?.let { url ->
                            // Transparent placeholder until the remote image has been loaded
                            val transparent = ColorDrawable(
                                activity.resources.getColor(android.R.color.transparent)
                            )
                            transparent.setBounds(
                                0,
                                0,
                                sequence.value.width,
                                sequence.value.height
                            )
                            val image = Formatter.Image(
                                start = start,
                                end = end,
                                drawable = transparent
                            )
                            formatters.add(image)
                            // With a null imageLoader the transparent placeholder is never
                            // replaced; onError also leaves it in place.
                            imageLoader?.loadImage(
                                imageURL = url,
                                imageWidth = sequence.value.width,
                                imageHeight = sequence.value.height,
                                onSuccess = { loadedImage ->
                                    exec.cpu {
                                        val drawable = BitmapDrawable(
                                            activity.resources,
                                            loadedImage
                                        )
                                        drawable.setBounds(
                                            0,
                                            0,
                                            sequence.value.width,
                                            sequence.value.height
                                        )
                                        // remove matches on data-class equality of start, end and
                                        // drawable, and the bitmap formatter then takes over the
                                        // same range.
                                        formatters.remove(image)
                                        formatters.add(
                                            Formatter.Image(
                                                start = start,
                                                end = end,
                                                drawable = drawable
                                            )
                                        )

                                        // Rebuilds the whole string from the current text and
                                        // formatters and delivers it through onRender again.
                                        updateSequence(activity)
                                    }
                                },
                                onError = {}
                            )
                        }
                    }
                }
                is Sequence.Text -> {
                    // Text sequences add characters only, never a formatter.
                    text += sequence.value
                }
            }
        }
    }

    companion object {
        /**
         * Stands in for each image in the text; the image span is laid over these seven
         * characters.
         */
        private const val IMAGE_RESOURCE = "%image%"
    }
}
