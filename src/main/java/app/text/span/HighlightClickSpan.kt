/*
 * A clickable span that sends a type 9 text event for its fixed tag. It can paint a background
 * highlight.
 */
package app.text.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.bridge.event.TextEvent
import app.bridge.getEventDispatcher
import app.bridge.getSurfaceId
import com.facebook.react.bridge.ReactContext

class HighlightClickSpan(val reactTag: Int): ClickableSpan(), ReactSpan {
  /**
   * highlightColor is used only while highlightEnabled is true.
   */
  var highlightColor: Int = Color.TRANSPARENT
  var highlightEnabled: Boolean = false

  override fun onClick(view: View) {
    val reactContext = view.context as ReactContext
    val eventDispatcher = reactContext.getEventDispatcher()
    val surfaceId = reactContext.getSurfaceId()
    eventDispatcher.dispatch(TextEvent(surfaceId, reactTag, 9))
  }

  /**
   * The super call is left out, so the usual link color and underline are not applied; the text
   * changes only when the highlight is on.
   */
  override fun updateDrawState(ds: TextPaint) {
    if (highlightEnabled)
      ds.bgColor = highlightColor
  }
}
