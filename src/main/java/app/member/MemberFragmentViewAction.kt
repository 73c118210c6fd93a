package app.member

import android.view.View
import app.analytics.AppUiHelper
import app.config.addFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.member.MemberQrCodeBarCodeFragment
import com.pelvotec.ui.memberlevel.MemberLevelFragment

/**
 * The two buttons of the member tab's benefit panel (bound by MemberFragmentClickAction 1); [kind]
 * names the button. The callers give only the fragment and the kind: 10, the member's action
 * button (shown to FET members), opens the member barcode as the tab's other 用戶福利 barcode
 * clicks do; 11, the member-info button of the level benefits, opens the member level page.
 */
class MemberFragmentViewAction(
    val fragment: MemberFragment,
    val kind: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            10 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "用戶福利_用戶條碼")
                fragment.requireActivity().addFragment(MemberQrCodeBarCodeFragment())
            }
            else -> {
                AppUiHelper.trackClickEvent("member", "CLICK", "button", "會員等級")
                fragment.requireActivity().addFragment(MemberLevelFragment.newInstance())
            }
        }
    }
}
