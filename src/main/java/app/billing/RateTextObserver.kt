package app.billing

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.lifecycle.Observer
import app.config.AppUtils
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.mycontract.MyContractRateFragment

class RateTextObserver(private val fragment: MyContractRateFragment) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // The notice text is rebuilt from the view model on every change; the observed value
        // itself is not used. Its link opens the bill screen, as on the contract screen.
        fragment.binding!!.rateNoticeText.text =
            fragment.contractViewModel.buildNoticeText { openBill() }
        // Needed so link spans in the notice text respond to taps.
        fragment.binding!!.rateNoticeText.movementMethod =
            LinkMovementMethod.getInstance()
    }

    private fun openBill() {
        fragment.activity?.let {
            val bill = BillFragment()
            bill.arguments = Bundle().apply {
                putString("INVOICE_ID", null)
                putSerializable("INFO_MODEL", null)
                putSerializable("CUSTOMER_TYPE", null)
            }
            AppUtils.addFragment(it, bill)
        }
    }
}
