/*
 * Applies letter spacing both when measuring and when drawing, so measured widths match drawn
 * text.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(val letterSpacing: Float) : MetricAffectingSpan(), ReactSpan {
  override fun updateDrawState(paint: TextPaint) {
    // NaN means the paint's own spacing is left unchanged.
    if (!letterSpacing.isNaN())
      paint.letterSpacing = letterSpacing
  }

  override fun updateMeasureState(paint: TextPaint) {
    if (!letterSpacing.isNaN())
      paint.letterSpacing = letterSpacing
  }
}
