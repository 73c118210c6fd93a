/*
 * Takes up a fixed width in the text without drawing anything, and sets the line metrics so it
 * sits ascent pixels above the baseline.
 */
package app.text.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class FixedWidthSpan(val index: Int, val width: Int, val ascent: Int) : ReplacementSpan(), ReactSpan {
  override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    //Invisible
  }

  /**
   * An ascent of 20 sets fm.ascent and fm.top to -20, with descent and bottom 0.
   */
  override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
    if (fm != null) {
      fm.ascent = -ascent
      fm.descent = 0
      fm.top = fm.ascent
      fm.bottom = 0
    }

    return width
  }
}
