/*
 * Applies a font chosen by style, weight, family, path and asset manager to the paint through
 * applyFontToPaint.
 */
package app.text.span

import android.content.res.AssetManager
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import app.text.font.applyFontToPaint

class TypefaceSpan(val fontStyle: Int, val fontWeight: Int, val fontFamily: String, val fontPath: String, val assetManager: AssetManager) : MetricAffectingSpan(), ReactSpan {
  companion object {
    const val DEFAULT_VALUE = 0
  }

  override fun updateDrawState(ds: TextPaint) {
    applyFontToPaint(ds, fontStyle, fontWeight, fontFamily, fontPath, assetManager)
  }

  /**
   * Applying the font while measuring as well keeps line widths in step with what is drawn.
   */
  override fun updateMeasureState(paint: TextPaint) {
    applyFontToPaint(paint, fontStyle, fontWeight, fontFamily, fontPath, assetManager)
  }
}
