/*
 * Routes one callback object to one of many UI handlers, chosen by the integer action. The owner
 * and payload act as the handler's two captured values, and the invoke argument carries the event
 * value: a clicked View, a state object, or nothing used. Most branches log a click through
 * AppUiHelper.trackClickEvent and then push a fragment onto the hosting FragmentActivity with
 * addFragment, or open a web fragment. Others render list or loading state into a fragment's
 * binding, toggle an expandable panel, or dismiss a bottom sheet after running a wrapped listener.
 * The dispatcher holds no state of its own; mutable state lives in the captured objects, such as
 * the BooleanRef of action 3.
 */
package app.home

import android.app.DatePickerDialog
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse
import com.pelvotec.retrofit.model.sys.MemberLightResponse
import com.pelvotec.retrofit.model.sys.actionDetail
import com.pelvotec.retrofit.model.sys.actionHome
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.mycontract.MyContractDiscountFragment
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.mycontract.MyContractRateFragment
import com.pelvotec.ui.orders.EStoreOrderFragment
import com.pelvotec.ui.parking.ParkingFeeFilterFragment
import com.pelvotec.ui.parking.ParkingFeeHomeFragment
import com.pelvotec.ui.parking.ParkingFeeScanFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMedicalFragment
import com.pelvotec.ui.paytaipei.PayTaipeiPayResultFragment
import com.pelvotec.ui.tickets.BirthdayTicketsHistoryFragment
import com.pelvotec.ui.young.YoungUsageFragment
import app.analytics.AppUiHelper
import app.config.addFragment
import app.config.animateHeight
import extensions.dpToPx
import app.web.WebLaunchHelper
import app.tasks2.DispatchTask
import app.circle.CircleActionRouter
import app.promo.AdBannerListViewHolder
import app.promo.ScrollingTextViewHolder
import app.tickets.MemberStatus
import app.member.MemberListAdapter
import app.memberinfo.DatePickerListener
import app.payment.MedicalFeeHolder
import app.payment.PayFeeSummary
import app.billing.BillDetailViewModel
import app.billing.ContractListState
import app.billing.EmptyContracts
import app.billing.LoadedContracts
import app.billing.MainContractAdapter
import app.billing.MainContractViewHolder
import app.billing.ReceiptViewHolder
import com.pelvotec.ui.orders.EStoreOrdersAdapter
import app.orders.list.OrderListLoading
import app.orders.list.OrderListState
import app.orders.list.OrderListSuccess
import app.orders.list.Pro360OrderViewHolder
import app.orders.list.Pro360RequestViewHolder
import app.dialog.AppBottomSheetDialog
import com.pelvotec.ui.product.data.SsoMethodType
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One callback type serving many click and state handlers; action selects the branch and fixes the
 * concrete types that owner, payload and the call argument must have. A mismatch fails with
 * ClassCastException at the cast, not at construction.
 * Its copy of React Native's ReactHostImpl bundle load (kind 15) is not kept: the served React Native holds that code.
 */
class ClickDispatcher(
        val action: Int, val owner: Any?, val payload: Any?
) : (Any?) -> Unit {
    /**
     * The suppression covers the casts to function types, List<ContractModel> and
     * ArrayList<String>. Type erasure leaves these unchecked at runtime, so a wrong element type
     * fails only later, where an element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Each branch casts owner and payload before doing anything else, so a wrong pairing
        // throws before any event is logged or any screen is opened.
        when (action) {
            0 -> {
                val self = owner as ContractViewHolder
                val data = payload as PostpaidContract
                // The label joins a fixed prefix with the button's current text, and the member
                // info url goes along as the extra tracking field.
                AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "燈號導流_" + self.contractContinueButton.text,
                        data.data.memberInfo.url,
                )
                // The cast requires the view holder to be inflated with its FragmentActivity as
                // context; a wrapping context would throw here.
                data.data.memberInfo.actionHome(self.itemView.context as FragmentActivity)
            }
            1 -> {
                val self = owner as PostpaidViewHolder
                val data = payload as TelecomState
//          青春同行用量查詢
                val activity = self.itemView.context as FragmentActivity
                // The usage screen receives the whole state object serialized as JSON under
                // FLOW_DATA, so it must read that key with the same gson setup.
                val fragment = YoungUsageFragment()
                fragment.arguments = Bundle().apply {
                    putString("FLOW_DATA", YoungUsageFragment.gson.toJson(data.data))
                }
                activity.addFragment(fragment)
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "text", "青春同行用量查詢")
            }
            2 -> {
                // The tracking label uses the balance header's text as currently shown, and the
                // tap opens the header's activityUrl in a web fragment.
                val self = owner as BalanceViewHolder
                val data = payload as PrepaidHeader
//          電信Header
                AppUiHelper.trackClickEvent(
                        "Telecom",
                        "CLICK",
                        "button",
                        "電信Header_" + self.earnCoinText.text
                )
                (self.itemView.context as FragmentActivity).addFragment(
                        WebLaunchHelper.createWebFragment(data.activityUrl)
                )
            }
            3 -> {
                // The shared BooleanRef is true while the benefit panel is expanded; the same ref
                // is read and flipped on every click, so all clicks see one state.
                val self = owner as Ref.BooleanRef
                val data = payload as MemberFragment
                // The expand event is logged only when opening a collapsed panel; collapsing is
                // not tracked.
                if (!self.element) AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "用戶福利_等級說明_展開"
                )
                // The label and chevron show the action the next tap will take, so an expanded
                // panel gets the expand label with a down chevron.
                data.binding.expandButton.text = if (self.element) "展開" else "收起"
                data.binding.expandButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        if (self.element) R.drawable.ic_chevron_white_down else R.drawable.ic_chevron_white_up,
                        0
                )
                if (self.element) {
                    // Collapsing animates the container to 54dp over 300 ms; expanding, below,
                    // animates it to 237dp over the same time.
                    animateHeight(data.binding.benefitContainer, 54.dpToPx(), 300)
                } else {
                    animateHeight(data.binding.benefitContainer, 237.dpToPx(), 300)
                    // On expand, the tab bar is re-pointed at the fragment's pageIndex; page 0 is
                    // skipped.
                    if (data.pageIndex != 0) {
                        data.binding.tabBar.selectTab(data.binding.tabBar.getTabAt(data.pageIndex), false)
                    }
                }
                // The flag flips only after the UI update, so every check above sees the state
                // from before the click.
                self.element = !self.element
            }
            4 -> {
                val self = owner as MemberFragment
                val data = payload as AppBottomSheetDialog
                AppUiHelper.trackClickEvent("member", "CLICK", "button", "登出_確定")
                // onLogout and dismiss run in order inside one Main-thread coroutine, so the sheet
                // stays open until onLogout returns.
                CoroutineScope(Dispatchers.Main).launch {
                    self.onLogout()
                    data.dismiss()
                }
            }
            5 -> {
                val self = owner as MemberStatus
                val data = payload as MemberFragment
                // Only the listed statuses react; any other MemberStatus leaves the click with no
                // effect and no event.
                when (self) {
                    MemberStatus.TYPE_CLAIMED, MemberStatus.TYPE_NOT_BITHDAY_MONTH, MemberStatus.TYPE_EBU -> {
//                    生日禮_已領_查看紀錄
                        AppUiHelper.trackClickEvent(
                                "Other",
                                "CLICK",
                                "button",
                                "生日禮_已領_查看紀錄"
                        )
                        (data.activity as FragmentActivity).addFragment(BirthdayTicketsHistoryFragment())
                    }
                    // For this status the label is the reward text as shown, and the tap opens the
                    // member benefits React screen.
                    MemberStatus.TYPE_NONFET -> {
                        AppUiHelper.trackClickEvent(
                                "Other",
                                "CLICK",
                                "button",
                                data.binding.rewardLabel.text.toString()
                        )
                        data.requireActivity().addFragment(
                                ReactContainerFragment.newInstance("Member", "星河用戶福利回饋", null)
                        )
                    }
                    else -> {}
                }
            }

            // Actions 6 through 12 share one body: run the wrapped View listener with the clicked
            // view, then dismiss the sheet. The invoke argument must be a View or the cast throws.
            6 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                // Dismissing after the listener means the listener still runs while the sheet is
                // showing.
                data.dismiss()
            }
            7 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            8 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            9 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            10 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            11 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            12 -> {
                val self = owner as (View) -> Unit
                val data = payload as AppBottomSheetDialog
                self.invoke(p1 as View)
                data.dismiss()
            }
            13 -> {
                val self = owner as CirclePageResponse.Data
                val data = payload as AdBannerListViewHolder
                // The label and the URI are built differently from missing metadata. A null
                // display_name prints as the text null in the label, while orEmpty turns a missing
                // id into an empty fetchcategory value.
                AppUiHelper.trackClickEvent(
                        "Modification",
                        "CLICK",
                        "button",
                        "${self.category_metadata?.display_name}_看更多"
                )
                (data.itemView.context as MainActivity).handleDeeplink(
                        false,
                        Uri.parse("superapp://app.example?fetchcategory=${self.category_metadata?.id.orEmpty()}")
                )
            }
            14 -> {
                val self = owner as ScrollingTextViewHolder
                val data = payload as CirclePageResponse.Data?
//          跑馬燈
                // The marquee's shown item (zero-based currentIndex) as a one-based page, so page
                // 1 maps to product index 0; getOrNull yields null for an out-of-range page, which
                // still logs an event with "null" in the label but opens nothing.
                val page = self.promoTextView.currentIndex + 1
                val idx = page - 1
                val product = data?.category_products?.getOrNull(idx)
                AppUiHelper.trackClickEvent(
                        "Life",
                        "CLICK",
                        "button",
                        "跑馬燈_" + product?.prod_name + "^" + page,
                        product?.detailed_URL,
                )
                // Navigation runs only when a product was found for the shown index; the tracking
                // call above runs either way.
                product?.let {
                    CircleActionRouter.handleProductActionDefault(
                            data?.category_metadata,
                            it,
                            10,
                            null,
                            self.itemView.context
                    )
                }
            }
            16 -> {
                val self = owner as MemberListAdapter
                val data = payload as MyContractDiscountFragment
                val contracts = p1 as List<ContractModel>
                // Each contract becomes a discount row of duration, name and discount. The
                // adapter's list is replaced whole and fully redrawn, so an empty list clears it.
                self.data = contracts.map {
                    ContractDiscountModel(it.getDuration(), it.contractName, it.getDiscount())
                }
                self.notifyDataSetChanged()
                // Every call attaches the adapter again with a new LinearLayoutManager. Nested
                // scrolling is off so the list scrolls with its parent instead of on its own.
                data.binding.recyclerView.apply {
                    layoutManager = LinearLayoutManager(data.requireContext())
                    adapter = self
                    isNestedScrollingEnabled = false
                }
            }
            17 -> {
                val self = owner as MyContractFragment
                val data = payload as BillDetailViewModel
                val state = p1 as ReceiptViewHolder
                // Tapping the link inside the notice runs DispatchTask with the fragment and kind
                // 16.
                val openBill = DispatchTask(self, 16)
                with(self) {
                    binding!!.noticeText.text =
                            data.buildNoticeText { openBill() }
                    // Without LinkMovementMethod, clickable spans in a TextView do not receive
                    // taps. The binding!! calls throw if the fragment's view is gone.
                    binding!!.noticeText.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            18 -> {
                val self = owner as MemberLightResponse.Result
                val data = payload as MyContractFragment
//          燈號導流
                AppUiHelper.trackClickEvent(
                        "Telecom",
                        "CLICK",
                        "button",
                        "燈號導流_" + self.detailCdValue,
                        self.url,
                )
                // The event is logged with detailCdValue and url before actionDetail runs with the
                // fragment's current activity.
                self.actionDetail(data.activity)
            }
            19 -> {
                val self = owner as MyContractFragment
                val data = payload as MainContractAdapter

                // The tab data carries the contracts' rate groups (ContractRateCoroutine's RateUiState).
                val state = p1

                with(self) {
                    // The empty-contracts layout is visible only for EmptyContracts; any other
                    // state hides it.
                    binding!!.contractInclude.root.visibility =
                            if (state is EmptyContracts) View.VISIBLE else View.GONE

                    when (state) {
                        is LoadedContracts -> {
                            // The contracts are copied into a new ArrayList, so the adapter does
                            // not keep the state's own list.
                            data.contracts = ArrayList(state.contracts)
                            data.notifyDataSetChanged()
                        }

                        is EmptyContracts -> {}
                        // One offer list per contract row, in the contracts' order.
                        is app.billing.DialogClickListener -> {
                            // Only the offer lists are replaced here; the contracts already held
                            // by the adapter stay as they are.
                            data.offerDetailLists = state.items
                            data.notifyDataSetChanged()
                        }
                    }
                }
            }
            20 -> {
                val self = owner as MainContractViewHolder
                val data = payload as String
//          費率詳情按鈕
                AppUiHelper.trackClickEvent(
                        "Telecom",
                        "CLICK",
                        "button",
                        self.noContractRateDetailBtn.text.toString()
                )
                // The rate name string travels to the rate screen under PARAMETER_RATE_NAME, and
                // the tracking label is the button's current text.
                val activity = self.itemView.context as FragmentActivity
                val fragment = MyContractRateFragment()
                fragment.arguments = Bundle().apply {
                    putString("PARAMETER_RATE_NAME", data)
                }
                activity.addFragment(fragment)
            }
            21 -> {
                val self = owner as EStoreOrdersAdapter
                val data = payload as EStoreOrderFragment
                val state = p1 as OrderListState
                if (state is OrderListSuccess) {
                    // Null entries are dropped before the list reaches the adapter. The empty
                    // layout depends on the adapter's count after filtering, so a list of only
                    // nulls shows it.
                    self.setList(state.list.filterNotNull())
                    // The empty layout changes only on success; loading and other states leave it
                    // as it was.
                    data.binding!!.emptyLayout.visibility = if (self.itemCount == 0) View.VISIBLE else View.GONE
                }
                // Loading visibility is reset on every state, so it shows only while the state is
                // OrderListLoading.
                data.binding!!.loadingInclude.root.visibility = if (state is OrderListLoading) View.VISIBLE else View.GONE
            }

            22 -> {
                val self = owner as Pro360OrderResponse.Result.Order
                val data = payload as Pro360OrderViewHolder
//          Pro360查看訂單
                AppUiHelper.trackClickEvent(
                        "Other",
                        "CLICK",
                        "button",
                        "我的訂單查詢_PRO360達人網_嚴選服務_查看訂單_" + self.category_name
                )
                // A missing link_url or a context that is not a FragmentActivity opens nothing,
                // though the event above is still logged. The web fragment signs in with the
                // ID-token-hint SSO method.
                self.link_url?.let {
                    (data.itemView.context as? FragmentActivity)?.addFragment(
                            WebLaunchHelper.createWebFragment(
                                    it, ssoMethod = SsoMethodType.ID_TOKEN_HINT
                            )
                    )
                }
            }

            23 -> {
                val self = owner as Pro360OrderResponse.Result.Request
                val data = payload as Pro360RequestViewHolder
//          Pro360前往查看
                AppUiHelper.trackClickEvent(
                        "Other",
                        "CLICK",
                        "button",
                        "我的訂單查詢_PRO360達人網_僱用專家_前往查看_" + self.category_name
                )
                // Same rule as the order button: the click is logged first, and the page opens
                // only when link_url is present and the context is a FragmentActivity.
                self.link_url?.let {
                    (data.itemView.context as? FragmentActivity)?.addFragment(
                            WebLaunchHelper.createWebFragment(
                                    it, ssoMethod = SsoMethodType.ID_TOKEN_HINT
                            )
                    )
                }
            }

            24 -> {
                val self = owner as View
                val data = payload as ParkingFeeFilterFragment
//          確定-選擇車號
                val selectItem = self.findViewById<RadioButton>(
                        data.binding!!.radioGroup.checkedRadioButtonId
                )?.text?.toString() ?: return
                // The chosen plate text goes to the callback the filter fragment holds; a null
                // callback skips it, but the screen still closes.
                data.viewModel?.invoke(selectItem)
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-選擇車號")
                // Popping the activity's back stack returns to the screen that opened the filter.
                data.requireActivity().supportFragmentManager.popBackStack()
            }
            25 -> {
                val self = owner as ParkingFeeHomeFragment
                val data = payload as ArrayList<String>
//          掃描停車單據
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "掃描停車單據")
                val activity = self.requireActivity()
                val fragment = ParkingFeeScanFragment()
                fragment.arguments = Bundle().apply {
                    // The list of plate ids travels to the scan screen under CAR_IDS; it may be
                    // null, since the payload cast accepts any ArrayList<String>.
                    putStringArrayList("CAR_IDS", data)
                }
                activity.addFragment(fragment)
            }
            26 -> {
                val self = owner as PayTaipeiMedicalFragment
                val data = payload as TextView
                val context = self.requireContext()
                // The chosen date reaches MedicalFeeHolder, which pairs the fragment with the
                // TextView that shows it.
                val datePick = DatePickerListener(MedicalFeeHolder(self, data), 1)
                val datePickData = with(self.viewModel) {
                    // Each part of the starting date falls back to today separately. With nothing
                    // stored the picker opens on today; with only a year stored it opens on that
                    // year with today's month and day.
                    val year = selectedIndex ?: Calendar.getInstance().get(Calendar.YEAR)
                    // The month keeps Calendar's zero-based numbering, which DatePickerDialog also
                    // expects, so no shift is applied.
                    val month = pendingIndex ?: Calendar.getInstance().get(Calendar.MONTH)
                    val day =
                            lastIndex ?: Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    Triple(year, month, day)
                }
                val (year, month, day) = datePickData
                // Only skip the dialog when the hosting activity is already finishing
                val activity = context as? Activity
                // A context that is not an Activity still shows the dialog.
                if (activity == null || !activity.isFinishing) DatePickerDialog(
                        context,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        datePick,
                        year,
                        month, day
                ).show()
            }
            else -> {
                // Every action not listed above lands here, including kind 15 and any number past
                // 26, so those must carry this fragment and a PayFeeSummary.
                val self = owner as PayTaipeiPayResultFragment
                val data = payload as PayFeeSummary
                // The result screen is dismissed before the callback runs. The callback is cast as
                // nullable, so a null resultCallback just skips the call with the payment type.
                self.dismiss()
                (self.resultCallback as ((Any?) -> Any?)?)?.invoke(data.paymentType)
            }
        }
    }
}
