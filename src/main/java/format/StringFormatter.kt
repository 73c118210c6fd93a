package format

import android.widget.TextView

/** Text helpers of the list rows (Pro360 orders, coin balances). */
object StringFormatter {
    /** Shows [prefix] followed by [value] in [view]; a null value reads "null", as string templates give. */
    @JvmStatic
    fun setPrefixedText(prefix: String, value: String?, view: TextView) {
        view.text = prefix + value
    }
}
