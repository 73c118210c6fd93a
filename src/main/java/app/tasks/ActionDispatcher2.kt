/*
 * Runs one of many UI actions, chosen by the arity number given at construction and applied to the
 * captured target. invoke casts target to the concrete type its branch expects and then refreshes
 * adapters, toggles views, opens fragments through AppUtils.addFragment, dismisses dialogs or
 * records clicks through AppUiHelper.trackClickEvent. arg0 is read only by arities 3, 6, 7, 11, 15
 * and 17; the other branches ignore it. Any arity without its own branch falls into the last
 * branch, which expects a BirthdayViewHolder. Callers must pair each arity with a target of the
 * matching type, or the cast throws ClassCastException.
 */
package app.tasks

import app.adapter.ItemListAdapter
import app.analytics.AppUiHelper
import app.telecom.billing.BillSummaryViewHolder
import app.telecom.billing.BillTotalViewHolder
import app.telecom.billing.OtherFeesViewHolder
import androidx.core.os.bundleOf
import app.circle.CurationViewHolder
import app.coffee.useVoucher
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.life.BirthdayViewHolder
import app.member.AccountMenuViewModel
import qa.PrefsUtil
import app.service.ServiceGroupAdapter
import text.StringUtils
import app.web.WebLaunchHelper
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.pelvotec.R
import com.pelvotec.component.CustomSpinner
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BeforeBillFragment
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.circle.ConfirmPageFragment
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import com.pelvotec.ui.coffee.CoffeeGiftFragment
import com.pelvotec.ui.coffee.CoffeeHistoryFragment
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.element.CustomEditText
import com.pelvotec.ui.element.CustomExceptionActivity
import com.pelvotec.ui.element.RegisterReceiptDialog
import com.pelvotec.ui.element.SuccessImageDialog
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import com.pelvotec.ui.guide.GuideDialog
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.tandc.FridayWalletTandCFragment
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Shared callback whose behaviour is selected by [arity]; [target] is the captured owner.
 * Arities 2, 4, 5, 18, 25 and 28 (with its lock-and-waiter constructor) are dropped: copies of
 * react-native-video's, React Native's, kotlin-reflect's and kotlinx.coroutines' Mutex internals that
 * nothing in the app constructs; the served library holds that code.
 */
class ActionDispatcher2(val target: Any?, val arity: Int) : (Any?) -> Any? {

    /**
     * With type erasure, the casts to a function type and to List<Nothing> check only the raw type
     * at runtime, not the element or parameter types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg0: Any?): Any? {
        // Every branch ends in Unit except arity 1, which returns whatever the wrapped function
        // returns.
        return when (arity) {
            // Clicks the spinner in code, so it opens as if the user had tapped it.
            0 -> { val t = target as CustomSpinner; t.performClick(); Unit }
            1 -> (target as () -> Any?).invoke()
            // Replaces the whole adapter list and redraws every row with notifyDataSetChanged,
            // without any diffing.
            3 -> { val a = target as ItemListAdapter; val items = arg0 as List<Nothing>; a.items = items; a.notifyDataSetChanged(); Unit }
            // binding!! throws if the fragment's binding is null. The progress view is hidden only
            // after the history list has been handed to the adapter.
            6 -> { val fragment = target as BeforeBillFragment; val billHistoryItem = arg0 as List<Nothing>; val adapter = fragment.adapter; adapter.items = billHistoryItem; adapter.notifyDataSetChanged(); val holder = fragment.binding!!.progress; (holder.target as View).visibility = View.GONE; Unit }
            // Hides the empty-state view before swapping the list, even when the new list is
            // empty.
            7 -> { val fragment = target as BillFragment; val billHistoryItem = arg0 as List<Nothing>; val holder = fragment.binding!!.emptyState; (holder.target as View).visibility = View.GONE; val adapter = fragment.billAdapter; adapter.itemList2 = billHistoryItem; adapter.notifyDataSetChanged(); Unit }
            // Records the click with the button's text. It then opens blockReportUrl as a web page
            // when that URL is non-null and non-empty, and otherwise opens the React screen
            // "NetworkSecurity". The hard cast of the context throws if it is not a
            // FragmentActivity.
            8 -> { val holder = target as BillSummaryViewHolder; val btn = holder.btnSecurity; val view = holder.itemView; AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", btn.text.toString()); val reportUrl = SessionState.appUpdate?.blockReportUrl; if (!reportUrl.isNullOrEmpty()) { AppUtils.addFragment(view.context as FragmentActivity, WebLaunchHelper.createWebFragment(SessionState.appUpdate?.blockReportUrl)) } else { AppUtils.addFragment(view.context as FragmentActivity, ReactContainerFragment.newInstance("NetworkSecurity", "防詐守護報告", null)) }; Unit }
            // The as? cast skips navigation when the context is not a FragmentActivity, but the
            // click is still recorded.
            9 -> { val holder = target as BillTotalViewHolder; val view = holder.itemView; (view.context as? FragmentActivity)?.let { AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(ServiceType.BILL_PAY_SETTING.value)) }; AppUiHelper.trackClickEvent("Modification", "CLICK", "button", holder.paymentSettingView.text.toString()); Unit }
            // Toggles the list based on its current visibility. A collapsed list shows the down
            // arrow and an expanded list shows the up arrow.
            10 -> { val holder = target as OtherFeesViewHolder; val rv = holder.recyclerView; val icon = holder.expandCollapseIcon; if (rv.isVisible) { icon.setImageResource(R.drawable.ic_red_circle_down_arrow); rv.visibility = View.GONE } else { icon.setImageResource(R.drawable.ic_red_circle_up_arrow); rv.visibility = View.VISIBLE }; Unit }
            11 -> { val a = target as ServiceGroupAdapter; val items = arg0 as List<Nothing>; a.items = items; a.notifyDataSetChanged(); Unit }
            // The JSON props ask the React "TelecomLists" screen for postpaid content, scrolled to
            // the value_added_services section.
            12 -> { val holder = target as CurationViewHolder; AppUiHelper.trackClickEvent("Modification", "CLICK", "button", "加值申辦與設定_加值設定"); AppUtils.addFragment(holder.itemView.context as FragmentActivity, ReactContainerFragment.newInstance("TelecomLists", "", "{\"paidType\":\"postpaid\",\"autoScrollToSection\":\"value_added_services\"}")); Unit }
            // Pops the back stack first and records the click afterwards.
            13 -> { val fragment = target as ConfirmPageFragment; fragment.requireActivity().supportFragmentManager.popBackStack(); AppUiHelper.trackClickEvent("Life", "CLICK", "button", "個資確認頁_暫時不要"); Unit }
            // Only records the cancel click. The label joins the store short name and the product
            // name, for example store "A" and product "Latte" give "…_ALatte_確認兌換…".
            14 -> { val product = target as GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct; AppUiHelper.trackClickEvent("Life", "CLICK", "button", "兌換咖啡_${product.store_short_display_name}${product.prod_display_name}_確認兌換_取消,下次再換"); Unit }
            // arg0 is passed through toString, so a null argument becomes the text "null". The
            // coroutine runs in viewModelScope and ends when the ViewModel is cleared.
            15 -> { val fragment = target as CoffeeExchangeFragment; val viewModel = fragment.exchangeViewModel; viewModel.viewModelScope.launch { viewModel.useVoucher(fragment.voucherId, arg0.toString()) }; Unit }
            // Sums giftAmount across the adapter data. For amounts 0 and 0 the sum is 0 and a
            // reminder sheet is shown. For 1 and 2 the sum is 3, so the vouchers are serialised to
            // JSON and passed to BlessingCardFragment together with phone_number, or an empty
            // string if there is none.
            16 -> { val fragment = target as CoffeeGiftFragment; AppUiHelper.trackClickEvent("Life", "CLICK", "button", "下一步_輸入轉贈杯數"); val totalAmount = fragment.giftAdapter.data.sumOf { it.giftAmount }; if (totalAmount == 0) { fragment.context?.let { AppUiHelper.showMessageSheetDefaults(it, "", "忘記選杯數了嗎？") } } else { val activity = fragment.requireActivity(); val phoneNumber = fragment.arguments?.getString("phone_number") ?: ""; val giftVouchers = Gson().toJson(fragment.giftAdapter.getGiftVouchers()); val blessingCard = BlessingCardFragment(); val bundle = bundleOf("type" to "type_coffee", "phone_number" to phoneNumber); bundle.putString("gift_vouchers", giftVouchers); blessingCard.arguments = bundle; AppUtils.addFragment(activity, blessingCard) }; Unit }
            // Each response advances page, takes pageSize from total or 20, and appends result.
            // hasMore is items.size < pageSize. For example, with total 45, a list of 40 items
            // gives true and a list of 45 gives false.
            17 -> { val fragment = target as CoffeeHistoryFragment; val binding = fragment.binding!!; val items = fragment.historyList; val response = arg0 as GetPassOnOrderHistoryResponse; (binding.emptyState.target as View).visibility = View.GONE; fragment.page += 1; fragment.pageSize = response.total ?: 20; response.result?.let { items.addAll(it) }; fragment.hasMore = items.size < fragment.pageSize; fragment.mAdapter.notifyDataSetChanged(); Unit }
            // Dismisses the barcode dialog and does nothing else.
            19 -> { (target as CoffeeBarcodeDialog).dismiss(); Unit }
            // A null transformation means the text is visible, so this branch masks it and shows
            // the open-eye icon. The other branch unmasks the text and shows the closed-eye icon.
            20 -> { val e = target as CustomEditText; val binding = e.binding; val editText = binding.editText; val toggleIcon = binding.toggleIcon; if (editText.transformationMethod == null) { editText.transformationMethod = PasswordTransformationMethod(); toggleIcon.setImageResource(R.drawable.ic_eye_open) } else { editText.transformationMethod = null; toggleIcon.setImageResource(R.drawable.ic_eye_close) }; Unit }
            21 -> { (target as CustomExceptionActivity).restartApp(); Unit }
            // Dismisses the dialog and then runs receiptHelper, if one is set.
            22 -> { val d = target as RegisterReceiptDialog; d.dismiss(); d.let { f -> f.receiptHelper?.invoke() }; Unit }
            // The callback runs before the dismiss. A back press is sent afterwards only when
            // requireBackPressed is true.
            23 -> { val dialog = target as SuccessImageDialog; dialog.callback?.invoke(); dialog.dismiss(); if (dialog.requireBackPressed) dialog.requireActivity().onBackPressedDispatcher.onBackPressed(); Unit }
            // Opens LifeRedeemFragment with is_partner_deeplink false. This is skipped when the
            // context is not a FragmentActivity.
            24 -> { val fragment = target as TorroLioThirtyExpireFragment; AppUiHelper.trackClickEvent("Life", "CLICK", "button", "立即兌換"); (fragment.context as? FragmentActivity)?.let { it.let { val redeemFragment = LifeRedeemFragment(); val bundle = Bundle(); bundle.putBoolean("is_partner_deeplink", false); redeemFragment.arguments = bundle; AppUtils.addFragment(it, redeemFragment) } }; Unit }
            // Stores GUIDE_FIRST as true once the guide dialog has been dismissed.
            26 -> { val d = target as GuideDialog; d.dismiss(); d.let { f -> PrefsUtil.putValue(f.requireActivity(), "GUIDE_FIRST", true) }; Unit }
            // Calls onHomeClick before popping this fragment, then records the acceptance click.
            27 -> { val fragment = target as FridayWalletTandCFragment; fragment.onHomeClick?.invoke(); fragment.requireActivity().supportFragmentManager.popBackStack(); AppUiHelper.trackClickEvent("Life", "CLICK", "button", "發票載具_發票載具服務條款_已詳閱並繼續"); Unit }
            else -> { val holder = target as BirthdayViewHolder; AppUiHelper.trackClickEvent("Other", "CLICK", "button", "生日歡迎頁_領取專屬生日禮"); (holder.itemView.context as? MainActivity)?.let { activity -> activity.selectBottomTab(4, true); ViewModelProvider(activity).get(AccountMenuViewModel::class.java).submitState.postValue(true) }; Unit }
        }
    }
}
