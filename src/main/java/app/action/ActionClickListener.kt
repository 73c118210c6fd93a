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
 * (MyContractRateFragment) opens the rate plan change page. The data-usage card's kinds 15 and 16
 * (ServiceListAdapter) are not written yet.
 */
class ActionClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            15 -> {
                val holder = owner as PostpaidViewHolder
                if (!AppProperty.devMode) {
                    if (holder.rowState > 15) {
                        AppProperty.devMode = true
                        Toast.makeText(view.context, "FET!FET!", Toast.LENGTH_SHORT).show()
                    } else holder.rowState++
                }
            }
            16 -> {
                val holder = owner as BalanceViewHolder
                if (!AppProperty.devMode) {
                    if (holder.currentPosition > 15) {
                        AppProperty.devMode = true
                        Toast.makeText(view.context, "FET!FET!", Toast.LENGTH_SHORT).show()
                    } else holder.currentPosition++
                }
            }
            17 -> {
                val fragment = owner as MyContractRateFragment
                AppUtils.addFragment(fragment.activity, WebFragment.newInstance(EServiceUrlMap.RATE_CHANGE_PAGE.webUrl))
            }
        }
    }
}
