/*
 * Turns one callback, chosen by the integer type fixed at construction, into either navigation or
 * view updates on a MemberFragment. Types 0 to 2 and 4 to 11 log an analytics event through
 * AppUiHelper and then act: most add a fragment through AppUtils.addFragment, 4 toggles the
 * profile panel, 5 opens a logout sheet and 6 starts login. Types 3, 12, 13 and every other value
 * cast their argument to a Boolean or a model and write it into fragment.binding. Types 3 and 13
 * both decide which refresh layout is visible, 13 on Loaded by reading viewModel.submitStateView.
 */
package app.member

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.auth.LoginManager
import app.config.AppUtils
import app.config.SessionState
import app.dialog.AppBottomSheetDialog
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import com.pelvotec.ui.login.LoginNavigator
import app.tasks.DialogCancelClickListener
import app.web.WebLaunchHelper
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.about.AboutFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.orders.OrdersFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMainFragment
import com.pelvotec.ui.tickets.BirthdayTicketsHistoryFragment

/** Handles the clicks and observed values of [MemberFragment]; [type] selects the action. */
class MemberClickHandler(
    val fragment: MemberFragment,
    val type: Int
) : Function1<Any?, Unit> {

    /**
     * Navigation types ignore p; value types cast it with as, so a null or wrongly typed argument
     * throws instead of being skipped.
     */
    override fun invoke(p: Any?) {
        // binding can be null; only branches that read it use !!, so those throw if run without a
        // binding while branches that never read it still run.
        val binding = fragment.binding
        when (type) {
            0 -> {
                AppUiHelper.logEvent("Other", "CLICK", "button", "生日禮_未領_查看紀錄")
                AppUtils.addFragment(
                    fragment.activity as FragmentActivity,
                    BirthdayTicketsHistoryFragment()
                )
            }
            1 -> {
                AppUiHelper.logEvent("Ad", "CLICK", "button", "用戶福利_超級會員日_看更多")
                AppUtils.addFragment(
                    fragment.requireActivity(),
                    ReactContainerFragment.newInstance("Fday2", "超級會員日", null)
                )
            }
            2 -> {
                AppUiHelper.logEvent("Inquiry", "CLICK", "button", "我的相關_台北市生活繳費")
                val activity = fragment.requireActivity()
                val payFragment = PayTaipeiMainFragment()
                val bundle = Bundle()
                bundle.putString("INTENT_ACTION", "")
                bundle.putString("INTENT_PARAMETER", "")
                // Arguments are attached before the fragment is handed to addFragment.
                payFragment.arguments = bundle
                AppUtils.addFragment(activity, payFragment)
            }
            3 -> {
                // true enables tabFirst, shows refreshSecond and gives the second indicator the
                // selected color; false mirrors every step. So the disabled tab is the one whose
                // content shows: with true, tabSecond is disabled and refreshSecond visible.
                val z = p as Boolean
                if (z) {
                    binding!!.tabFirst.setEnabled(z)
                    binding.tabSecond.setEnabled(!z)
                    binding.refreshFirst.setVisibility(View.GONE)
                    binding.refreshSecond.setVisibility(View.VISIBLE)
                    binding.tabSecondIndicator.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorHeaderSelectedBaseline))
                    binding.tabFirstIndicator.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorHeaderUnSelectedBaseline))
                } else {
                    binding!!.tabFirst.setEnabled(z)
                    binding.tabSecond.setEnabled(!z)
                    binding.refreshFirst.setVisibility(View.VISIBLE)
                    binding.refreshSecond.setVisibility(View.GONE)
                    binding.tabFirstIndicator.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorHeaderSelectedBaseline))
                    binding.tabSecondIndicator.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorHeaderUnSelectedBaseline))
                }
            }
            4 -> {
                AppUiHelper.logEvent("Modification", "CLICK", "banner", "我的相關_我的資料設定")
                // Exactly 180 degrees goes to 0 and any other angle goes to 180, so a rotation of
                // 90 becomes 180.
                val arrow = binding!!.profileArrow
                arrow.setRotation(if (arrow.getRotation() == 180.0f) 0.0f else 180.0f)
                val settings = binding.profileSettings
                // Flips the settings panel between shown and gone; INVISIBLE also becomes shown.
                settings.setVisibility(if (settings.getVisibility() == View.VISIBLE) View.GONE else View.VISIBLE)
            }
            5 -> {
                AppUiHelper.logEvent("Modification", "CLICK", "button", "我的相關_登出")
                // Without a context no dialog is built, so the click only logs the event.
                val context = fragment.context
                val dialog = if (context != null) AppBottomSheetDialog(context) else null
                if (dialog != null) {
                    dialog.setContentView(R.layout.bottom_sheet_message)
                    dialog.dismissWithAnimation = true
                    // Confirm hands off to ClickDispatcher with action 4 and this dialog.
                    dialog.findViewById<View>(R.id.btn_continue)?.let { ClickBinder.bind(ClickDispatcher(4, fragment, dialog), it) }
                    // Each lookup is null-safe, so a sheet layout lacking one of these ids skips
                    // that step instead of failing.
                    dialog.findViewById<TextView>(R.id.cancel)?.setText("取消")
                    dialog.findViewById<View>(R.id.cancel)?.let { ClickBinder.bind(DialogCancelClickListener(dialog, 1), it) }
                    dialog.findViewById<TextView>(R.id.title)?.setText("確定要登出嗎？")
                    dialog.findViewById<TextView>(R.id.content)?.setText("建議設定多門號管理，避免頻繁登出。\n路徑：我的資料設定 > 登入門號管理\n您確定要登出?\n")
                    dialog.show()
                }
            }
            6 -> {
                // Unlike the other events here, this one also passes LoginManager.authorizeUrl.
                AppUiHelper.logEvent("member", "CLICK", "button", "登入/註冊", LoginManager.authorizeUrl)
                LoginNavigator.open(fragment.requireActivity())
            }
            7 -> {
                AppUiHelper.logEvent("Other", "CLICK", "button", "我的相關_權益相關")
                AppUtils.addFragment(fragment.requireActivity(), AboutFragment())
            }
            8 -> {
                AppUiHelper.logEvent("Ad", "CLICK", "button", "我的_遠傳幣明細")
                AppUtils.addFragment(fragment.requireActivity(), TorroLioInfoFragment())
            }
            9 -> {
                AppUiHelper.logEvent("Inquiry", "CLICK", "button", "我的相關_我的訂單查詢")
                AppUtils.addFragment(fragment.requireActivity(), OrdersFragment())
            }
            10 -> {
                AppUiHelper.logEvent("Other", "CLICK", "button", "非遠傳_加入遠傳享專屬好禮")
                AppUtils.addFragment(
                    fragment.activity as FragmentActivity,
                    WebLaunchHelper.createWebFragment("https://www.carrier.example/estore/rateplan")
                )
            }
            11 -> {
                // The label is whatever welfareLink shows at click time, so changing that text
                // changes the logged label.
                AppUiHelper.logEvent("Inquiry", "CLICK", "text", binding!!.welfareLink.getText().toString())
                AppUtils.addFragment(fragment.requireActivity(), ReactContainerFragment.newInstance("Member", "遠傳用戶福利回饋", null))
            }
            12 -> {
                val model = p as MemberTorroLioModel
                // A null total shows "-" instead of a formatted number.
                binding!!.torroLioTotal.setText(model.totalTorroLio?.let { AppUtils.formatThousands(it) } ?: "-")
                // The text before the amount, up to and including the space, is seven characters,
                // and the span below starts there; with no expiring amount the text is "30天內到期
                // -幣", length 9, so indices 7 to 9 are coloured, "-幣". Rewording the prefix means
                // changing that 7.
                val expiring = "30天內到期 ${model.thirtyDaysExpireTorroLio?.let { AppUtils.formatThousands(it) } ?: "-"}幣"
                val text = SpannableString(expiring)
                // Highlights everything after the 7-character prefix
                text.setSpan(ForegroundColorSpan(Color.parseColor("#D3060F")), 7, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binding.expiringCoinText.setText(text)
            }
            13 -> {
                val blockingStep = p as BlockingStep
                // statusView is visible only for DataState; every other step hides it.
                binding!!.statusView.setVisibility(if (blockingStep == DataState) View.VISIBLE else View.GONE)
                // CircleUiState swaps in the guest layout and hides both refresh layouts;
                // DataState leaves everything else as it was; any other subtype throws
                // NoWhenBranchMatchedException.
                when (blockingStep) {
                    is CircleUiState -> {
                        binding.refreshFirst.setVisibility(View.GONE)
                        binding.guestLayout.rootView.setVisibility(View.VISIBLE)
                        binding.refreshSecond.setVisibility(View.GONE)
                    }
                    is Loaded -> {
                        binding.guestLayout.rootView.setVisibility(View.GONE)
                        // A true submitStateView selects refreshSecond, the same pairing as type 3
                        // with true; false or a null value selects refreshFirst.
                        if (fragment.viewModel.submitStateView.value == true) {
                            binding.refreshFirst.setVisibility(View.GONE)
                            binding.refreshSecond.setVisibility(View.VISIBLE)
                        } else {
                            binding.refreshFirst.setVisibility(View.VISIBLE)
                            binding.refreshSecond.setVisibility(View.GONE)
                        }
                        // Name and masked number come from SessionState, not from the step, so
                        // they show the session as it is when this runs.
                        binding.userNameText.setText(SessionState.userName)
                        binding.phoneText.setText(AppUtils.maskPhone(SessionState.getMsisdn2()))
                    }
                    is DataState -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Reached by any type not matched above, negatives included; the argument must be
                // a non-null MemberLevelModel or this throws.
                val level = (p as MemberLevelModel?)!!
                binding!!.levelExpiryText.setText(level.expiredDate)
                // Each known level string picks one badge; any other value passes 0 to
                // setImageResource, leaving the badge empty.
                when (level.memberLevel) {
                    "VIP1" -> binding.levelBadge.setImageResource(R.mipmap.ic_vvip_member)
                    "VIP2" -> binding.levelBadge.setImageResource(R.mipmap.ic_vip_member)
                    "STAR1" -> binding.levelBadge.setImageResource(R.mipmap.ic_one_star_member)
                    "STAR2" -> binding.levelBadge.setImageResource(R.mipmap.ic_two_star_member)
                    "STAR3" -> binding.levelBadge.setImageResource(R.mipmap.ic_three_star_member)
                    "STAR4" -> binding.levelBadge.setImageResource(R.mipmap.ic_four_star_member)
                    else -> binding.levelBadge.setImageResource(0)
                }
            }
        }
    }
}
