package com.pelvotec.ui.element

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/** One box of a pin input: an edit text that the receipt screens fill, clear and focus box by box. */
class PinEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {
    private var delListener: (() -> Any?)? = null

    /**
     * The delete key in this box runs [listener] in place of deleting a character: the screen
     * clears its last filled box and moves the focus there.
     */
    fun setDelListener(listener: () -> Any?) {
        delListener = listener
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val listener = delListener
        if (keyCode == KeyEvent.KEYCODE_DEL && listener != null) {
            listener()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Soft keyboards delete through the input connection, which hands the delete key to [onKeyDown]. */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(connection, true) {
            override fun sendKeyEvent(event: KeyEvent): Boolean {
                if (event.keyCode == KeyEvent.KEYCODE_DEL && delListener != null) {
                    if (event.action == KeyEvent.ACTION_DOWN) onKeyDown(event.keyCode, event)
                    return true
                }
                return super.sendKeyEvent(event)
            }

            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                if (beforeLength == 1 && afterLength == 0 && delListener != null) {
                    return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
