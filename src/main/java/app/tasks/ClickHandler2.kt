/*
 * Runs one click or state-update behavior, chosen by the integer kind `_inst` passed at
 * construction. `_info` and `_inf2` hold that kind's two captured objects, and the `invoke`
 * argument is usually the clicked View or an observed UI state. Each branch casts these values to
 * the types its kind expects, so a kind paired with the wrong payload throws ClassCastException
 * when invoked. Many branches log an analytics click and then open a fragment, dialog or web page
 * on the host FragmentActivity. Kinds 3, 12 and 16 instead redraw views from an observed state,
 * and kinds 3 and 16 bind new handlers to buttons as they do so.
 */
package app.tasks

import android.appwidget.AppWidgetManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.RMParameter
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.changepassword.ChangePasswordFragment
import com.pelvotec.ui.coffee.CoffeeUnreadBarcodeFragment
import com.pelvotec.ui.element.CoffeeBarcodeDialog
import com.pelvotec.ui.element.CustomEditText
import com.pelvotec.ui.element.DailySignDialog
import com.pelvotec.ui.element.LifeTabMoreDialog
import com.pelvotec.ui.element.QRCodeBarCodeFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.receipt.ReceiptListFragment
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import com.pelvotec.ui.tickets.GiftPhoneFragment
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import com.pelvotec.ui.widget.FETAppWidget
import com.google.gson.Gson
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.actions.ReceiptListActions
import app.adapter.IconTitleViewHolder
import app.adapter.ItemListAdapter
import app.analytics.AppUiHelper
import app.analytics.DateUtil
import app.circle.CurationViewHolder
import app.coffee.BarcodeLoading
import app.coffee.ResultBase
import app.coffee.BarcodeSuccess
import app.coffee.ExchangeListConfig
import com.ixroria.config.AppConfig
import app.config.AppUtils
import app.config.ServiceType as WebPage
import app.dialog.AppBottomSheetDialog
import app.torrolio.BalanceTab
import app.torrolio.HistoryBalanceState
import app.torrolio.BalanceState
import app.torrolio.TorroLioHistoryAdapter
import app.filter2.ClickBinder
import app.home.GoPaidType
import app.life.AssignedArea
import app.life.BannerViewHolder
import app.life.CircleDataUtils
import app.life.TelecomViewHolder
import app.life.LifeTabActions
import app.life.LifeTabHolder
import app.life.ServiceHolder
import app.click.LifeTabAdapter
import app.navigation.CategoryNavigator
import qa.PrefsUtil
import app.receipt.ReceiptDialogAction
import app.receipt.ReceiptFragmentFactory
import app.receipt.ReceiptHomeUiState
import app.receipt.ReceiptType
import app.service.ServiceGroupAdapter
import app.service.ServiceModel
import app.service.ServiceSubAdapter
import app.service.ServiceSubModel
import app.telecom.billing.InfoModel
import app.telecom.billing.BillSummaryViewHolder
import app.telecom.billing.ExchangeCouponCoroutine
import com.pelvotec.ui.voicecommand.VoiceCommandAdapter
import app.tickets.CoffeeGiftViewHolder
import app.tickets.ExchangeResultType
import app.tickets.IvrCheckResult
import app.tickets.TicketListHolder
import app.tickets.TicketMoreHolder
import app.tickets.TicketsAdapter
import app.tickets.VoucherViewHolder
import app.ui.voice.VoiceCommand
import app.web.WebLaunchHelper

/**
 * Click and state callbacks shared by several screens, selected by [_inst].
 * Kinds 5, 8 and 10 are dropped: copies of react-native-video's, a shrunk library's and the Privonor SDK's
 * internals that nothing in the app constructs; the served library (the SDK's own files) holds that code.
 */
class ClickHandler2(
    val _inst: Int,
    val _info: Any?,
    val _inf2: Any?
) : Function1<Any?, Any?> {

    /**
     * Opens the tab-overflow dialog. The full tab list is passed to the dialog as a JSON string
     * under TAB_DATA, and its callbacks go to a LifeTabActions of kind 2 built around the same
     * holder. The holder's context must be a FragmentActivity, because the dialog is shown on that
     * activity's support fragment manager with an empty tag.
     */
    private fun openLifeTabMore(p1: Any?): Any? {
        val tabs = _info as List<*>
        val holder = _inf2 as LifeTabHolder
        val view = p1 as View

        AppUiHelper.trackClickEvent("Modification", "CLICK", "button", "策展區_看更多")
        val json = Gson().toJson(tabs)
        val callback = LifeTabActions(holder, 2)
        val dialog = LifeTabMoreDialog()
        val bundle = Bundle()
        bundle.putString("TAB_DATA", json)
        dialog.arguments = bundle
        dialog.viewModel = callback
        val context = holder.itemView.context
        dialog.show((context as FragmentActivity).supportFragmentManager, "")
        return Unit
    }

    /**
     * Expands or collapses a voucher card. Expired vouchers ignore the click entirely: nothing is
     * tracked or animated, and the arrow is not rotated.
     */
    private fun toggleVoucherExpand(p1: Any?): Any? {
        val voucher = _info as GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
        val holder = _inf2 as VoucherViewHolder
        val layout = holder.voucherLayoutMid
        val view = p1 as View

        if (!voucher.isExpired) {
            AppUiHelper.trackClickEvent("Life", "CLICK", "expand", "我的票券_咖啡寄杯_${voucher.voucher_display_name}_展開")
            val arrow = holder.voucherArrow
            // The arrow flips between 0 and 180 degrees. Any rotation other than exactly 180
            // becomes 180, so it points the expanded way.
            arrow.rotation = if (arrow.rotation == 180.0f) 0.0f else 180.0f
            val expand: Boolean
            if (voucher.isExpand) {
                // Collapsing animates the middle layout down to 8 dp. Expanding animates it up to
                // the voucher's stored expandHeight, so that value must be measured before the
                // first expand.
                AppUtils.animateHeight(AppUtils.dpToPx(8), layout)
                expand = false
            } else {
                AppUtils.animateHeight(voucher.expandHeight, layout)
                expand = true
            }
            // The flag is written after the animation starts and is read on the next click. The
            // voucher object therefore holds the expand state across clicks, not the view.
            voucher.isExpand = expand
        }
        return Unit
    }

    /**
     * Confirms that an IVR ticket exchange succeeded and starts the server-side exchange. If the
     * fragment has no ecoupon, the prefix, serial number and tracked name all become empty
     * strings.
     */
    private fun confirmTicketExchange(p1: Any?): Any? {
        val fragment = _info as TicketDetailFragment
        val result = _inf2 as IvrCheckResult
        val view = p1 as View

        val viewModel = fragment.ticketViewModel
        val partnerPrefix = fragment.ecoupon?.partner_prefix ?: ""
        val serialNumber = fragment.ecoupon?.ecoupon_sn_string ?: ""
        val code = result.ivrCode
        // FETCHING is posted before the coroutine launches, so observers can show progress before
        // any result from ExchangeCouponCoroutine arrives.
        viewModel.mutableScanState.postValue(IvrCheckResult(ExchangeResultType.FETCHING, ""))
        // Running inside viewModelScope ties the exchange to the ViewModel: it is cancelled when
        // the ViewModel is cleared. The coroutine object is built here and invoked immediately
        // inside the launched block.
        viewModel.viewModelScope.launch { ExchangeCouponCoroutine(partnerPrefix, serialNumber, code, viewModel)() }
        val name = fragment.ecoupon?.ecoupon_name ?: ""
        AppUiHelper.trackClickEvent("Life", "CLICK", "button", name + "_是，我已成功兌換")
        return Unit
    }

    /**
     * Records how far the list in a TicketMoreHolder is scrolled, storing it in the adapter's
     * voucherScrollPosition. The Int argument must be nonzero for anything to be saved; a zero
     * argument leaves the stored offset untouched.
     */
    private fun saveTicketScrollOffset(p1: Any?): Any? {
        val adapter = _info as TicketsAdapter
        val holder = _inf2 as TicketMoreHolder
        if ((p1 as Int) != 0) {
            adapter.voucherScrollPosition = holder.recyclerView.computeVerticalScrollOffset()
        }
        return Unit
    }

    /**
     * Works the same way for a TicketListHolder, but stores the offset in birthdayScrollPosition.
     */
    private fun saveMoreScrollOffset(p1: Any?): Any? {
        val adapter = _info as TicketsAdapter
        val holder = _inf2 as TicketListHolder
        if ((p1 as Int) != 0) {
            adapter.birthdayScrollPosition = holder.recyclerView.computeVerticalScrollOffset()
        }
        return Unit
    }

    /**
     * Each branch reads `_info`, `_inf2` and `p1` under the types its kind expects. Branches that
     * delegate to a private method return that method's result directly; every other branch falls
     * through to the shared `return Unit`.
     */
    override fun invoke(p1: Any?): Any? {
        when (_inst) {
            0 -> {
                val activity = _info as MainActivity
                val dialog = _inf2 as AppBottomSheetDialog
                val view = p1 as View

                AppUiHelper.trackClickEvent("member", "CLICK", "button", "登出_確定")
                // `launch` only schedules the logout task on the main dispatcher, so
                // LoginActivity.start on the next line runs without waiting for the task to
                // finish.
                CoroutineScope(Dispatchers.Main).launch(block = CoroutineTask(activity, dialog, null, 0))
                LoginActivity.start(activity)
            }
            1 -> {
                val modified = _info as ServiceSubModel
                val holder = _inf2 as IconTitleViewHolder
                val view = p1 as View

                // The title and URL are tracked before dispatch. This means the click is logged
                // even when a custom listener handles it.
                AppUiHelper.trackClickEvent("member", "CLICK", "button", modified.title, modified.url)
                val onClick = modified.listener
                // A sub-service with its own listener is handled by that listener, called with the
                // model and a null second argument. Only a sub-service without a listener opens
                // its URL in a web fragment.
                if (onClick != null) {
                    onClick.invoke(modified, null)
                } else {
                    AppUtils.addFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(modified.url))
                }
            }
            2 -> {
                val fragment = _info as ReceiptHomeFragment
                val model = _inf2 as ReceiptHomeUiState
                val view = p1 as View

                val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE)
                (clipboard as ClipboardManager).setPrimaryClip(ClipData.newPlainText("RECEIPT_BARCODE", (model as ReceiptHomeUiState.Model).data))
                Toast.makeText(fragment.context, "已複製", Toast.LENGTH_SHORT).show()
            }
            3 -> {
                val fragment = _info as ReceiptHomeFragment
                val adapter = _inf2 as ServiceSubAdapter
                // Observer for the receipt home state. A null or unknown state matches none of the
                // branches below, and the only effect is that the loading overlay is hidden.
                val state = p1 as ReceiptHomeUiState?

                val b = fragment.binding!!
                (b.loadingLayout.container as ConstraintLayout).visibility = if (state == ReceiptHomeUiState.Loading) View.VISIBLE else View.GONE
                val model = state as? ReceiptHomeUiState.Model
                if (model != null) {
                    val bind = model.data
                    // The terms dialog is shown each time a Model state arrives with terms
                    // unchecked. The checkbox drawable is then chosen from the same flag.
                    fragment.termsChecked = model.isTermsChecked
                    if (fragment.termsChecked == false) fragment.showTermsDialog()
                    fragment.binding!!.checkboxView.background = ContextCompat.getDrawable(fragment.requireActivity(), if (fragment.termsChecked) R.drawable.ic_tickets_gift_select else R.drawable.ic_receipt_unselect)

                    // [UI Set] Adapter
                    adapter.items = model.items
                    adapter.notifyDataSetChanged()
                    // [Widget] Update Receipt
                    PrefsUtil.putString(App.appContext(), "rbc", bind)
                    val widgetContext = fragment.requireContext()
                    val intent = Intent(widgetContext, FETAppWidget::class.java)
                    intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
                    val appWidgetIds = AppWidgetManager.getInstance(widgetContext)
                        .getAppWidgetIds(ComponentName(widgetContext, FETAppWidget::class.java))
                    intent.putExtra("appWidgetIds", appWidgetIds)
                    widgetContext.sendBroadcast(intent)
                    // [Intent] Jump
                    when (fragment.arguments?.getString("INTENT_ACTION")) {
                        "record" ->
                            (fragment.context as? FragmentActivity)?.let {
                                ReceiptType.Paper
                                // The barcode is passed to the factory here, whereas the Clear
                                // branch opens the same factory with no barcode.
                                AppUtils.addFragment(it, ReceiptFragmentFactory.newInstance(receiptBarcode = bind))
                            }
                    }
                    // When the carrier password is reported invalid, a two-button dialog is shown
                    // whose action is ReceiptDialogAction kind 0. The second button and its
                    // callback are null.
                    if (model.showPayTaipeiDialog) {
                        AppUiHelper.showTwoButtonDialog(fragment.requireContext(), "載具密碼失效",
                            "您的載具密碼(財政部驗證碼)錯誤，請重新登入發票載具", "重新登入", false, null, null,
                            ReceiptDialogAction(fragment, 0))
                    }
                    // [UI Set] Bar Code
                    AppUiHelper.drawBarcode(model.data, fragment.binding!!.barcodeImage)
                    fragment.binding!!.barcodeText.text = "手機條碼".plus(bind)
                    // The copy button is rebound on every Model state with a new kind-2 handler
                    // capturing the current state. As a result, copy always uses the latest
                    // barcode.
                    ClickBinder.setOnClick(ClickHandler2(2, fragment, state), fragment.binding!!.copyButton)
                    fragment.binding!!.barcodeLayout.visibility = View.VISIBLE
                    fragment.refreshButtonState()
                    AppUiHelper.trackScreen("All_Life_登入載具-Menu", null)
                }
                // On Error, a toast is shown only when the fragment still has a context. The
                // adapter items are still replaced from the error state either way.
                if (state is ReceiptHomeUiState.Error) {
                    fragment.context?.let { Toast.makeText(it, "財政部資料檢核異常或系統繁忙，請重新輸入或稍後再試，謝謝", Toast.LENGTH_SHORT).show() }
                    // [UI Set] Adapter
                    adapter.items = state.items
                    adapter.notifyDataSetChanged()
                    AppUiHelper.trackScreen("All_Life_未登入載具-Menu", null)
                }
                if (state is ReceiptHomeUiState.Clear) {
                    // [UI Set] Adapter
                    adapter.items = state.items
                    adapter.notifyDataSetChanged()
                    fragment.binding!!.barcodeLayout.visibility = View.GONE
                    // [Widget] Update Receipt
                    PrefsUtil.putString(App.appContext(), "rbc", "")
                    val widgetContext = fragment.requireContext()
                    val intent = Intent(widgetContext, FETAppWidget::class.java)
                    intent.action = "android.appwidget.action.APPWIDGET_UPDATE"
                    val appWidgetIds = AppWidgetManager.getInstance(widgetContext)
                        .getAppWidgetIds(ComponentName(widgetContext, FETAppWidget::class.java))
                    intent.putExtra("appWidgetIds", appWidgetIds)
                    widgetContext.sendBroadcast(intent)

                    // The flag is cleared before the dialog is shown, so the double-win prompt
                    // appears at most once until something sets the flag again. "Later" goes to
                    // ActionDispatcher(13), and the main button goes to ReceiptDialogAction kind
                    // 1.
                    if (AppConfig.showDoubleWinPrompt) {
                        AppConfig.showDoubleWinPrompt = false
                        val context = fragment.requireContext()
                        AppUiHelper.showTwoButtonDialog(context, "讓中獎機率翻倍！", "不用動手對發票，\n還能多對一次雲端專屬獎！", "開啟雙重中獎", false,
                            "下次再說", ActionDispatcher(13), ReceiptDialogAction(fragment, 1))
                    }
                    fragment.arguments?.getString("INTENT_ACTION")
                    // [Intent] Jump
                    when (fragment.arguments?.getString("INTENT_ACTION")) {
                        "login" -> (fragment.context as? FragmentActivity)?.let{AppUtils.addFragment(it, ReceiptLoginFragment().apply {arguments = Bundle().apply {putString("RECEIPT_BARCODE", "")}})}
                        "record" ->
                            (fragment.context as? FragmentActivity)?.let{AppUtils.addFragment(it, ReceiptFragmentFactory.newInstance())}
                    }
                    AppUiHelper.trackScreen("All_Life_未登入載具-Menu", null)
                }
            }
            4 -> {
                val fragment = _info as ReceiptListFragment
                val context = _inf2 as Context
                val view = p1 as View

                // The list fragment's RECEIPT_BARCODE argument is passed on to the login fragment.
                // If the argument is missing it becomes an empty string. ReceiptListActions kind 3
                // is attached as the login fragment's dataTracker.
                AppUtils.addFragment(context as FragmentActivity, ReceiptLoginFragment().apply {
                    arguments = Bundle().apply {
                        putString("RECEIPT_BARCODE", fragment.arguments?.getString("RECEIPT_BARCODE").orEmpty())
                    }
                    dataTracker = ReceiptListActions(fragment, 3)
                })
            }
            6 -> {
                val item = _info as InfoModel
                val holder = _inf2 as BillSummaryViewHolder
                val itemView = holder.itemView
                val view = p1 as View

                // Paid-history items open the record web page, and only if the context is a
                // FragmentActivity. Every other goPaidType opens the pay-method chooser with a
                // hard cast. In both cases the tracking label is the pay button's current text.
                if (item.goPaidType == GoPaidType.PAID_HISTORY) {
                    (itemView.context as? FragmentActivity)?.let{AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(WebPage.RECORD_PAGE.url))}
                } else {
                    AppUtils.addFragment(itemView.context as FragmentActivity, ChoosePayMethodFragment())
                }
                AppUiHelper.trackClickEvent("Modification", "CLICK", "button", holder.payBill.text.toString())
            }
            7 -> {
                val fragment = _info as ChangePasswordFragment
                val view = _inf2 as View
                val clicked = p1 as View

                val oldPwd = (fragment.binding!!.originPassword as CustomEditText).editText.text.toString()
                val newPwd = (fragment.binding!!.newPassword as CustomEditText).editText.text.toString()
                val confirmPwd = (fragment.binding!!.confirmPassword as CustomEditText).editText.text.toString()

                // Checks run in order and only the first failure is shown. An empty confirmation
                // with a filled new password is therefore reported as a mismatch, not as a missing
                // field.
                if (oldPwd.isEmpty()) {
                    AppUiHelper.showAlertDialog(view.context, "提醒", "請確認輸入舊密碼")
                } else if (newPwd.isEmpty()) {
                    AppUiHelper.showAlertDialog(view.context, "提醒", "請確認輸入新密碼和確認密碼")
                } else if (!Pattern.compile("^(?!\\d+\$)(?![a-zA-Z]+\$)[\\dA-Za-z]{8,14}\$").matcher(newPwd).matches()) {
                    AppUiHelper.showAlertDialog(view.context, "提醒", "新密碼需包含英文及數字共碼8-14請勿輸入!@#...等特殊字元")
                } else if (newPwd != confirmPwd) {
                    AppUiHelper.showAlertDialog(view.context, "提醒", "請確認輸入新密碼和確認密碼一致")
                } else {
                    // The loading indicator is shown before changePassword is called. This branch
                    // never hides it.
                    AppUiHelper.showLoading(fragment.requireContext())

                    val viewModel = fragment.viewModel
                    viewModel.changePassword(oldPwd, newPwd)
                }
            }
            9 -> {
                val holder = _info as CurationViewHolder
                val item = _inf2 as CirclePageResponse.Data
                val view = p1 as View

                // The adir label joins the title, dataIndex and the "more" text. For example,
                // title "Foo", dataIndex 3 and more "More" give "Foo^3_More". A null metadata
                // prints as "null".
                val adir = "${holder.title.text}^${item.category_metadata?.dataIndex}_${holder.more.text}"
                val plpl = RMParameter.mergeData(item.category_metadata?.id, item.model_metadata)

                // Only an assigned_area of exactly LIFE_CIRCLE logs under "Life". A null or any
                // other area logs under "Telecom".
                if (item.category_metadata?.assigned_area == "LIFE_CIRCLE") {
                    AppUiHelper.trackClickEvent("Life", "CLICK", "button", adir, recommendMode = plpl)
                } else {
                    AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", adir, recommendMode = plpl)
                }
                // Opens the category by id alone, passing a null api path. Kind 21 differs by also
                // passing api_path.
                CategoryNavigator.open(holder.itemView.context as FragmentActivity, item.category_metadata?.id, null)
            }
            11 -> {
                val item = _info as GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct
                val config = _inf2 as ExchangeListConfig
                val view = p1 as View

                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "兌換咖啡_${item.store_short_display_name}${item.prod_display_name}_確認兌換_確定")
                // The exchange is tracked before onExchange is called. When no onExchange callback
                // is set, the click is only tracked.
                config.onExchange?.invoke(item.prod_id)
            }
            12 -> {
                val adapter = _info as ItemListAdapter
                val fragment = _inf2 as CoffeeUnreadBarcodeFragment
                // Observer for coffee barcode results. Only a BarcodeSuccess replaces the adapter
                // items, so other states keep the previous list. The overlay is visible only while
                // the state is BarcodeLoading.
                val state = p1 as ResultBase?

                if (state is BarcodeSuccess) {
                    adapter.items = state.data as List<Any>
                    adapter.notifyDataSetChanged()
                }
                (fragment.binding!!.emptyState.target as ConstraintLayout).visibility = if (state is BarcodeLoading) View.VISIBLE else View.GONE
            }
            13 -> {
                val dialog = _info as DailySignDialog
                // The category metadata may be null, in which case a null id is passed to the
                // navigator. The dialog is dismissed after navigation has been started.
                val item = _inf2 as CirclePageResponse.Data.CategoryMetadata?
                val view = p1 as View?

                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "我要賺幣_簽到賺樂享幣_${dialog.categoryTitle}_看更多")
                CategoryNavigator.open(dialog.requireActivity(), item?.id, null)
                dialog.dismiss()
            }
            14 -> {
                val fragment = _info as QRCodeBarCodeFragment
                val code = _inf2 as String
                val view = p1 as View

                // If the fragment is detached and has no activity, no dialog is shown. The dialog
                // receives only the first barcode; the second is empty and its text is hidden.
                fragment.activity?.let { activity ->
                    val dialog = CoffeeBarcodeDialog().apply {
                        arguments = Bundle().apply {
                            putString("BARCODE1", code)
                            putString("BARCODE2", "")
                            putBoolean("SHOW_BARCODE2_TEXT", false)
                        }
                    }
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
            15 -> {
                val clickHandler = _info as LifeTabAdapter
                val item = _inf2 as LifeTabResponse.LifeTab
                val view = p1 as View

                // The tab is forwarded to the adapter's listener, which decides what the click
                // does.
                clickHandler.listener.invoke(item)
            }
            16 -> {
                val fragment = _info as TorroLioInfoFragment
                val adapter = _inf2 as TorroLioHistoryAdapter
                // Observer for the balance history. The progress overlay is visible only when the
                // state equals BalanceTab.LOADING.
                val balance = p1 as BalanceState?
                fragment.binding!!.tradeHistoryProgressDialog.root.visibility = if (balance == BalanceTab.LOADING) View.VISIBLE else View.GONE
                val len = Ref.BooleanRef()
                val copyCode = Ref.ObjectRef<String>()
                copyCode.element = ""

                if (balance is HistoryBalanceState) {
                    val apiData = balance.data
                    // Tab ordinal: 0 all, 1 earn, 2 spend
                    when (balance.tab.ordinal()) {
                        // In the all, earn and spend branches, the empty view and the list swap
                        // visibility based on whether that tab's list is null or empty. The
                        // adapter receives that list, or an empty list if it is null. copyCode
                        // takes the tab's title text.
                        0 -> {
                            (fragment.binding!!.emptyView as ConstraintLayout).visibility = if (!apiData?.allBalance.isNullOrEmpty()) View.GONE else View.VISIBLE
                            fragment.binding!!.tradeHistory.visibility = if (!apiData?.allBalance.isNullOrEmpty()) View.VISIBLE else View.GONE
                            adapter.balances = apiData?.allBalance ?: emptyList<Any?>()
                            adapter.historyType = balance.tab
                            adapter.notifyDataSetChanged()
                            // For the all tab, len becomes true only when the list has entries.
                            // The earn branch does the same; the spend branch leaves len false.
                            if (!apiData?.allBalance.isNullOrEmpty()) len.element = true
                            copyCode.element = fragment.binding!!.titleAll.text.toString()
                        }
                        1 -> {
                            (fragment.binding!!.emptyView as ConstraintLayout).visibility = if (!apiData?.earn.isNullOrEmpty()) View.GONE else View.VISIBLE
                            fragment.binding!!.tradeHistory.visibility = if (!apiData?.earn.isNullOrEmpty()) View.VISIBLE else View.GONE
                            adapter.balances = apiData?.earn ?: emptyList<Any?>()
                            adapter.historyType = balance.tab
                            adapter.notifyDataSetChanged()
                            if (!apiData?.earn.isNullOrEmpty()) len.element = true
                            copyCode.element = fragment.binding!!.titleObtain.text.toString()
                        }
                        2 -> {
                            (fragment.binding!!.emptyView as ConstraintLayout).visibility = if (!apiData?.spend.isNullOrEmpty()) View.GONE else View.VISIBLE
                            fragment.binding!!.tradeHistory.visibility = if (!apiData?.spend.isNullOrEmpty()) View.VISIBLE else View.GONE
                            adapter.balances = apiData?.spend ?: emptyList<Any?>()
                            adapter.historyType = balance.tab
                            adapter.notifyDataSetChanged()
                            copyCode.element = fragment.binding!!.titleUse.text.toString()
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The len flag picks which of the two prompt texts is shown. The same flag and
                    // title are read by the ClickHandler3 kind 10 bound to this prompt.
                    fragment.binding!!.moreEarnCoins.text = if (len.element) "快來看看可以兌換什麼?" else "快來看看還有什麼賺幣小撇步?"
                    ClickBinder.setOnClick(ClickHandler3(copyCode, fragment, len, 10), fragment.binding!!.moreEarnCoins)

                    // The prompt is hidden and the empty title and message are shown only when all
                    // three lists are null or empty, whatever tab is selected. For example, an
                    // empty spend tab with earn entries still shows the prompt.
                    val visibility = apiData?.spend.isNullOrEmpty()
                            && apiData?.earn.isNullOrEmpty()
                            && apiData?.allBalance.isNullOrEmpty()
                    fragment.binding!!.moreEarnCoins.visibility = if (visibility) View.GONE else View.VISIBLE
                    (fragment.binding!!.emptyTitle as TextView).visibility = if (visibility) View.VISIBLE else View.GONE
                    (fragment.binding!!.emptyMessage as TextView).visibility = if (visibility) View.VISIBLE else View.GONE
                } else {
                    // Any state that is not a history result, including null, shows the empty
                    // layout and hides both the list and the prompt.
                    fragment.binding!!.moreEarnCoins.visibility = View.GONE
                    (fragment.binding!!.emptyTitle as TextView).visibility = View.VISIBLE
                    (fragment.binding!!.emptyMessage as TextView).visibility = View.VISIBLE
                    (fragment.binding!!.emptyView as ConstraintLayout).visibility = View.VISIBLE
                    fragment.binding!!.tradeHistory.visibility = View.GONE
                }
            }
            17 -> {
                val model = _info as ServiceModel
                val adapter = _inf2 as ServiceGroupAdapter
                val view = p1 as View

                val subs = model.subServiceModels
                val groupItem = model.mainServiceModel
                // A group with no sub-services behaves like a link: it is tracked with its URL,
                // and then either its listener runs or its URL opens.
                if (subs.isEmpty()) {
                    AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", groupItem.title, groupItem.url)
                    val onClick = groupItem.listener
                    if (onClick != null) {
                        onClick.invoke(groupItem, null)
                    } else {
                        AppUtils.addFragment(view.context as FragmentActivity, WebLaunchHelper.createWebFragment(groupItem.url))
                    }
                } else {
                    // A group with sub-services toggles isExpand on the model and then redraws the
                    // whole adapter.
                    AppUiHelper.trackClickEvent("Telecom", "CLICK", "expand", groupItem.title)
                    model.isExpand = !model.isExpand
                    adapter.notifyDataSetChanged()
                }
            }
            18 -> {
                val item = _info as ServiceSubModel
                val adapter = _inf2 as ServiceSubAdapter
                val view = p1 as View

                val func = item.listener
                val title = item.title
                // A sub-item with a listener gets the item and the adapter's main service model.
                // On this path nothing is tracked here.
                if (func != null) {
                    func.invoke(item, adapter.mainServiceModel)
                } else {
                    // A non-empty trackingName is used as the label as it stands. Otherwise the
                    // label is "mainTitle_subTitle" when a main model exists, for example
                    // "Bills_Pay", or just the sub title when it does not.
                    if (item.trackingName != "") {
                        AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", item.trackingName, item.url)
                    } else {
                        AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", adapter.mainServiceModel?.let{"${it.title}_${title}"} ?: title, item.url)
                    }
                    AppUtils.addFragment(view.context as FragmentActivity, WebLaunchHelper.createWebFragment(item.url))
                }
            }
            19 -> {
                val fragment = _info as LifeFragment
                val item = _inf2 as CirclePageResponse.Data.CategoryProduct
                val view = p1 as View

                // Closing the floating ad hides its layout and stores today's date under
                // "floatcct".
                fragment.requireView().findViewById<ConstraintLayout>(R.id.float_ad).visibility = View.GONE

                val currentDate = DateUtil.currentDate()
                PrefsUtil.putString(App.appContext(), "floatcct", currentDate)

                // The stored notification content is cleared only when it equals partner_prefix
                // followed by prod_id. For example, prefix "A" and prod_id "12" match a stored
                // "A12".
                if ("${item.partner_prefix}${item.prod_id}" == PrefsUtil.getString(App.appContext(), "POC_NOTIFICATION_CONTENT")) {
                    PrefsUtil.putString(App.appContext(), "POC_NOTIFICATION_CONTENT", "")
                }

                // Posting null to rendering notifies its observers. If the fragment has no
                // lifeViewModel, nothing is posted.
                fragment.lifeViewModel?.rendering?.postValue(null)
            }
            20 -> {
                val holder = _info as BannerViewHolder
                val id = _inf2 as String
                val view = p1 as View
                (holder.itemView.context as? FragmentActivity)?.let { activity ->
                    AppUtils.addFragment(activity, ReactContainerFragment.newInstance(
                        "HeartDiscoverVideo",
                        "心發現",
                        "{\"prod_id\":\"\"}"
                    ))
                }
                AppUiHelper.trackClickEvent("Ad", "CLICK", "button", "${id}banner")
            }
            21 -> {
                val holder = _info as ServiceHolder
                val item = _inf2 as CirclePageResponse.Data
                val view = p1 as View

                // Builds the same adir label and area split as kind 9. Here the recommend
                // parameter comes from CircleDataUtils, and the area is compared via
                // AssignedArea.from.
                val adir = "${holder.titleText.text}^${item.category_metadata?.dataIndex}_${holder.subtitleText.text}"
                val plpl = CircleDataUtils.rmParameterOf(item)

                if (AssignedArea.from(item.category_metadata?.assigned_area) == AssignedArea.LIFE_CIRCLE) {
                    AppUiHelper.trackClickEvent("Life", "CLICK", "button", adir, recommendMode = plpl)
                } else {
                    AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", adir, recommendMode = plpl)
                }
                // Unlike kind 9, the category's api_path is passed along with its id.
                CategoryNavigator.open(holder.itemView.context as FragmentActivity,
                    item.category_metadata?.id, item.category_metadata?.api_path)
            }
            22 -> { // 首頁 header
                val holder = _info as TelecomViewHolder
                // The captured string is the URL. It is tracked as the second label and then
                // opened in a web fragment, but the fragment opens only if the context is a
                // FragmentActivity.
                val item = _inf2 as String
                val view = p1 as View

                // The label is the header's left button, the one LifeAdapter binds this to.
                val idDd = "首頁header_${holder.leftButton.text}"
                AppUiHelper.trackClickEvent("Ad", "CLICK", "button", idDd, item)
                (holder.itemView.context as? FragmentActivity)?.let{AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(item))}
            }
            23 -> {
                return openLifeTabMore(p1)
            }
            24 -> {
                return toggleVoucherExpand(p1)
            }
            25 -> {
                val holder = _info as CoffeeGiftViewHolder
                // The gift list must serialize with Gson, because the phone step receives it only
                // as its JSON form.
                val list = _inf2 as ArrayList<*>
                val view = p1 as View

                AppUiHelper.trackClickEvent("Life", "CLICK", "button", "轉贈")
                // The gift list is passed to the phone step of a coffee gift (type 1) as its JSON form.
                AppUtils.addFragment(holder.itemView.context as FragmentActivity, GiftPhoneFragment().apply {
                    arguments = Bundle().apply {
                        putInt("type", 1)
                        putString("gift_vouchers", Gson().toJson(list))
                    }
                })
            }
            26 -> {
                return confirmTicketExchange(p1)
            }
            27 -> {
                return saveTicketScrollOffset(p1)
            }
            28 -> {
                return saveMoreScrollOffset(p1)
            }
            else -> {
                val adapter = _info as VoiceCommandAdapter
                val command = _inf2 as VoiceCommand
                val view = p1 as View

                adapter.fragment.handleVoiceCommand(command)
            }
        }
        // Branches that do not return early end here with Unit. Unit is the only result that
        // invoke produces for a click or state update.
        return Unit
    }
}
