/*
 * Routes click, text-change and asynchronous callback events from many screens through one
 * function object: the constructor stores three captured values and an integer kind, and invoke
 * casts those values to the types that kind expects and runs a single branch. Most branches log an
 * analytics event through AppUiHelper and then open a fragment with AppUtils.showFragment, start
 * an intent, or update an adapter or view model. Other branches fill a React Native error map,
 * attach ML Kit detector listeners, or build a popup menu. The invoke argument carries per-event
 * data such as an Editable, a View, a WritableMap or a product item, and only the kinds that need
 * it read it. Ref holders captured by the caller keep state, such as an expand toggle, across
 * repeated calls.
 */
package app.tasks

import app.analytics.AppUiHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.telecom.billing.BillSummaryViewHolder
import app.telecom.billing.BillViewModel
import app.telecom.billing.InfoModel
import app.telecom.billing.MixedItemAdapter
import app.circle.CircleActionRouter
import app.circle.ProductCardHolder
import app.circle.ResultCallback
import app.coffee.ExchangeListConfig
import app.coffee.ProductViewHolder
import app.coffee.VoucherGiftViewHolder
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableOfferResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.life.LifeRedeemFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.login.LoginFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.notification.NotificationItem
import com.pelvotec.ui.parking.ParkingFeeDetailFragment
import com.pelvotec.ui.receipt.ReceiptDetailFragment
import com.pelvotec.ui.scan.camera.GraphicOverlay
import com.pelvotec.ui.tickets.TicketGiftConfirmFragment
import com.pelvotec.util.LogUtil
import app.billing.BillDetailViewModel
import app.billing.MainContractAdapter
import app.billing.ContractRateCoroutine
import com.pelvotec.retrofit.model.bill.QueryOfferDetailInfoResponse
import coupons.CouponMenuAction
import ui.notification.NotificationClickHandler as NotificationActions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.life.LifeAdapter
import app.life.Product1x1Desc
import app.life.Product1x1Price
import app.life.Product2x3Desc
import app.life.ProductItem
import app.life.ProductNbaData
import app.life.getDetailedUrlForLayout
import app.life.getLayoutCategory
import app.life.getProductKey
import app.home.ContractModel
import app.home.PostpaidViewHolder
import ui.notification.NotificationViewHolder
import org.json.JSONObject
import app.promo.ImageBannerViewHolder
import app.promo.ImageTwoActionViewHolder
import com.pelvotec.ui.receipt.ReceiptStatus as PrizeStatus
import app.receipt.ReceiptItemViewHolder
import app.receipt.ReceiptListAdapter
import app.receipt.ReceiptListItem
import app.scan.reticle.BarcodeProcessorConfig
import app.callbacks.ErrorLogListener
import app.callbacks.MapState
import com.google.mlkit.vision.common.InputImage
import app.tickets.ApiResponse
import app.tickets.TicketItemHolder
import app.tickets.EcouponTicketsAdapter
import app.config.AppUtils
import app.config.ServiceType
import app.config.SingleUseValue
import app.web.WebLaunchHelper
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Click and callback handlers shared by several screens; [kind] picks which one runs
 * and [first], [second] and [third] hold the values it captured.
 * Kinds 2 (Adobe's event hub completion), 6 (the Playtime SDK's init callback) and 20 and 21 (React
 * Native's calls into a JavaScript module) are dropped: copies of those libraries' internals that
 * nothing in the app constructs; the served library holds that code.
 */
@SuppressLint("RestrictedApi")
class ClickHandler3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Puts the notification item third and fixes the kind at 23; the Int parameter is ignored.
     */
    constructor(first: MixedItemAdapter, second: NotificationViewHolder, unused: Int, third: NotificationItem) : this(first, second, third, 23)

    /**
     * Each branch casts first, second and third to the types it needs, so a value of the wrong
     * type throws ClassCastException before any work is done. Any kind without its own branch,
     * such as 2 or 6, falls through to the else branch and runs the parking-fee handler.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Hides both slots before dismissing the tracker; when eventTracker is null, the safe
            // call skips the dismiss and the slots still stay hidden.
            0 -> {
                val topSlot = first as ConstraintLayout
                val bottomSlot = second as ConstraintLayout
                val activity = third as MainActivity
                topSlot.visibility = View.GONE
                bottomSlot.visibility = View.GONE
                activity.eventTracker?.dismiss()
            }
            // Writes an "error" map into arg, so arg must be a WritableMap. The third value is
            // stored under errorCode, and the second value is stored under errorString.
            1 -> {
                val throwable = first as Exception
                val errorMessage = second as String
                val productId = third as String
                val writableMap = arg as WritableMap
                val map = Arguments.createMap()
                val writer = StringWriter()
                // Printing into a StringWriter gives the full trace text, including any "Caused
                // by" sections, as one string for errorStackTrace.
                throwable.printStackTrace(PrintWriter(writer))
                val stackTrace = writer.toString()
                map.putString("errorString", errorMessage)
                map.putString("errorException", throwable.toString())
                map.putString("errorCode", productId)
                map.putString("errorStackTrace", stackTrace)
                val cause = Arguments.createMap()
                cause.putString("name", throwable.javaClass.simpleName)
                // The message key is added only when the exception has a message, so the receiver
                // sees the key missing rather than a null value.
                throwable.message?.let { message ->
                    cause.putString("message", message)
                }
                val stackElements: WritableArray = Arguments.createArray()
                // Adds one map per frame, in the same order as getStackTrace. The fileName value
                // can be null, and lineNumber is negative for native or unknown frames, as
                // StackTraceElement defines.
                for (element in throwable.stackTrace) {
                    val elementMap = Arguments.createMap()
                    elementMap.putString("className", element.className)
                    elementMap.putString("fileName", element.fileName)
                    elementMap.putInt("lineNumber", element.lineNumber)
                    elementMap.putString("methodName", element.methodName)
                    stackElements.pushMap(elementMap)
                }
                cause.putArray("stackElements", stackElements)
                map.putMap("cause", cause)
                writableMap.putMap("error", map)
            }
            3 -> {
                val invoice = first as ReceiptListItem
                val adapter = second as ReceiptListAdapter
                val holder = third as ReceiptItemViewHolder
                val status = invoice.status
                val data = invoice.receipt
                // The label adds the seller name by string concatenation, so a null receipt
                // produces "null" in the text. The suffix is "-win" only for the Winning status.
                if (status == PrizeStatus.Winning) {
                    AppUiHelper.logEvent("Life", "CLICK", "button", "發票記錄-" + data?.sellerName + "-win")
                } else {
                    AppUiHelper.logEvent("Life", "CLICK", "button", "發票記錄-" + data?.sellerName + "-normal")
                }
                // Adapter modes with ordinal 0 and 1 fix the flag for every row. Any other mode
                // decides per receipt: a type other than "M", including a null receipt, counts as
                // electronic.
                val isEinvoice = when (adapter.mode.ordinal) {
                    0 -> false
                    1 -> true
                    else -> data?.type != "M"
                }
                // The row's context must be a FragmentActivity; otherwise the cast throws and no
                // detail screen opens.
                val queryReceiptListResponse = holder.itemView.context as FragmentActivity
                val fragment = ReceiptDetailFragment()
                val bundle = Bundle()
                // Each missing field is sent as an empty string, so the detail fragment always
                // gets every key.
                bundle.putString("IVN_NUM", data?.invNum ?: "")
                bundle.putString("IVN_DATE", data?.invoiceDate ?: "")
                bundle.putString("IVN_AMOUNT", data?.amount ?: "")
                bundle.putString("IVN_SELLER_NAME", data?.sellerName ?: "")
                bundle.putString("INV_WINNING_AMOUNT", data?.winningAmount ?: "")
                bundle.putBoolean("IS_WINING", status == PrizeStatus.Winning)
                bundle.putBoolean("IS_ELECTRONIC_RECEIPT", isEinvoice)
                fragment.arguments = bundle
                AppUtils.showFragment(queryReceiptListResponse, fragment)
            }
            // EBU customers get a web fragment for the bill search URL. All other customers
            // trigger a download request on the view model. The analytics event is logged in both
            // cases.
            4 -> {
                val user = first as InfoModel
                val holder = second as BillSummaryViewHolder
                val singleUseValue = third as BillViewModel
                if (user.customerType == CheckEBUResponse.CustomerType.EBU) {
                    AppUtils.showFragment(holder.itemView.context as FragmentActivity, WebLaunchHelper.createWebFragment(ServiceType.EBU_SEARCH_BILL.url))
                } else {
                    // Wraps billId in a SingleUseValue and posts it with postValue, which delivers
                    // on the main thread whatever thread calls it.
                    singleUseValue.downloadBillEvent.postValue(SingleUseValue(singleUseValue.billId))
                }
                AppUiHelper.logEvent("Inquiry", "CLICK", "button", "下載帳單明細")
            }
            // Opens the dialer with the product's phone number. ACTION_DIAL only fills in the
            // number and places no call.
            5 -> {
                val categoryInfo = first as CirclePageResponse.Data.CategoryMetadata?
                val categoryProduct = second as CirclePageResponse.Data.CategoryProduct?
                val view = third as ProductCardHolder
                AppUiHelper.logEvent("Life", "CLICK", "banner", "${categoryInfo?.display_name}_Call_立即撥號")
                val call = Uri.fromParts("tel", categoryProduct?.call_out_function_telephone_number, null)
                val callIntent = Intent(Intent.ACTION_DIAL, call).apply {
                    // NEW_TASK lets the intent start even when the row's context is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                view.itemView.context.startActivity(callIntent)
            }
            7 -> {
                val product = first as GetUserAvailableOfferResponse.Data.UserAvailableOffer.ConvertableProduct
                val holder = second as ProductViewHolder
                val view = third as ExchangeListConfig
                // The label joins store and product names with no separator between them.
                AppUiHelper.logEvent("Life", "CLICK", "button", "兌換咖啡_${product.store_short_display_name}" + "${product.prod_display_name}_兌換一杯")
                // Asks for confirmation in a dialog. The two handlers passed after the button text
                // are both built from the product: kind 11 also carries the list config, and kind
                // 14 does not.
                AppUiHelper.showConfirmDialog(holder.itemView.context, "確認兌換？", AppUtils.fromHtml("<font color=\"#1E1E1E\">兌換條碼產出後即無法更換</font>"), null, "取消，下次再換", ClickHandler2(11, product, view), ActionDispatcher2(product, 14))
            }
            // Text-change handler for the gift quantity. Both first and third are
            // VoucherGiftViewHolder instances, and arg is the edited text.
            8 -> {
                val holder = first as VoucherGiftViewHolder
                val giftCoffeeIcMinus = holder.coffeeMinus
                val giftCoffeeAmount = holder.coffeeAmount
                val cardItemData = second as GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
                val view = third as VoucherGiftViewHolder
                val s = arg as Editable?
                if (s.toString().length == 2 && s != null && s.startsWith("0")) {
                    // A two-character entry with a leading zero is rewritten without it, for
                    // example "05" becomes "5". This pass leaves giftAmount unchanged.
                    val coffeeNum = s.toString().substring(1, 2)
                    giftCoffeeAmount.setText(coffeeNum)
                } else {
                    // Empty or non-numeric text gives null, and then nothing is changed.
                    val amount: Int? = s?.trim()?.toString()?.toIntOrNull()
                    if (amount != null) {
                        // Out-of-range input is clamped in the field rather than stored. With
                        // available_quantity 3, an entry of 7 becomes "3" and a negative entry
                        // becomes "0". The !! throws when available_quantity is null.
                        if (amount < 0) {
                            giftCoffeeAmount.setText("0")
                        } else if (amount > cardItemData.available_quantity!!) {
                            giftCoffeeAmount.setText("${cardItemData.available_quantity}")
                        } else {
                            // Only in-range amounts reach giftAmount, and the two step buttons
                            // follow that stored value.
                            cardItemData.giftAmount = amount
                            val giftCoffeeIcPlus = holder.coffeePlus

                            // Minus is disabled and drawn in the disabled colour only at 0. Plus
                            // is disabled only when the amount equals available_quantity. For
                            // example, with a quantity of 3 and an entry of 3, minus stays enabled
                            // and plus turns grey.
                            giftCoffeeIcMinus.isEnabled = cardItemData.giftAmount != 0
                            giftCoffeeIcMinus.setColorFilter(
                                ContextCompat.getColor(
                                    view.itemView.context, if (cardItemData.giftAmount == 0) {
                                        R.color.coffee_gift_disable
                                    } else {
                                        R.color.coffee_gift_enable
                                    }
                                )
                            )

                            giftCoffeeIcPlus.isEnabled =
                                !(cardItemData.giftAmount == cardItemData.available_quantity)
                            giftCoffeeIcPlus.setColorFilter(
                                ContextCompat.getColor(
                                    view.itemView.context, if (cardItemData.giftAmount == cardItemData.available_quantity) {
                                        R.color.coffee_gift_disable
                                    } else {
                                        R.color.coffee_gift_enable
                                    }
                                )
                            )
                            LogUtil.i(cardItemData.giftAmount.toString())
                        }
                    }
                }
            }
            9 -> {
                // The barcodes found in a frame (from BarcodeProcessorConfig's detector): the text
                // of the same frame is read next, and both go to ResultCallback on the
                // processor's executor, so results are handled off the detector's thread.
                val processor = first as BarcodeProcessorConfig
                val graphicOverlay = second as GraphicOverlay
                val input = third as InputImage
                // process returns a Task, so nothing here blocks. Success and failure listeners
                // both run on processor.executor. On failure only ErrorLogListener runs, and
                // ResultCallback is never called.
                processor.objectDetector.process(input)
                    .addOnSuccessListener(
                        processor.executor,
                        MapState(ResultCallback(processor, null, null, arg, graphicOverlay, 1), 9)
                    ).addOnFailureListener(processor.executor, ErrorLogListener(21))
            }
            // The three values are Ref holders shared with the caller. order.element is put into
            // the label as it stands, and the BooleanRef chooses which screen opens.
            10 -> {
                val order = first as Ref.ObjectRef<*>
                val orderNumber = second as TorroLioInfoFragment
                val layoutId = third as Ref.BooleanRef
                val orderStatus = order.element
                // binding!! throws if the fragment's view has already been destroyed when the
                // click arrives.
                val couponDescriptionTitle = orderNumber.binding!!.moreEarnCoins.text
                AppUiHelper.logEvent("Life", "CLICK", "button", "遠傳幣明細_${orderStatus}_$couponDescriptionTitle")
                if (layoutId.element)
                    // If the context is not a FragmentActivity, the redeem screen is not shown,
                    // though the event has already been logged.
                    orderNumber.context.let { it as? FragmentActivity }
                        ?.let { fragmentActivity ->
                            AppUtils.showFragment(fragmentActivity, LifeRedeemFragment().apply {
                                arguments = Bundle().apply {
                                    putBoolean(
                                        "is_partner_deeplink",
                                        false
                                    )
                                }
                            })
                        }
                else
                    AppUtils.showFragment(
                        orderNumber.requireActivity(),
                        ReactContainerFragment.newInstance(
                            "EarnCoins",
                            "我要賺幣",
                            null
                        )
                    )
            }
            11 -> {
                val productIdToReplace = first as LifeAdapter
                val currentData = second as LifeAdapter
                val tabViewModel = third as LifeFragment
                // A null item does nothing, and the header is not reset.
                val queryReceiptListResponse = arg as ProductItem?
                if (queryReceiptListResponse != null) {
                    // The four listed layout types replace the whole list of the first adapter and
                    // clear proStatus. Any other type replaces matching rows in the second
                    // adapter.
                    if (queryReceiptListResponse !is ProductNbaData && queryReceiptListResponse !is Product2x3Desc &&
                        queryReceiptListResponse !is Product1x1Desc && queryReceiptListResponse !is Product1x1Price
                    ) {
                        // Replaces every row whose class matches the new item, subclasses
                        // included. For example, items [A, X, B, X] with a new X update indices 1
                        // and 3, and each index is notified on its own. Setting by index keeps the
                        // list size, so iteration is not disturbed, but items must be mutable.
                        currentData.items.forEachIndexed { index, item ->
                            if (queryReceiptListResponse::class.isInstance(item)) {
                                currentData.items[index] = queryReceiptListResponse
                                currentData.notifyItemChanged(index)
                            }
                        }
                    } else {
                        productIdToReplace.items = mutableListOf(
                            queryReceiptListResponse
                        )
                        productIdToReplace.proStatus = null
                        productIdToReplace.notifyDataSetChanged()
                    }
                    // Both paths post a null header, so observers reset it after any non-null
                    // item.
                    tabViewModel.lifeViewModel?.header?.postValue(null)
                }
            }
            12 -> {
                val apiResponse = first as ApiResponse
                val confirmFragment = second as TicketGiftConfirmFragment
                val tickets = third as ArrayList<*>
                AppUiHelper.logEvent("Life", "CLICK", "button", "確認贈送資訊_確定", null, null, null, 0, "確認贈送資訊", null, null)
                // The card bitmap is taken from the view and stored on apiResponse before the
                // coroutine starts, so sendGift receives it ready.
                if ((apiResponse.hasBlessingCard)) {
                    apiResponse.blessingCardImage =
                        confirmFragment.binding!!.blessingView.getBitmapFromViewToBase64()
                }
                val viewModel = confirmFragment.viewModel
                val phoneNumber = confirmFragment.arguments?.getString("phone_number") ?: ""
                // sendGift runs in viewModelScope, so it outlives this click but is cancelled when
                // the view model is cleared. A missing phone_number argument is sent as "".
                viewModel.viewModelScope.launch {
                    viewModel.sendGift(phoneNumber, tickets, apiResponse)
                }
            }
            13 -> {
                val viewHolder = first as TicketItemHolder
                val digitalTicket = second as GetECouponTicketsResponse.Ecoupon
                val eCouponAdapter = third as EcouponTicketsAdapter
                val view = arg as View
                AppUiHelper.logEvent("Modification", "CLICK", "button", "優惠券_更多")
                val context = viewHolder.itemView.context
                // Builds a one-item menu whose item id is 0. Its title and icon depend on whether
                // the coupon is stuck, so the same id toggles between sticking and unsticking.
                val menu = MenuBuilder(context)
                val moreMenuPopup = MenuPopupHelper(context, menu, view, false, R.attr.popupMenuStyle, 0)
                if (digitalTicket.isStick) {
                    menu.add(0, 0, 0, "取消釘選").setIcon(R.drawable.ic_ecoupon_unstick)
                } else {
                    menu.add(0, 0, 0, "釘選").setIcon(R.drawable.ic_ecoupon_stick)
                }
                val itemClickListener = CouponMenuAction(20, digitalTicket, eCouponAdapter)
                // Menu selections are forwarded to CouponMenuAction kind 20, which holds the
                // coupon and the adapter. Mode changes are ignored.
                menu.setCallback(object : MenuBuilder.Callback {
                    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean = itemClickListener.onMenuItemClick(item)

                    override fun onMenuModeChange(menu: MenuBuilder) {}
                })
                // Forces the item icon to show, since the popup otherwise may hide icons.
                moreMenuPopup.setForceShowIcon(true)
                // Shown at its anchor, the clicked view; without one this throws instead of
                // showing at a wrong position.
                moreMenuPopup.show()
            }
            // Starts the log-in activity from the fragment's activity with request code 102.
            // requireActivity throws if the fragment is detached.
            14 -> {
                val loginFragment = first as LoginFragment
                val phoneNumber = second as String
                val password = third as String
                // The log-in screen takes the number; no screen reads a password handed to it.
                LoginActivity.startLogin(loginFragment.requireActivity(), 102, null, phoneNumber)
            }
            // Expand toggle for the voice usage panel. The BooleanRef and IntRef are shared with
            // the caller, so the state survives between clicks.
            15 -> {
                val isExpanded = first as Ref.BooleanRef
                val tvExpandedUssageTransInfo = second as PostpaidViewHolder
                val layoutExpandedUssageInfoContainer = tvExpandedUssageTransInfo.infoAllLayout
                val llExpandedUssageTransInfo = tvExpandedUssageTransInfo.expandButton
                val descriptionHeight = third as Ref.IntRef
                AppUiHelper.logEvent("Inquiry", "CLICK", "button", if (isExpanded.element) "語音通話量_收起" else "語音通話量_展開")
                // The label, arrow and height are all chosen from the state before the flip below.
                // A panel that is currently expanded gets the expand label, a down arrow and the
                // shorter height.
                llExpandedUssageTransInfo.text =
                    tvExpandedUssageTransInfo.itemView.context.getString(if (isExpanded.element) R.string.converse_spread else R.string.converse_close)
                llExpandedUssageTransInfo.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (isExpanded.element) R.drawable.ic_red_circle_down_arrow else R.drawable.ic_red_circle_up_arrow,
                    0
                )
                // Height is a fixed base plus the measured description height. With a description
                // of 60 px, collapsing sets dpToPx(225) + 60 and expanding sets dpToPx(340) + 60.
                if (isExpanded.element) {
                    AppUtils.setHeight(AppUtils.dpToPx(225) + descriptionHeight.element, layoutExpandedUssageInfoContainer)
                } else {
                    AppUtils.setHeight(AppUtils.dpToPx(340) + descriptionHeight.element, layoutExpandedUssageInfoContainer)
                }
                // Flipped last, so the next click sees the new state.
                isExpanded.element = !isExpanded.element
            }
            // Opens the activity URL in a web fragment only when the text view's context is a
            // FragmentActivity. The event is logged either way, and binding!! throws after the
            // view is destroyed.
            16 -> {
                val fragment = first as MemberFragment
                val view = second as TextView
                val result = third as TelecomActivityResponse.Result
                val activity = fragment.binding!!
                AppUiHelper.logEvent("Ad", "CLICK", "button", "我的_${activity.activityTitle.text}")
                val context = view.context
                when (context) {
                    is FragmentActivity -> {
                        AppUtils.showFragment(context, WebLaunchHelper.createWebFragment(result.activityUrl))
                    }
                }

            }
            // Same as kind 16 for the image view: the label comes from the fragment's activity
            // title, and the page opens only from a FragmentActivity context.
            17 -> {
                val fragment = first as MemberFragment
                val view = second as ImageView
                val result = third as TelecomActivityResponse.Result
                val activity = fragment.binding!!
                AppUiHelper.logEvent("Ad", "CLICK", "button", "我的_${activity.activityTitle.text}")
                val context = view.context
                when (context) {
                    is FragmentActivity -> {
                        AppUtils.showFragment(context, WebLaunchHelper.createWebFragment(result.activityUrl))
                    }
                }
            }
            // The event is logged even for a null product, with "null" in the label, but routing
            // happens only when the product is present.
            18 -> {
                val categoryProduct = first as CirclePageResponse.Data.CategoryProduct?
                val holder = second as ImageBannerViewHolder
                val item = third as CirclePageResponse.Data
                AppUiHelper.logEvent("Ad", "CLICK", "button", "NBA_${categoryProduct?.prod_name}")
                if (categoryProduct != null)
                    CircleActionRouter.route(
                        item.category_metadata,
                        categoryProduct,
                        8,
                        "",
                        holder.itemView.context
                    )
            }
            // With a null product, id and category are null and index falls back to 0. The event
            // is still logged with the "^1" suffix, and routing is skipped.
            19 -> {
                val mcategoryProduct = first as CirclePageResponse.Data.CategoryProduct?
                val holder = second as ImageTwoActionViewHolder
                val productListData = third as CirclePageResponse.Data
                val name = "手機促銷_${mcategoryProduct?.prod_name}^1"
                val id = mcategoryProduct?.let {
                    it.getProductKey()
                }
                val index = mcategoryProduct?.let {
                    it.getLayoutCategory()
                } ?: 0
                val category = mcategoryProduct?.let {
                    it.getDetailedUrlForLayout()
                }
                AppUiHelper.logEvent("Ad", "CLICK", "button", name, category, id, null, index, null, null, null)
                if (mcategoryProduct != null) CircleActionRouter.route(
                    productListData.category_metadata,
                    mcategoryProduct,
                    8,
                    "",
                    holder.itemView.context
                )
            }
            // Handles the rate notice for the contract tab. arg is the rate name, and null is
            // stored as an empty string.
            22 -> {
                val adapter = first as MainContractAdapter
                val selectedContract = second as Ref.ObjectRef<*>
                val viewModel = third as BillDetailViewModel
                // The notice data is the contract's rate name.
                val rateName = arg as String?
                adapter.rateName = rateName ?: ""
                // Rebinds every row so each one shows the new rate name.
                adapter.notifyDataSetChanged()
                // One offer group per contract, from its discount items' codes; the loaded groups
                // reach the adapter through the view model's tab data.
                @Suppress("UNCHECKED_CAST")
                val offerGroups = (selectedContract.element as Iterable<ContractModel>).map { contract ->
                    contract.discountItemCodes.map { QueryOfferDetailInfoResponse.Info(offerId = it.itemCode) }
                }
                val rateInfoList = ArrayList<List<QueryOfferDetailInfoResponse.Info>>()
                // With two contracts whose discount codes are [A, B] and [C], offerGroups is
                // [[Info(A), Info(B)], [Info(C)]]. Both it and the empty rateInfoList go to
                // ContractRateCoroutine inside viewModelScope. The cast of
                // selectedContract.element fails only when its elements are read, if they are not
                // ContractModel.
                viewModel.viewModelScope.launch {
                    viewModel.ContractRateCoroutine(offerGroups, rateInfoList)
                }
            }

            // Handles a notification row click. Nothing happens when the adapter has no click
            // handler, and a handler of another type makes the cast throw.
            23 -> {
                val adapter = first as MixedItemAdapter
                val holder = second as NotificationViewHolder
                val item = third as NotificationItem
                (adapter.clickHandler as NotificationActions?)?.let { viewModelActions ->
                    val fragment = viewModelActions.fragment as NotificationFragment
                    // The loading view appears at once. The click itself runs in the fragment's
                    // lifecycleScope on Main, so it is cancelled if the fragment is destroyed
                    // first.
                    fragment.showLoadingView()
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.onNotificationClick(item)
                    }
                }
            }
            else -> {
                // Default branch for any kind not listed above; it opens the tax ID change screen
                // for a parking charge. The invoice may be null, and then its two fields are null
                // in the params.
                val installment = first as QueryParkingFeeHistoryResponse.ResponseData.Result.Data
                val cards = second as QueryParkingFeeHistoryResponse.ResponseData.Result.Data.Invoice?
                val f = third as ParkingFeeDetailFragment
                AppUiHelper.logEvent("Life", "CLICK", "button", "繳費明細-單筆明細_變更統編")
                // Builds the React screen's initial parameters as a JSON string with the keys
                // chargeNo, invoiceNo and guiNo.
                val params = JSONObject(
                    hashMapOf(
                        Pair("chargeNo", installment.chargeNo),
                        Pair("invoiceNo", cards?.invoiceNo),
                        Pair("guiNo", cards?.buyerGuiNo)
                    )
                ).toString()
                // requireActivity throws if the detail fragment is no longer attached.
                AppUtils.showFragment(
                    f.requireActivity(),
                    ReactContainerFragment.newInstance(
                        "ChangeTaxIdNumber",
                        "變更統編",
                        params
                    )
                )
            }
        }
        // Every branch that finishes returns Unit, because the function type requires an Any?
        // result and callers ignore it.
        return Unit
    }
}
