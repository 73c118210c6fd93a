/*
 * A LinearLayout created from a Context alone, with an internal setName hook.
 */
package view

import android.content.Context
import android.widget.LinearLayout

class NamedLinearLayout(context: Context) : LinearLayout(context) {
    internal fun setName(name: String) {
    }
}
