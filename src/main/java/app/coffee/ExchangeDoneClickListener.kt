/*
 * On a tap, it logs an analytics click for the finished exchange, then leaves the screen through
 * the activity's back dispatcher, just as a system back would.
 */
package app.coffee

import app.analytics.AppUiHelper
import android.view.View
import com.pelvotec.ui.coffee.CoffeeExchangeFragment

class ExchangeDoneClickListener(val offer: GetUserAvailableOfferSuccess, val fragment: CoffeeExchangeFragment) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        AppUiHelper.trackClickEvent(
            "Life", "CLICK", "button", "兌換咖啡_${offer.userAvailableOffer.voucher_display_name}_兌換頁_兌換完畢"
        )
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
