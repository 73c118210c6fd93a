/*
 * Dispatches the member screen's callbacks from one Function1, choosing the branch by the integer
 * fArg fixed at construction. Branches 0 to 5, 11 and 22 act as observers: they cast the incoming
 * value to the type they expect and fill views, adapters and the pager in the fragment's binding.
 * The other branches are click handlers that ignore their argument, log an analytics event through
 * AppUiHelper and then open a screen, mostly by adding a fragment to the host activity. Every
 * branch reads or writes state on the shared fragment, so the fArg must match the LiveData or view
 * the instance is attached to, or the cast fails.
 */
package app.member

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.tasks.ClickHandler3
import app.analytics.AppUiHelper
import app.config.ServiceType
import app.config.SessionState
import app.config.addFragment
import app.config.animateHeight
import extensions.dpToPx
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import com.pelvotec.ui.login.LoginNavigator
import app.promo.AdBannerAdapter
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.actions.PostDelayedRunnable
import app.life.ClickAction
import app.tickets.MemberStatus
import app.web.WebLaunchHelper
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.MemberBenefitResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.member.MemberQrCodeBarCodeFragment
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.orders.OrdersFragment
import com.pelvotec.ui.recommendcode.RecommendCodeFragment
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity
import com.pelvotec.ui.tickets.TicketsFragment
import kotlin.jvm.internal.Ref

/**
 * Observer and click callbacks of [MemberFragment], selected by [fArg].
 */
class MemberFragmentClickAction(
    val fragment: MemberFragment,
    val fArg: Int
) : Function1<Any?, Unit> {

    /**
     * The observer branches cast p1 unchecked, so a value of the wrong type throws. Branches 0, 2,
     * 3 and 22 cast to non-null types, so a null value also throws there.
     */
    override fun invoke(p1: Any?) {
        when (fArg) {
            0 -> {
                val data = p1 as TelecomActivityResponse.Result
                // The app-update toggle wins whenever it is present. Only when it is null does
                // visibility fall back to whether the activity name is non-empty, so a null toggle
                // with an empty name hides both the name and the icon.
                val topToggle = SessionState.appUpdate?.telecomRightTopToggle
                    ?: data.activityName.isNullOrEmpty().not()
                val nameView = fragment.binding.activityTitle
                nameView.visibility = if (topToggle) View.VISIBLE else View.GONE
                nameView.text = data.activityName
                // Tags 16 and 17 route the name and icon clicks through ClickHandler3 with
                // the same result object.
                ClickBinder.bindClick(ClickHandler3(fragment, nameView, data, 16), nameView)
                val iconView = fragment.binding.telecomActivityIcon
                iconView.visibility = if (topToggle) View.VISIBLE else View.GONE
                // The icon is loaded even when the view has just been set to GONE.
                Glide.with(fragment.requireContext())
                    .load(data.activityIcon).into(fragment.binding.telecomActivityIcon)
                ClickBinder.bindClick(ClickHandler3(fragment, iconView, data, 17), iconView)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val data = p1 as List<MemberBenefitResponse.Result>?
                fragment.binding.apply {
                    // The pager and tab bar are shown only for a non-null, non-empty list. A null
                    // list hides them but still runs through the code below with memberInfo null.
                    benefitPager.visibility =
                        if (data.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                    tabBar.visibility =
                        if (data.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                }
                fragment.adapter.apply {
                    // The whole list is swapped in, and notifyDataSetChanged rebinds every page
                    // with no diffing.
                    fData = data
                    notifyDataSetChanged()
                }
                // The starting page is the first benefit whose level equals the session's member
                // level. A null list gives 0, and no match gives -1, which the check below clamps
                // to 0. Example: levels [1, 2, 3] with session level 2 give page 1, and session
                // level 5 gives -1, then 0.
                fragment.pageIndex =
                    data?.indexOfFirst {
                        SessionState.getMemberLevel2() == it.level
                    } ?: 0
                if (fragment.pageIndex < 0) {
                    fragment.pageIndex = 0
                }
                // getOrNull stops an empty list from throwing: page 0 with no items gives a null
                // memberInfo, and every slot below is then hidden.
                val memberInfo = data?.getOrNull(fragment.pageIndex)
                val model = fragment.viewModel
                // The coupon status is read once here. The slot loop, the status switch and the
                // benefit button's dispatcher all use this snapshot, while the panel height below
                // reads the LiveData again.
                val status = model.couponResult.value
                // legends and contents are parallel lists: index i pairs a description view with
                // its value view, so both must stay the same length when slots are inserted.
                val legends = arrayListOf<TextView>(
                    fragment.binding.benefitDescription1,
                    fragment.binding.benefitDescription2,
                    fragment.binding.benefitDescription3
                )
                val contents = arrayListOf<TextView>(
                    fragment.binding.benefitValue1,
                    fragment.binding.benefitValue2,
                    fragment.binding.benefitValue3
                )
                // With three benefits the fourth slot goes before the last fixed view
                if (memberInfo?.benefits?.size == 3) {
                    // Example: three benefits give legends [d1, d2, d4, d3] and contents [v1, v2,
                    // button, v3], so the third benefit fills the d4/button slot and d3/v3 stay
                    // hidden. Any other count appends d4 and the button at index 3.
                    legends.add(2, fragment.binding.benefitDescription4)
                    contents.add(2, fragment.binding.benefitButton)
                } else {
                    legends.add(fragment.binding.benefitDescription4)
                    contents.add(fragment.binding.benefitButton)
                }
                // Each of the four slots is shown only when its benefit exists and a status has
                // loaded. Otherwise both views are hidden, so a null status hides every slot even
                // when benefits are present.
                for (i in 0 until legends.size) {
                    val ben = memberInfo?.benefits?.getOrNull(i)
                    if (ben != null && status != null) {
                        legends[i].visibility = View.VISIBLE
                        contents[i].visibility = View.VISIBLE
                        legends[i].text =
                            ben.description?.replace("\\n", "\n")
                        contents[i].text = ben.value
                        // The button slot is matched by view id and always has its drawables
                        // cleared, whatever its iconType is.
                        if (contents[i].id == fragment.binding.benefitButton.id) {
                            contents[i].setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                0,
                                0
                            )
                        } else {
                            // iconType 0 hides the value view that was just made visible. Types 1
                            // and 2 put a drawable on the right side of the text, and any other
                            // value leaves the drawable the view already had.
                            when (ben.iconType) {
                                0 -> contents[i].visibility = View.GONE
                                1 -> {
                                    contents[i].setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_member_benefit_f_coin,
                                        0
                                    )
                                }
                                2 -> {
                                    contents[i].setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_money,
                                        0
                                    )
                                }
                            }
                        }
                    } else {
                        legends[i].visibility = View.GONE
                        contents[i].visibility = View.GONE
                    }
                }
                // This switch runs after the loop, so in the TYPE_FET case its fixed texts
                // overwrite what the loop set on benefitDescription4, benefitValue1 and the
                // button. A null or unlisted status changes none of these views.
                when (status) {
                    MemberStatus.TYPE_FET -> {
                        fragment.binding.apply {
                            claimLayout.visibility = View.GONE
                            claimImage.visibility = View.GONE
                            // TYPE_FET is the only branch that makes memberActionButton visible;
                            // that button is bound to MemberFragmentViewAction 10 below.
                            memberActionButton.visibility = View.VISIBLE
                            benefitDescription4.text = "生日禮\n每年好禮"
                            benefitValue1.text = "送您10"
                            benefitButton.apply {
                                setBackgroundResource(R.drawable.bg_stroke38_rectangle_corner_20dp)
                                setTextColor(Color.parseColor("#383838"))
                                text = "看說明"
                            }
                        }
                    }
                    // Claimed, expired and used share one look: no claim area, no action button,
                    // and a gray filled button with white text.
                    MemberStatus.TYPE_CLAIMED, MemberStatus.TYPE_EXPIRED, MemberStatus.TYPE_USED -> {
                        fragment.binding.apply {
                            claimLayout.visibility = View.GONE
                            claimImage.visibility = View.GONE
                            memberActionButton.visibility = View.GONE
                            benefitButton.apply {
                                setBackgroundResource(R.drawable.bg_gray38_rectangle_corner_20dp)
                                setTextColor(Color.parseColor("#FFFFFF"))
                                text = "查看紀錄"
                            }
                        }
                    }
                    MemberStatus.TYPE_NONFET -> {
                        fragment.binding.apply {
                            // TYPE_NONFET shows the claim area, and it is also the only status
                            // that gets the taller panel height below.
                            claimLayout.visibility = View.VISIBLE
                            claimImage.visibility = View.VISIBLE
                            memberActionButton.visibility = View.GONE
                        }
                    }
                    else -> {}
                }
                // All three click bindings are redone on every emission. The button's dispatcher
                // holds the status snapshot, so a later status change takes effect only after a
                // new emission.
                ClickBinder.bindClick(
                    ClickDispatcher(5, status, fragment),
                    fragment.binding.benefitButton
                )
                ClickBinder.bindClick(
                    MemberFragmentViewAction(fragment, 10),
                    fragment.binding.memberActionButton
                )
                ClickBinder.bindClick(
                    MemberFragmentViewAction(fragment, 11),
                    fragment.binding.memberInfoButton
                )
                // The boolean box and the target height are handed to the toggle's ClickAction by
                // reference. Any value ClickAction writes to the box therefore persists across
                // clicks until the next emission creates a fresh box set to true.
                val boo = Ref.BooleanRef().apply { element = true }
                // The panel height is 229 dp for TYPE_NONFET and 177 dp for anything else, null
                // included. dpToPx converts it, and the container is animated to that height with
                // a zero duration.
                val panelHeight1 =
                    if (fragment.viewModel.couponResult.value == MemberStatus.TYPE_NONFET) 229
                    else 177
                val height = panelHeight1.dpToPx()
                animateHeight(
                    fragment.binding.benefitContainer,
                    height,
                    0L
                )
                // The toggle's label and up chevron are reset on each emission to match the height
                // just applied.
                fragment.binding.expandToggle.apply {
                    text = "收起"
                    setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_chevron_white_up,
                        0
                    )
                }
                ClickBinder.bindClick(
                    ClickAction(boo, height, fragment, 4),
                    fragment.binding.expandToggle
                )
                val pager = fragment.binding.benefitPager
                // postDelayed runs the pager update on the main thread 50 ms later, after this
                // invoke has returned and after the tabs below have been rebuilt.
                pager.postDelayed(PostDelayedRunnable(26, pager, fragment), 50L)
                // Tabs are cleared and one blank tab is added per benefit, so the tab count
                // follows the list size. A null list leaves no tabs.
                fragment.binding.tabBar.removeAllTabs()
                for (i in 0 until (data?.size ?: 0)) {
                    fragment.binding.tabBar.apply {
                        addTab(fragment.binding.tabBar.newTab())
                    }
                }
            }
            2 -> {
                val data = p1 as Boolean
                fragment.binding.bulletinPoint.visibility = if (data) View.VISIBLE else View.GONE
            }
            3 -> {
                val count = p1 as Int
                // A zero or negative count hides the badge. notifyBadge may be null, and then
                // nothing changes.
                if (count > 0) {
                    fragment.notifyBadge?.visibility = View.VISIBLE
                    fragment.notifyBadge?.text = count.toString()
                } else {
                    fragment.notifyBadge?.visibility = View.GONE
                }
            }
            4 -> {
                // Each product becomes a MemberRightItem with its name and its first 1:1 image. A
                // null response or product list gives an empty list, but a new layout manager and
                // adapter are still installed.
                val data = p1 as CirclePageResponse.Data?
                val list = ArrayList<MemberRightItem>()
                val title = data?.category_metadata?.display_name
                data?.category_products?.forEach {
                    val description = it.prod_name
                    // A null or empty image list leaves the item without an image.
                    val img = it.prod_images_ratio1x1?.getOrNull(0)
                    list.add(MemberRightItem().apply {
                        this.title = description
                        this.img = img
                        this.product = it
                    })
                }
                // A new horizontal layout manager and MemberListAdapter replace the previous ones
                // on each emission instead of updating them.
                LinearLayoutManager(fragment.requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }.run {
                    fragment.binding.memberRightsList.layoutManager = this
                    MemberRightModel().apply {
                        this.title = title
                        this.data = list
                        metadata = data?.category_metadata
                    }.run {
                        fragment.binding.memberRightsList.adapter =
                            MemberListAdapter(0).apply {
                                this.data = this@run
                            }
                    }
                }
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val data = p1 as ToastState?
                LinearLayoutManager(fragment.requireContext()).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }.run {
                    fragment.binding.welfareList.layoutManager = this
                    MemberWelfareAdapter()
                        .also {
                            // A null value becomes an empty list, so the adapter always gets a
                            // non-null item list.
                            it.items = data ?: emptyList()
                        }.run {
                            fragment.binding.welfareList.adapter = this
                        }
                }
            }
            6 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "通知")
                // An empty access token counts as logged out and opens login instead of
                // notifications. The login path casts context to FragmentActivity, so the fragment
                // must be attached.
                if (SessionState.getAccessToken2().isNotEmpty()) {
                    fragment.requireActivity().addFragment(NotificationFragment())
                } else {
                    LoginNavigator.loginFragment(fragment.context as FragmentActivity)
                }
            }
            7 -> {
                // The chat service's urlAlias is both logged with the event and opened as the web
                // fragment's target.
                val service = ServiceType.SERVICE_CHAT
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "客服",
                    service.urlAlias
                )
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(service.urlAlias))
            }
            8 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的")
                // Branches 8 and 20 open nothing themselves: they post false and true to
                // submitState, and whatever observes it reacts.
                fragment.viewModel.submitState.postValue(false)
            }
            9 -> {
                val service = ServiceType.FRIDAY_SHOPPING_MONEY
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的相關_我的friDay購物金",
                    service.urlAlias
                )
                // SsoMethodType names no turn flow: the default method (as SubPageOpenSuspend).
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(service.urlAlias))
            }
            10 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "用戶福利_用戶條碼")
                // Opens the same screen as branches 12 and 27.
                fragment.requireActivity().addFragment(
                    MemberQrCodeBarCodeFragment())
            }
            11 -> {
                val data = p1 as CirclePageResponse.Data?
                val maxAmount = data?.category_metadata?.max_amount_on_homepage ?: 0
                // A positive max_amount_on_homepage keeps only that many leading products; zero,
                // negative or missing keeps them all. Example: a max of 3 with 5 products keeps
                // indices 0 to 2.
                val list =
                    if (maxAmount > 0)
                        data?.category_products?.filterIndexed { index, _ ->
                            index < maxAmount
                        }
                    else
                        data?.category_products
                val startTitle = data?.category_metadata
                val adapter =
                    AdBannerAdapter(startTitle, list, "我的")
                // apply returns the RecyclerView, so its adapter is set after the horizontal
                // layout manager.
                fragment.binding.adBannerList.apply {
                    layoutManager =
                        LinearLayoutManager(fragment.requireContext()).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                }.adapter = adapter
            }
            12 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "用戶福利_用戶條碼")
                // Identical to branch 10, event label included.
                fragment.requireActivity().addFragment(
                    MemberQrCodeBarCodeFragment())
            }
            13 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "我的相關_門市/客服推薦專區")
                fragment.requireActivity().addFragment(RecommendCodeFragment())
            }
            14 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的相關_我的票券匣")
                fragment.requireActivity().addFragment(
                    TicketsFragment().apply {
                        arguments =
                            Bundle().apply {
                                // TAB_TAG is passed as an empty string, and branch 24 builds the
                                // same bundle.
                                putString("TAB_TAG", "")
                            }
                    }
                )
            }
            15 -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "我的相關_聯絡我們")
                // The contact page is opened by a fixed address rather than a ServiceType alias.
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(
                        "https://www.telecom.example/content/cbu/tw/help-center/contact-us/contact-us-app.html?headless=true"))
            }
            16 -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "我的相關_開啟掃描")
                // When the fragment has no activity, the scanner is skipped. The result comes back
                // to the activity's onActivityResult under request code 100, not to this fragment.
                fragment.activity?.let { activity ->
                    activity.startActivityForResult(
                        Intent(activity, LiveBarcodeScanningActivity::class.java), 100)
                }
            }
            17 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的_30天內到期${fragment.binding.expiringCoinText.text}")
                fragment.requireActivity().addFragment(
                    TorroLioThirtyExpireFragment())
            }
            18 -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "我的相關_公告區")
                // dialogState is posted false before the page opens. The address comes from the
                // staging flag in SessionState.
                fragment.viewModel.dialogState.postValue(false)
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(
                        if (SessionState.isGooglePlayStaging) {
                            "https://staging-mm.telecom.example/announcement/"
                        } else {
                            "https://mm.telecom.example/announcement/"
                        })
                )
            }
            19 -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "我的_問題與建議")
                // Opens the React container for the AppFeedbackMenu module with no extra
                // properties.
                fragment.requireActivity().addFragment(
                    ReactContainerFragment.newInstance("AppFeedbackMenu", "問題與建議", null))
            }
            20 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "用戶福利")
                fragment.viewModel.submitState.postValue(true)
            }
            21 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的相關_智能搜尋(beta)"
                )
                (fragment.requireActivity() as? MainActivity)
                    ?.apply {
                        // Reached only when the host is a MainActivity. Otherwise the as? cast
                        // yields null and the click only logs the event.
                        addFragment(
                            ReactContainerFragment.newInstance(
                                "ChatBox",
                                "智能搜尋(beta)",
                                null
                            )
                        )
                    }
            }
            22 -> {
                val data = p1 as Boolean
                // The flag picks both the section title and the loader variant. The loader runs in
                // the fragment's lifecycleScope, so it is cancelled when the fragment is
                // destroyed.
                fragment.binding.redeemSectionTitle.text = if (data) {
                    "VIP兌換區"
                } else {
                    "星橋幣兌換區"
                }
                fragment.lifecycleScope.launch { app.member.RedeemSectionLoader(fragment.viewModel, data).load() }
            }
            23 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "用戶福利_五大福利_看更多"
                )
                // Opens the welfare see-more page through its ServiceType alias.
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(ServiceType.MEMBER_WELFARE_SEE_MORE.urlAlias))
            }
            24 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "tab",
                    "我的_票券匣"
                )
                fragment.requireActivity().addFragment(
                    TicketsFragment().apply {
                        arguments =
                            Bundle().apply {
                                putString("TAB_TAG", "")
                            }
                    }
                )
            }
            25 -> {
                // Same destination as branch 9; only the event label differs.
                val service = ServiceType.FRIDAY_SHOPPING_MONEY
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的_購物金",
                    service.urlAlias
                )
                // SsoMethodType names no turn flow: the default method (as SubPageOpenSuspend).
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(service.urlAlias))
            }
            26 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的_訂單查詢"
                )
                // Opens the orders screen with no arguments.
                fragment.requireActivity().addFragment(
                    OrdersFragment())
            }
            27 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的_用戶條碼")
                fragment.requireActivity().addFragment(
                    MemberQrCodeBarCodeFragment())
            }
            28 -> {
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "我的_更多兌換商品")
                (fragment.context as? FragmentActivity)?.addFragment(
                    LifeRedeemFragment().apply {
                        // is_partner_deeplink is set to false explicitly. Because the context cast
                        // is as?, a detached fragment or a host that is not a FragmentActivity
                        // leaves the click only logging.
                        arguments = Bundle().apply {
                            putBoolean("is_partner_deeplink", false)
                        }
                    }
                )
            }
            else -> {
                // Any fArg outside 0 to 28 lands here. This branch opens the birthday claim page,
                // and it is the only one that sets ssoMethod, to NONE.
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "生日禮_未領_立即領取"
                )
                fragment.requireActivity().addFragment(
                    WebLaunchHelper.createWebFragment(ServiceType.CLAIM_BIRTHDAY.urlAlias, ssoMethod = SsoMethodType.NONE)
                )
            }
        }
    }
}
