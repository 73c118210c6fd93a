/*
 * Describes one formatting range from start to end of the rendered text, carrying bold, color or
 * image data.
 */
package io.privonor.utils.widget.notification.htmlparser.sequencerenderer

import android.graphics.drawable.Drawable

sealed class Formatter {
    data class Bold(val start: Int, val end: Int) : Formatter()
    data class Color(val start: Int, val end: Int, val color: Int?) : Formatter()
    data class Image(val start: Int, val end: Int, val drawable: Drawable) : Formatter()
}
