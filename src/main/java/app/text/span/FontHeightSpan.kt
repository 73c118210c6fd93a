/*
 * Grows or shrinks each line's ascent and descent to reach a target height, rounded up, and
 * spreads the difference over both sides.
 */
package app.text.span

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil
import kotlin.math.floor

class FontHeightSpan(height: Float) : LineHeightSpan, ReactSpan {
  val ascentOffset = ceil(height.toDouble()).toInt()

  override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanTop: Int, lineTop: Int, fm: Paint.FontMetricsInt) {
    val lineHeight = fm.descent - fm.ascent
    // For height 30 with ascent -20 and descent 7, lineHeight is 27 and offset 1.5, which gives
    // ascent -22 and descent 8.
    val offset = (ascentOffset - lineHeight) / 2F
    fm.ascent -= ceil(offset.toDouble()).toInt()
    fm.descent += floor(offset.toDouble()).toInt()
    // top and bottom change only on the first and last line of the text.
    if (start == 0)
      fm.top = fm.ascent
    if (end == text.length)
      fm.bottom = fm.descent
  }
}
