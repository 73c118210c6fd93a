/*
 * Acts as one callable that either observes login states or handles a button click, chosen by
 * kind. With kind 0 it takes a one-shot ReceiptLoginState, shows the loading overlay only for
 * Loading, and pushes a terms fragment for TandCText or TandCRejected. Any other kind treats the
 * event as a View, logs a click event and pops the activity's back stack.
 */
package app.receipt

import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import com.pelvotec.ui.tandc.FridayWalletTandCFragment
import app.config.AppUtils
import app.config.SingleUseValue
import state.Loading
import state.ReceiptLoginState
import state.TandCRejected
import state.TandCText

class ReceiptLoginClickHandler(
    private val fragment: ReceiptLoginFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                // A null event or a null result from take() skips the whole branch, so the overlay
                // keeps its current visibility.
                val state = (event as SingleUseValue<ReceiptLoginState>?)?.take()
                if (state != null) {
                    (fragment.binding.formObject23.loadingContainer as ConstraintLayout).visibility =
                        if (state == Loading) View.VISIBLE else View.GONE
                    if (state is TandCText) {
                        AppUtils.addFragment(
                            fragment.requireActivity(),
                            FridayWalletTandCFragment().apply {
                                arguments = Bundle().apply { putString("T_AND_C", state.text) }
                            }
                        )
                    } else if (state is TandCRejected) {
                        AppUtils.addFragment(
                            fragment.requireActivity(),
                            FridayWalletTandCFragment().apply {
                                arguments = Bundle().apply { putString("T_AND_C", "") }
                            }
                        )
                    }
                }
            }

            else -> {
                // Throws ClassCastException if an event that is not a View arrives while kind is
                // not 0.
                event as View
                AppUiHelper.trackEvent("Life", "CLICK", "button", "確定-登入-登入成功")
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
