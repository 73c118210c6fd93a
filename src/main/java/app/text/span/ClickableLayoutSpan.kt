/*
 * On click, finds the view's prepared layout, takes the tag stored at this span's index and
 * dispatches a text event of type 9 for it. The span leaves the text's look as it was.
 */
package app.text.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.bridge.event.TextEvent
import app.bridge.getEventDispatcher
import app.bridge.getSurfaceId
import app.text.view.PreparedLayoutView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.views.text.PreparedLayoutTextView

class ClickableLayoutSpan(val index: Int) : ClickableSpan(), ReactSpan {
  override fun onClick(view: View) {
    val reactContext = view.context as ReactContext

    // If the view holds no prepared layout, the click does nothing.
    val preparedLayout =
      when (view) {
        is PreparedLayoutTextView -> view.preparedLayout
        is PreparedLayoutView -> view.preparedLayout
        else -> null
      }?:return

    // Reads the tag at this span's index in the layout's d array.
    val reactTag = preparedLayout.d[index]
    val eventDispatcher = reactContext.getEventDispatcher()
    val surfaceId = reactContext.getSurfaceId()
    eventDispatcher.dispatch(TextEvent(surfaceId, reactTag, 9))
  }

  override fun updateDrawState(ds: TextPaint) {
    // Leaves the text appearance unchanged
  }
}
