/*
 * Fades text by scaling the paint's alpha by a factor, and does the same to any background color
 * that is not transparent.
 */
package app.text.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.roundToInt

class AlphaSpan(val alpha: Float): CharacterStyle(), UpdateAppearance, ReactSpan {
  override fun updateDrawState(paint: TextPaint) {
    // A factor of 0.5 on fully opaque text gives 127.5, which rounds to 128.
    paint.alpha = (Color.alpha(paint.color) * alpha).roundToInt()

    if (paint.bgColor != Color.TRANSPARENT) {
      paint.bgColor = Color.argb(
        (Color.alpha(paint.bgColor) * alpha).roundToInt(),
        Color.red(paint.bgColor),
        Color.green(paint.bgColor),
        Color.blue(paint.bgColor))
    }
  }
}
