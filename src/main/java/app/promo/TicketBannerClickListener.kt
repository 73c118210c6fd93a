package app.promo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType as WebUrl
import app.web.WebLaunchHelper
import com.pelvotec.ui.tickets.TicketsFragment

/**
 * Click handler for the two ticket banner buttons; the index picks which page opens.
 */
class TicketBannerClickListener(
    private val holder: TicketBannerViewHolder,
    // 0 opens the tickets page, any other value opens the order record
    private val index: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "手機頭條_" + "折扣票券"
                )
                (holder.itemView.context as? FragmentActivity)?.run {
                    AppUtils.addFragment(this, TicketsFragment().apply {
                        arguments = Bundle().apply {
                            // TAB_TAG is always passed as an empty string here.
                            putString("TAB_TAG", "")
                        }
                    })
                }
            }
            else -> {
                // Unlike the tickets branch, this click also logs the target URL.
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "手機頭條_" + "查看訂單",
                    WebUrl.FRIDAY_SHOPPING_RECORD.value
                )
                (holder.itemView.context as? FragmentActivity)?.run {
                    // The order record opens in a web fragment. SsoMethodType names no turn flow;
                    // the web screen treats every method but the device code flow alike, so the
                    // default is passed.
                    AppUtils.addFragment(
                        this,
                        WebLaunchHelper.createWebFragment(
                            url = WebUrl.FRIDAY_SHOPPING_RECORD.value
                        )
                    )
                }
            }
        }
    }
}
