package input

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

/**
 * The keyboard's action key on one field of a chain (kind 1: the water number's fields): focus moves
 * to [next], or, on the last field, leaves the field.
 */
class EditorActionListener(private val kind: Int, private val current: EditText, private val next: EditText?) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        current.clearFocus()
        next?.requestFocus()
        return false
    }
}
