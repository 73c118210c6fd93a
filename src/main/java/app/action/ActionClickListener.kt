package app.action

import android.view.View
import android.widget.Toast
import app.config.AppUtils
import app.home.BalanceViewHolder
import app.home.PostpaidViewHolder
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.ui.mycontract.MyContractRateFragment
import com.pelvotec.ui.web.WebFragment

/**
 * A view's click handler picked by kind. Kind 17: the rate detail's change button
 * (MyContractRateFragment) opens the rate plan change page. The usage rings' kinds 15 (postpaid) and 16
 * (prepaid, ServiceListAdapter) count their taps on the holder: past the sixteenth, the developer mode goes on.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15, 16 -> if (!AppProperty.devMode) {
                val taps = if (kind == 15) (owner as PostpaidViewHolder).rowState++ else (owner as BalanceViewHolder).currentPosition++
                if (taps > 15) {
                    AppProperty.devMode = true
                    Toast.makeText(view.context, "FET!FET!", Toast.LENGTH_SHORT).show()
                }
            }
            17 -> {
                val fragment = owner as MyContractRateFragment
                AppUtils.addFragment(fragment.activity, WebFragment.newInstance(EServiceUrlMap.RATE_CHANGE_PAGE.webUrl))
            }
        }
    }
}
