/*
 * Base activity that hides the soft keyboard when the user touches down outside a focused
 * EditText. dispatchTouchEvent checks each ACTION_DOWN, isShouldHideInput tests the touch against
 * the focused view's bounds, and hideSoftInput closes the keyboard before focus is cleared. The
 * event is always passed on to normal dispatch afterwards.
 */
package com.pelvotec.ui

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            val action = actionMasked
            if (action == MotionEvent.ACTION_DOWN) {
                val focusView = currentFocus
                focusView?.apply {
                    if (isShouldHideInput(this, ev)) {
                        hideSoftInput(windowToken)
                        clearFocus()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isShouldHideInput(v: View, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val editTextLocation = intArrayOf(0, 0)
            v.getLocationInWindow(editTextLocation)
            val left = editTextLocation[0]
            val top = editTextLocation[1]
            val canvasWidth = v.width
            val canvasHeight = v.height
            val right = left + canvasWidth
            val bottom = top + canvasHeight
            // Strict comparisons mean a touch exactly on an edge counts as outside: an EditText at
            // left 100 with width 200 hides the keyboard on a touch at x = 300.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput(token: IBinder?) {
        val imm = (getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        // A null token skips the call, so nothing is hidden.
        token?.let {
            imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
