package app.ui.click

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within 600 ms of the last handled one.
class DebouncedClickListener(
    private val action: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < 600L) return
        action.invoke(v)
        // The window starts after the action returns, so time spent inside the action does not
        // count toward the 600 ms.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
