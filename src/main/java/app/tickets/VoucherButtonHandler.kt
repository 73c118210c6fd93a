/*
 * Handles a click on a voucher row; implementing (View) -> Unit lets it be passed wherever such a
 * function is expected. Based on paramId it logs a tracking event and opens one of two coffee
 * fragments, passing the voucher id (and, for barcodes, the title) in its arguments. Null fields
 * are passed as "". After the fragment is added, the adapter's listener receives the voucher and
 * its position.
 */
package app.tickets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import com.pelvotec.ui.coffee.CoffeeUnreadBarcodeFragment

/**
 * position is passed to the listener unchanged.
 */
class VoucherButtonHandler(
    private val voucher: GetUserAvailableVoucherResponse.Data.UserAvailableVoucher,
    private val holder: VoucherViewHolder,
    private val callbacks: VoucherAdapter,
    private val position: Int,
    private val paramId: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // 0 opens the exchange page, any other id opens the unread barcode page
        when (paramId) {
            0 -> {
                // Only an explicit false counts. If isExpired is null or true, the click does
                // nothing at all: no tracking, no fragment and no listener call.
                if (voucher.isExpired == false) {
                    AppUiHelper.trackClickEvent(
                        category = "Life",
                        action = "CLICK",
                        actionType = "button",
                        name = "我的票券_咖啡寄杯_${voucher.voucher_display_name}_兌換一杯"
                    )
                    // The row's context must be a FragmentActivity, or this cast throws.
                    AppUtils.addFragment(
                        holder.itemView.context as FragmentActivity,
                        CoffeeExchangeFragment().apply {
                            arguments = Bundle().apply {
                                putString(
                                    "VOUCHER_ID",
                                    voucher.voucher_id ?: ""
                                )
                            }
                        })
                    // The listener is called only after the exchange fragment has been added.
                    callbacks.listener.invoke(voucher, position)
                }

            }

            else -> {
                // The barcode branch has no expiry check, so it runs for expired vouchers too.
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "我的票券_咖啡寄杯_${voucher.voucher_display_name}_顯示條碼"
                )
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    CoffeeUnreadBarcodeFragment().apply {
                        arguments = Bundle().apply {
                            putString(
                                "VOUCHER_ID",
                                voucher.voucher_id ?: ""
                            )
                            // Only this fragment receives the title. A null display name is sent
                            // as "".
                            putString(
                                "VOUCHER_TITLE",
                                voucher.voucher_display_name ?: ""
                            )
                        }
                    })
                // Reached on every non-zero paramId click.
                callbacks.listener.invoke(voucher, position)
            }
        }
    }
}
