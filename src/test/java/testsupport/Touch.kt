package testsupport

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Taps [view] as a finger does: the window is laid out and scrolled until [view] is in reach, then a press and
 * a release at the centre of the part of [view] that shows go to the window, which hands them to whatever view
 * lies there. Fails when [view] shows nothing (no height, off the screen).
 */
fun tapAsTouch(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val shown = Rect()
    assertTrue("$view shows nothing", view.isShown && view.getGlobalVisibleRect(shown) && shown.height() > 0)
    val x = shown.exactCenterX()
    val y = shown.exactCenterY()
    val now = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
