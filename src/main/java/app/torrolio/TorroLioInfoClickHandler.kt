/*
 * Runs one of eight behaviours picked by the action code given at construction, as a one-argument
 * function whose value only action 0 reads. Action 0 fills the summary texts and the send button;
 * actions 1, 2, 6 and the fallback log an analytics event and may add a fragment; actions 3 to 5
 * restyle the three history tabs and then set the member view model's history filter.
 */
package app.torrolio

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.SessionState
import app.home.TorroLioSourceType
import app.member.MemberTorroLioModel
import androidx.core.content.ContextCompat
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.torrolio.TorroLioSendFragment
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import com.pelvotec.ui.life.LifeRedeemFragment

// Action 0 shows the coin summary; the other actions handle the clicks of TorroLioInfoFragment.
class TorroLioInfoClickHandler(
    private val fragment: TorroLioInfoFragment,
    private val action: Int
) : (Any?) -> Unit {
    /**
     * Actions 0 and 3 to 5 dereference fragment.binding with !!, so they must run only while the
     * fragment's binding is set; otherwise they throw NullPointerException.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // Action 0 expects a MemberTorroLioModel; any other value type throws
                // ClassCastException here.
                val summary = value as MemberTorroLioModel
                // Each null count is shown as "-" instead of a number.
                fragment.binding!!.availableTorroLio.text = summary.totalTorroLio?.toString() ?: "-"
                fragment.binding!!.receivedText.text = summary.thisYearExpiredTorroLio?.toString() ?: "-"
                fragment.binding!!.expiringText.text = summary.thirtyDaysExpireTorroLio?.toString() ?: "-"
                // A null total counts as 0, so the send button is enabled only for a positive
                // total: 5 enables it, while 0 or null disables it.
                fragment.binding!!.torroLioSend.isEnabled = (summary.totalTorroLio ?: 0) > 0
            }
            1 -> {
                AppUiHelper.logEvent("Life", "CLICK", "button", "30\u5929\u5167\u5230\u671f\u9060\u50b3\u5e63")
                AppUtils.addFragment(fragment.requireActivity(), TorroLioThirtyExpireFragment())
            }
            2 -> {
                AppUiHelper.logEvent("Life", "CLICK", "button", "\u9060\u50b3\u5e63_\u8f49\u8d08")
                // Only NoneFET users face this gate: a null service-code list or one lacking "CBC"
                // shows the unavailable notice and returns before the member-type check.
                if (SessionState.getCurrentUserType() == TorroLioSourceType.NoneFET) {
                    val services = fragment.memberViewModel.serviceCodes.value
                    if (services == null || !services.contains("CBC")) {
                        AppUiHelper.showFeatureUnavailable(fragment.requireContext())
                        return
                    }
                }
                // Sending is refused only when the member type is "8" and the account status is
                // "12" together; type "8" with status "11", or type "3" with status "12", still
                // opens TorroLioSendFragment.
                if (AppUtils.memberTypeCode != "8" || AppUtils.accountStatusCode != "12") {
                    AppUtils.addFragment(fragment.requireActivity(), TorroLioSendFragment())
                } else {
                    AppUiHelper.showFeatureUnavailable(fragment.requireContext())
                }
            }
            3 -> {
                // The chosen tab's title is disabled and the other two are enabled, and its
                // baseline takes the selected colour while the others take the unselected one;
                // actions 4 and 5 repeat this pattern for their own tab.
                fragment.binding!!.titleObtain.isEnabled = false
                fragment.binding!!.titleUse.isEnabled = true
                fragment.binding!!.titleAll.isEnabled = true
                fragment.binding!!.obtainBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline)
                )
                fragment.binding!!.usedBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                fragment.binding!!.allBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                AppUiHelper.logEvent("Life", "CLICK", "tab", "\u9060\u50b3\u5e63_\u5df2\u7372\u5f97")
                // The filter is set after the styling and logging; which history entries match
                // OBTAIN is left to the member view model.
                fragment.memberViewModel.setHistoryFilter(BalanceTab.OBTAIN)
            }
            4 -> {
                fragment.binding!!.titleUse.isEnabled = false
                fragment.binding!!.titleObtain.isEnabled = true
                fragment.binding!!.titleAll.isEnabled = true
                fragment.binding!!.usedBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline)
                )
                fragment.binding!!.obtainBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                fragment.binding!!.allBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                AppUiHelper.logEvent("Life", "CLICK", "tab", "\u9060\u50b3\u5e63_\u5df2\u4f7f\u7528")
                // Same order as action 3: restyle, log, then filter by USED.
                fragment.memberViewModel.setHistoryFilter(BalanceTab.USED)
            }
            5 -> {
                fragment.binding!!.titleAll.isEnabled = false
                fragment.binding!!.titleUse.isEnabled = true
                fragment.binding!!.titleObtain.isEnabled = true
                fragment.binding!!.allBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorSelectedBaseline)
                )
                fragment.binding!!.obtainBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                fragment.binding!!.usedBaseline.setBackgroundColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.colorUnSelectedBaseline)
                )
                AppUiHelper.logEvent("Life", "CLICK", "tab", "\u9060\u50b3\u5e63_\u6240\u6709")
                // Same order again, with ALL selected.
                fragment.memberViewModel.setHistoryFilter(BalanceTab.ALL)
            }
            6 -> {
                AppUiHelper.logEvent(
                    "Life", "CLICK", "button",
                    "\u9060\u50b3\u5e63_\u4e86\u89e3\u66f4\u591a\u9060\u50b3\u7528\u6236"
                )
                // Opens the React container for "Member" with a fixed title and a null third
                // argument, added through AppUtils.addFragment like the other screens.
                AppUtils.addFragment(
                    fragment.requireActivity(),
                    ReactContainerFragment.newInstance("Member", "\u6703\u54e1\u7b49\u7d1a\u8aaa\u660e", null)
                )
            }
            else -> {
                // Reached by any action code other than 0 to 6, including negative ones.
                AppUiHelper.logEvent("Life", "CLICK", "button", "\u9060\u50b3\u5e63_\u7acb\u5373\u514c\u63db")
                // A null context, or one that is not a FragmentActivity, still logs the event but
                // opens nothing.
                val activity = fragment.context as? FragmentActivity
                if (activity != null) {
                    val redeemFragment = LifeRedeemFragment()
                    // is_partner_deeplink is set to false in the arguments before the fragment is
                    // added, so the flag is present whenever the fragment reads its arguments.
                    redeemFragment.arguments = Bundle().apply { putBoolean("is_partner_deeplink", false) }
                    AppUtils.addFragment(activity, redeemFragment)
                }
            }
        }
    }
}
