/*
 * Applies a drop shadow with the given offset, blur radius and color to the spanned text.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(val dx: Float, val dy: Float, val radius: Float, val shadowColor: Int) :
  CharacterStyle(), ReactSpan {

  override fun updateDrawState(textPaint: TextPaint) {
    textPaint.setShadowLayer(
      radius,
      dx,
      dy,
      shadowColor
    )
  }

}
