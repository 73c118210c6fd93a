package extensions

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring further clicks for [intervalMillis] after one is taken. */
fun View.throttleFirstInMillis(intervalMillis: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= intervalMillis) {
            lastClick = now
            action(view)
        }
    }
}
