/*
 * Provides a clickable text span inside a bottom sheet. A click forwards the widget to a
 * receipt-home click handler and then closes the sheet. The link is drawn in the app's primary
 * colour.
 */
package app.analytics

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.pelvotec.R
import app.dialog.AppBottomSheetDialog
import app.receipt.ReceiptHomeClickHandler

class DialogLinkSpan(
    private val linkAction: ReceiptHomeClickHandler,
    private val dialog: AppBottomSheetDialog,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        linkAction.invoke(widget)
        dialog.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        // linkColor must be set before super, because ClickableSpan.updateDrawState copies
        // ds.linkColor into the text colour and turns on underlining.
        ds.linkColor = ContextCompat.getColor(context, R.color.colorPrimary)
        super.updateDrawState(ds)
    }
}
