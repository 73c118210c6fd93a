package app.tickets

import app.analytics.trackClickEvent
import app.coffee.SuccessGiving
import app.coffee.UploadSuccess
import com.pelvotec.ui.tickets.TicketGiftConfirmFragment

/**
 * The gift success dialogs' "notify a friend" button: shares the blessing text and the link to the
 * gift (the uploaded card's link for kind 0, an [UploadSuccess]; the app's tickets link for kind 1,
 * a [SuccessGiving]). The screen goes back to the ticket list when the share chooser returns.
 */
class Mode(val fragment: TicketGiftConfirmFragment, val event: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        trackClickEvent("Life", "CLICK", "button", "通知好友")
        val text = when (kind) {
            0 -> (event as UploadSuccess).let { it.blessingText + it.shareUrl }
            else -> (event as SuccessGiving).blessingText + "https://www.carrier.example/content/cbu/dl/openAPP.html?openTickets=voucher"
        }
        TicketGiftConfirmFragment.shareText(fragment, text)
    }
}
