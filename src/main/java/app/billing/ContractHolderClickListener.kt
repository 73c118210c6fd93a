/*
 * Handles the discount-detail and current-bill buttons of a MainContractViewHolder row. Kind 0
 * logs the discount button text and pushes MyContractDiscountFragment, and any other kind logs the
 * bill button text and pushes BillFragment. The row's item view context is cast to
 * FragmentActivity, so that context must itself be one or the cast throws.
 */
package app.billing

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.analytics.AppUiHelper
import app.config.addFragment

import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.mycontract.MyContractDiscountFragment

class ContractHolderClickListener(
    val holder: MainContractViewHolder,
    val kind: Int
): View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                AppUiHelper.trackEvent("Telecom", "CLICK", "button", holder.discountDetailBtn.text.toString())
                (holder.itemView.context as FragmentActivity).addFragment(MyContractDiscountFragment())
            }

            else -> {
                AppUiHelper.trackEvent("Telecom", "CLICK", "button", holder.currentBillBtn.text.toString())
                (holder.itemView.context as FragmentActivity).addFragment(BillFragment().apply {
                    // All three keys are written, each with a null value, so BillFragment receives
                    // an arguments bundle containing them rather than no bundle at all.
                    arguments = Bundle().apply {
                        putString("INVOICE_ID", null)
                        putSerializable("INFO_MODEL", null)
                        putSerializable("CUSTOMER_TYPE", null)
                    }
                })
            }
        }
    }
}
