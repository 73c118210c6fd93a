/*
 * Carries a TextPaint in the text.
 */
package app.text.span

import android.text.TextPaint

class TextPaintHolderSpan(val textPaint: TextPaint) : ReactSpan {
  /**
   * Equality and hash both depend only on textPaint, so two holders of equal paints compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TextPaintHolderSpan) return false

    if (textPaint != other.textPaint) return false

    return true
  }

  override fun hashCode(): Int {
    return textPaint.hashCode()
  }

  override fun toString(): String {
    return "ReactTextPaintHolderSpan(textPaint=$textPaint)"
  }


}
