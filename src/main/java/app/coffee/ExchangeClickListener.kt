/*
 * On a tap, it sends an analytics event named after the voucher's display name, hides the barcode,
 * and starts fetchUserAvailableOffer in the view model's scope, so the new offer comes back
 * through that view model's live data.
 */
package app.coffee

import app.analytics.AppUiHelper
import android.view.View
import androidx.lifecycle.viewModelScope
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import kotlinx.coroutines.launch

/**
 * Tracks the "one more cup" click and reloads the offer for the current voucher.
 */
class ExchangeClickListener(val offer: GetUserAvailableOfferSuccess, val fragment: CoffeeExchangeFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        AppUiHelper.trackClickEvent(
            "Life", "CLICK", "button", "兌換咖啡_${offer.userAvailableOffer.voucher_display_name}_兌換頁_再一杯"
        )
        fragment.setBarcodeVisible(false)
        val viewModel = fragment.exchangeViewModel
        // voucherId is read when the tap happens, not when the listener is built.
        val vouchId = fragment.voucherId
        viewModel.viewModelScope.launch { fetchUserAvailableOffer(viewModel, vouchId) }
    }
}
