package app.task

import android.os.Bundle
import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.ui.barcodepay.StoreBarcodePayFragment
import com.pelvotec.ui.bill.BillFragment

/**
 * kind picks the behaviour: 0 renders a BarcodeState passed as v, and any other value opens a
 * BillFragment and ignores v.
 */
class StoreBarcodePayCallback(val f: StoreBarcodePayFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (kind) {
        0 -> {
            val state = v as BarcodeState?
            if (state is StorePaySuccess) {
            val parameter = state.barcodeParameter

            // An unparseable or missing subtotal counts as 0, so the amount label keeps its
            // previous text unless the total is positive.
            if (((parameter.invoiceSubtotal_all.toDoubleOrNull()
                    ?: 0
                    ).toInt()) > 0
            ) {
                f.binding!!.sessionProvider.text =
                    "$ ${(parameter.invoiceSubtotal_all.toDoubleOrNull()?.let { AppUtils.formatThousands(it.toInt()) })}元"
            }

            // An empty account number means no barcode can be shown, so hideStatusBar, brightness
            // and the barcode view stay untouched.
            if (parameter.ebppAccountNo != "") {
                f.hideStatusBar = true
                f.activity?.let {
                    AppUtils.setScreenBrightness(it, true)
                }
                // Group the account number in blocks of three digits separated by dashes.
                var formatted = ""
                val accountNo = parameter.ebppAccountNo
                for (i in 0 until accountNo.length) {
                    // A dash goes before every third character after the first, e.g. "12345678"
                    // becomes "123-456-78".
                    if (i != 0 && i % 3 == 0) {
                        formatted += "-"
                    }
                    formatted += accountNo[i]
                }
                f.binding!!.results.text = formatted
                AppUiHelper.showBarcode(f.binding!!.key, parameter.ebppAccountNo)
            }
        } else if (state == BarcodeStates.ERROR) {
            f.binding!!.arguments.messageText.text = "系統繁忙，請稍後再試。"
            f.binding!!.arguments.root.visibility = View.VISIBLE
        } else if (state == BarcodeStates.EMPTY) {
            f.binding!!.toolbar.visibility = View.VISIBLE
        }

            // Runs for every state, so the loading indicator is hidden as soon as any non-LOADING
            // state arrives.
            f.binding!!.tag.target.visibility = if (state == BarcodeStates.LOADING) View.VISIBLE else View.GONE
        }
        else -> {
            f.activity?.let { activity ->
            val fragment = BillFragment()
            val bundle = Bundle()
            // The bill screen is opened with all three arguments explicitly null, so BillFragment
            // receives the keys without values.
            bundle.putString("INVOICE_ID", null)
            bundle.putSerializable("INFO_MODEL", null)
            bundle.putSerializable("CUSTOMER_TYPE", null)
            fragment.arguments = bundle
            AppUtils.addFragment(activity, fragment)
        }

        }
        }
    }
}
