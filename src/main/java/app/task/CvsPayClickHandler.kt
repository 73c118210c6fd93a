/*
 * Renders barcode payment states into a CVSBarcodePayFragment and handles its toggle and
 * navigation clicks. The constructor's type chooses which of these one invoke call does. For
 * TYPE_ALL_BARCODE the argument is a barcode state that updates the error, empty, loading and
 * success views. The two expand types ignore the argument and flip a fragment flag, which both
 * picks the collapse direction and is kept for the next click. Every other type opens a
 * BillFragment. Every branch except the last dereferences fragment.binding with !!, so invoke must
 * only run while the fragment's binding is set.
 */
package app.task

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.barcode.CircleBinding
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.R
import com.pelvotec.ui.barcodepay.CVSBarcodePayFragment
import com.pelvotec.ui.bill.BillFragment

class CvsPayClickHandler(
    private val fragment: CVSBarcodePayFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(state: Any?) {
        when (type) {

            TYPE_ALL_BARCODE -> {
                // The cast throws ClassCastException for null or for any value that is not a
                // BarcodeState, so this type must only receive barcode states.
                val tempState = state as BarcodeState

                when (tempState) {
                    BarcodeStates.ERROR -> {
                        fragment.binding!!.apply {
                            val errorDialog = contentScroll as CircleBinding
                            (errorDialog.secondary as TextView).text = "系統繁忙，請稍後再試。"
                            (errorDialog.primary as View).visibility = View.VISIBLE
                        }
                    }

                    // Loading changes nothing here; the emptyState.target visibility set after
                    // this when covers it.
                    BarcodeStates.LOADING -> {

                    }


                    is CVSPaySuccess -> {
                        // Success also sets hideStatusBar and calls setScreenBrightness with true
                        // on the attached activity; with no activity the brightness call is
                        // skipped.
                        fragment.hideStatusBar = true
                        fragment.activity?.let { AppUtils.setScreenBrightness(it, true) }
                        fragment.binding!!.apply {
                            // The partial-payment section is shown only when a partial barcode
                            // came back.
                            dateText2.visibility = if (tempState.partBarcode != null) View.VISIBLE else View.GONE

                            // Amount strings are parsed as Double and truncated to Int before
                            // formatting, so "1234.9" is passed as 1234; a null or non-numeric
                            // amount puts the text null inside the template.
                            contentScroll2.text = "$ ${
                                tempState.allAmount?.toDoubleOrNull()?.let {
                                    AppUtils.formatThousands(it.toInt())
                                }
                            }元"

                            summaryLayout.text = "$ ${
                                tempState.partAmount?.toDoubleOrNull()?.let {
                                    AppUtils.formatThousands(it.toInt())
                                }
                            }元"

                            // Each of the three barcode strings goes to its own image; a missing
                            // string is drawn from an empty string rather than skipped.
                            tempState.allBarcode?.let {
                                AppUiHelper.showBarcode(avatarImage as ImageView, it.barcode_1.orEmpty())
                                AppUiHelper.showBarcode(sheetHandle as ImageView, it.barcode_2.orEmpty())
                                AppUiHelper.showBarcode(shadowView as ImageView, it.barcode_3.orEmpty())
                            }

                            tempState.partBarcode?.let {
                                AppUiHelper.showBarcode(coverImage, it.barcode_1.orEmpty())
                                AppUiHelper.showBarcode(badgeImage, it.barcode_2.orEmpty())
                                AppUiHelper.showBarcode(bottomBar as ImageView, it.barcode_3.orEmpty())
                            }
                        }
                    }

                    BarcodeStates.EMPTY -> {
                        fragment.binding!!.let {
                            it.headerDivider.visibility = View.VISIBLE
                        }
                    }

                }

                // Runs after every state, so emptyState.target is visible only while loading and
                // is hidden once any other state arrives.
                fragment.binding!!.apply {
                        (emptyState.target as View).visibility =
                            if (tempState == BarcodeStates.LOADING) View.VISIBLE else View.GONE
                }
            }



            // fragment.loading acts as the expanded flag for the full-payment section. When it is
            // true, the arrow turns down, contentScroll2 is hidden and amountText shrinks to
            // shortSizePx; when false, amountText grows to longSizePx. The flag flips afterwards,
            // so starting from false the first click expands.
            TYPE_EXPAND_ALL -> {
                fragment.binding!!.apply {
                    (titleText as ImageView).setImageResource(
                        if (fragment.loading) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
                    )
                    if (fragment.loading) {
                        contentScroll2.visibility = View.INVISIBLE
                        AppUtils.animateHeight(amountText, fragment.shortSizePx, 300)
                    } else {
                        contentScroll2.visibility = View.VISIBLE
                        AppUtils.animateHeight(amountText, fragment.longSizePx, 300)
                    }
                }
                fragment.loading = !fragment.loading
            }

            // Same toggle for the partial-payment section, driven by fragment.firstVisit and
            // resizing dateText2.
            TYPE_EXPAND_PART -> {
                fragment.binding!!.apply {
                    dateText.setImageResource(
                        if (fragment.firstVisit) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
                    )
                    if (fragment.firstVisit) {
                        summaryLayout.visibility = View.INVISIBLE
                        AppUtils.animateHeight(dateText2, fragment.shortSizePx, 300)
                    } else {
                        summaryLayout.visibility = View.VISIBLE
                        AppUtils.animateHeight(dateText2, fragment.longSizePx, 300)
                    }
                }
                fragment.firstVisit = !fragment.firstVisit
            }

            else -> {
                fragment.activity?.let { activity ->
                    val fragment = BillFragment().apply {
                        arguments = Bundle().apply {
                            putString("INVOICE_ID", null)
                            putSerializable("INFO_MODEL", null)
                            putSerializable(
                                "CUSTOMER_TYPE",
                                null
                            )
                        }
                    }
                    AppUtils.addFragment(activity, fragment)
                }
            }
        }
    }

    companion object {
        /**
         * Any type value outside these three reaches the else branch and opens the bill page.
         */
        const val TYPE_ALL_BARCODE = 0
        const val TYPE_EXPAND_ALL = 1
        const val TYPE_EXPAND_PART = 2
    }
}
