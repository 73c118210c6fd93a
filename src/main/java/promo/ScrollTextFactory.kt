package promo

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import com.pelvotec.ui.mobilestore.ScrollingPromoTextView

/** Makes the rows that [switcher] scrolls through: one ellipsized line in its text size (pixels) and colour. */
class ScrollTextFactory(private val context: Context, private val switcher: ScrollingPromoTextView) : ViewSwitcher.ViewFactory {
    override fun makeView(): View = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, switcher.textSize)
        setTextColor(switcher.textColor)
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }
}
