/*
 * Applies one-shot results to receipt, coffee-voucher, gift and balance fragments through one
 * function object whose integer kind chooses which code runs. Each instance holds the kind, an
 * owner (a fragment or a clicked item) and one extra value, and is then called with an argument.
 * Kinds 1 to 4 and 6 unwrap a SingleUseValue with take() and use the value to set loading
 * overlays, list adapters, dialogs, toasts and click listeners on the owner's binding. Kind 5
 * ignores its argument and only logs a click. Unknown kinds throw IllegalArgumentException.
 */
package app.handler

import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks.RegisterReceiptBinding
import app.coffee.ClickActionHandler
import app.coffee.EmptyState
import app.coffee.ErrorState
import app.coffee.ExchangeClickListener
import app.coffee.ExchangeDoneClickListener
import app.coffee.ExchangeListConfig
import app.coffee.LoadingState
import app.coffee.GetUserAvailableOfferSuccess
import app.coffee.OfferFailure
import app.coffee.ShareAction
import app.coffee.ShareFriendOption
import app.coffee.ShareOptionBase
import app.coffee.SuccessGiving
import app.coffee.SuccessState
import app.coffee.UiState
import app.coffee.UploadSuccess
import app.coffee.UseVoucherSuccess
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.ui.coffee.CoffeeExchangeFragment
import com.pelvotec.ui.coffee.CoffeeGiftConfirmFragment
import com.pelvotec.ui.element.RegisterReceiptDialog
import com.pelvotec.ui.element.SuccessImageDialog
import com.pelvotec.ui.element.UpdateSuccessDialog
import com.pelvotec.ui.torrolio.TorroLioConfirmFragment
import com.pelvotec.ui.torrolio.TorroLioThirtyExpireFragment
import com.pelvotec.ui.receipt.ReceiptDetailFragment
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import events.ResponseInterceptorStep
import app.config.SingleUseValue
import torrolio.TorroLioActionItem
import app.torrolio.TorroLioBalanceAdapter
import app.torrolio.BalanceTab
import app.torrolio.BalanceState
import app.torrolio.SuccessBalanceState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.receipt.DialogClickHandler
import app.receipt.DonateUnitList
import app.receipt.DonateUnitSelectListener
import app.receipt.DonationLoading
import app.receipt.ErrorMessage
import app.receipt.LoginErrorType
import app.receipt.ReceiptLoginClickHandler
import app.receipt.ResultBase
import app.analytics.AppUiHelper
import app.filter2.ClickBinder

/**
 * Function-object adapter for a handler: [kind] selects the branch, [owner] and [extra] are its captured values.
 * Its copies of kotlin-reflect's internals (kinds 0, 7-12 and the type-use check) are not kept: the served
 * kotlin-reflect holds that code.
 */
class FunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val extra: Any?,
) : (Any?) -> Any? {

    /**
     * kind picks the branch, and each branch casts owner, extra and arg to fixed types, so a
     * mismatched kind throws ClassCastException. Kinds 1 to 6 return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        // The branches share no state between calls. Each reads only kind, owner and extra, fixed
        // at construction, plus this call's argument, so one instance can be invoked many times
        // and each call stands alone. In the unwrapping kinds, a null from take() skips all view
        // updates and the branch just returns Unit.
        when (kind) {
            // Receipt detail: the taken ResultBase drives the loading overlay and the
            // donation-unit spinner. extra must be a String and is passed on to the spinner's
            // selection listener.
            1 -> {
                val fragment = owner as ReceiptDetailFragment
                // A null arg and a null result of take() both reach the null check below. A
                // non-null value of another type throws ClassCastException on this cast.
                val resultBase = (arg as SingleUseValue<*>?)?.take() as ResultBase?
                if (resultBase != null) {
                    val binding = fragment.binding
                    val r = resultBase

                    // The overlay is shown only for DonationLoading. An ErrorMessage, a
                    // DonateUnitList or any other result hides it before the when runs.
                    binding.loading.root.visibility = if (r is DonationLoading) View.VISIBLE else View.GONE
                    when (r) {
                        is ErrorMessage -> {
                            // An ErrorMessage only hides the spinner and leaves its current
                            // adapter and listener in place.
                            binding.donateSpinner.visibility = View.GONE
                        }

                        is DonateUnitList -> {
                            // The spinner lists each entry's donateUnit in order. A null units
                            // list gives an empty spinner, and a null entry adds a null item
                            // instead of being dropped.
                            binding.donateSpinner.adapter = ArrayAdapter(
                                fragment.requireContext(),
                                R.layout.spinner_dropdown_item,
                                r.units?.map { it?.donateUnit } ?: emptyList()
                            )

                            // The listener is replaced together with the adapter, so it receives
                            // the same DonateUnitList r that filled the spinner.
                            binding.donateSpinner.onItemSelectedListener =
                                DonateUnitSelectListener(fragment, r, extra as String)
                        }

                        else -> {}
                    }
                }
                return Unit
            }
            2 -> {
                // Receipt login: the taken LoginErrorType maps each outcome to one dialog or
                // toast. extra is needed only for REGISTER_SUCCESS.
                val fragment = owner as ReceiptLoginFragment
                val resultBase = (arg as SingleUseValue<*>?)?.take() as LoginErrorType?
                if (resultBase != null) {
                    val binding = fragment.binding
                    val r = resultBase

                    // Only LOADING shows the overlay. Every other outcome hides it before its
                    // dialog or toast appears.
                    binding.loading.root.visibility =
                        if (r == LoginErrorType.LOADING) View.VISIBLE else View.GONE
                    when (r) {
                        LoginErrorType.LOGIN_FAILURE -> {
                            // Each outcome is wrapped in context?.let, so nothing is shown while
                            // the fragment has no context. The overlay update above still happens
                            // in that case.
                            fragment.context?.let {
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "登入失敗",
                                    "手機號碼或是驗證碼錯誤\n請重新輸入",
                                    "我知道了",
                                    false,
                                    null,
                                    null,
                                    DialogClickHandler.confirmLoginError
                                )
                            }
                        }

                        LoginErrorType.REGISTER_FAILURE -> {
                            fragment.context?.let {
                                // This outcome uses a short toast instead of a dialog, so no
                                // handler is attached.
                                Toast.makeText(
                                    it,
                                    "財政部資料檢核異常或系統繁忙，請重新輸入或稍後再試，謝謝",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        LoginErrorType.LOGIN_SUCCESS -> {
                            fragment.context?.let {
                                // dataTracker runs before the success dialog and only when a
                                // context exists. A null dataTracker is skipped by the safe call.
                                fragment.dataTracker?.invoke()
                                // Unlike the other dialogs here, this one passes a
                                // ReceiptLoginClickHandler bound to this fragment instead of a
                                // shared DialogClickHandler value.
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "登入成功",
                                    "即將帶你前往發票載具頁面",
                                    "我知道了",
                                    false,
                                    null,
                                    null,
                                    ReceiptLoginClickHandler(fragment, 1)
                                )
                            }
                        }

                        LoginErrorType.REGISTER_SUCCESS -> {
                            fragment.context?.let {
                                // extra is cast only inside this branch, so for the other outcomes
                                // it may hold anything. Here it must be a View, and the TextView
                                // found under R.id.login is handed to RegisterReceiptBinding.
                                val parent = (extra as View).findViewById<TextView>(R.id.login)
                                val dialog = RegisterReceiptDialog()
                                dialog.receiptHelper = RegisterReceiptBinding(parent, 8)
                                // The dialog is shown on the activity's supportFragmentManager.
                                // requireActivity throws if the fragment is not attached at this
                                // point.
                                dialog.show(
                                    fragment.requireActivity().supportFragmentManager, ""
                                )
                            }
                        }

                        LoginErrorType.ALREADY_REGISTERED -> {
                            fragment.context?.let {
                                // This is the only login dialog that also supplies a second button
                                // label, with DialogClickHandler.openInvoiceWebsite beside it as
                                // its handler.
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "申請載具失敗",
                                    "該手機號碼及電子郵件已註冊\n請前往財政部官網查詢手機條碼",
                                    "我知道了",
                                    false,
                                    "前往財政部官網",
                                    DialogClickHandler.openInvoiceWebsite,
                                    DialogClickHandler.signupPhoneEmailRegistered
                                )
                            }
                        }

                        LoginErrorType.INVALID_BARCODE -> {
                            fragment.context?.let {
                                // The three format errors that follow share one shape: an empty
                                // title, a two-line body, the same button label and a distinct
                                // DialogClickHandler value per field.
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "",
                                    "手機條碼格式錯誤\n請重新輸入",
                                    "確定",
                                    false,
                                    null,
                                    null,
                                    DialogClickHandler.loginPhoneFormatError
                                )
                            }
                        }


                        LoginErrorType.INVALID_EMAIL -> {
                            fragment.context?.let {
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "",
                                    "電子郵件格式錯誤\n請重新輸入",
                                    "確定",
                                    false,
                                    null,
                                    null,
                                    DialogClickHandler.signupEmailFormatError
                                )
                            }
                        }

                        LoginErrorType.INVALID_PHONE -> {
                            fragment.context?.let {
                                AppUiHelper.showMessageDialog(
                                    it,
                                    "",
                                    "手機號碼格式錯誤\n請重新輸入",
                                    "確定",
                                    false,
                                    null,
                                    null,
                                    DialogClickHandler.signupPhoneFormatError
                                )
                            }
                        }

                        else -> {}
                    }
                }
                return Unit
            }
            3 -> {
                // Coffee exchange: the taken UiState is tested in this if-chain, and the first
                // match wins. Offer data fills the header and product list, a used voucher fills
                // the barcode card, and error, empty and other success states show a toast and
                // leave. extra must be the ExchangeListConfig.
                val fragment = owner as CoffeeExchangeFragment
                val resultBase = (arg as SingleUseValue<*>?)?.take() as UiState?
                if (resultBase != null) {
                    val state = resultBase
                    if (state is GetUserAvailableOfferSuccess) {
                        val response = state
                        fragment.binding.voucherName.text =
                            response.userAvailableOffer.voucher_display_name

                        // The remaining count is placed inside a fixed label. For example,
                        // available_quantity 3 shows 3 between the label and its unit.
                        fragment.binding.voucherRemain.text =
                            "剩餘：${response.userAvailableOffer.available_quantity}杯"


                        (extra as ExchangeListConfig).apply {
                            // A null convertable_products replaces the list with an empty one
                            // rather than keeping the old items. notifyDataSetChanged then redraws
                            // every row.
                            items = response.userAvailableOffer.convertable_products ?: emptyList()
                            notifyDataSetChanged()

                        }
                        // Exactly one remaining voucher shows only the done button. Any other
                        // count, such as 0 or 3, shows only the again button.
                        if (response.userAvailableOffer.available_quantity == 1) {
                            fragment.binding.exchangeCoffeeDone.visibility = View.VISIBLE
                            fragment.binding.exchangeCoffeeAgain.visibility = View.GONE
                        } else {
                            fragment.binding.exchangeCoffeeDone.visibility = View.GONE
                            fragment.binding.exchangeCoffeeAgain.visibility = View.VISIBLE
                        }

                        // Both listeners are rebound on every offer update and capture this state,
                        // so a click works with the offer currently shown.
                        ClickBinder.setOnClick(
                            ExchangeClickListener(
                                state,
                                fragment
                            ),
                            fragment.binding.exchangeCoffeeAgain
                        )

                        ClickBinder.setOnClick(
                            ExchangeDoneClickListener(
                                state,
                                fragment
                            ),
                            fragment.binding.exchangeCoffeeDone
                        )
                    } else if (state is UseVoucherSuccess) {
                        // result2 supplies the product image, store and product names, both
                        // barcodes and the pincode used by the card below.
                        val result2 = state.data

                        // The default image stays in productImage until prod_image has loaded.
                        Glide.with(fragment.binding.productImage)
                            .load(result2.prod_image)
                            .placeholder(R.drawable.ic_default_img)
                            .into(fragment.binding.productImage)

                        fragment.binding.coffeeStore.text = result2.store_display_name
                        fragment.binding.coffeeName.text = result2.prod_display_name
                        // The barcode strings sit in Ref.ObjectRef holders so that
                        // ClickActionHandler receives the holders themselves. Each store branch
                        // writes them once, turning a null code into an empty string, and codes it
                        // does not use stay empty.
                        val barcode1 = Ref.ObjectRef<String>()
                        barcode1.element = ""
                        val barcode2 = Ref.ObjectRef<String>()
                        barcode2.element = ""
                        // store_id decides how many barcodes, which pin label and which logo
                        // appear. Ids not listed fall to the else branch, which decides from the
                        // data instead.
                        when (result2.store_id) {
                            1, 999, 998 -> { // 7-11
                                barcode1.element = result2.barcode_code1 ?: ""
                                barcode2.element = result2.barcode_code2 ?: ""
                                // Here the second barcode image is shown while its text is hidden,
                                // although both texts are still filled below.
                                fragment.binding.barcodeImage2.visibility = View.VISIBLE
                                fragment.binding.barcodeText2.visibility = View.GONE
                                // Each barcode is drawn into its own image using the background
                                // colour resolved through requireContext, which needs the fragment
                                // to be attached.
                                AppUiHelper.renderBarcode(
                                    barcode1.element,
                                    fragment.binding.barcodeImage1,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                AppUiHelper.renderBarcode(
                                    barcode2.element,
                                    fragment.binding.barcodeImage2,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                fragment.binding.barcodeText1.text = barcode1.element
                                fragment.binding.barcodeText2.text = barcode2.element
                                fragment.binding.pinCodeTitle.visibility = View.VISIBLE
                                fragment.binding.pinCodeTitle.text = "i禮贈序號"
                                fragment.binding.pinCode.visibility = View.VISIBLE
                                fragment.binding.pinCode.text = result2.pincode
                                Glide.with(fragment.binding.storeLogoImage).load(R.mipmap.ic_coffee_7_11)
                                    .into(fragment.binding.storeLogoImage)
                            }

                            2 -> { // FamilyMart
                                barcode1.element = result2.barcode_code1 ?: ""
                                // Only the first barcode is used for this id. The second image and
                                // text are hidden, and barcode2 stays empty for the click handler.
                                fragment.binding.barcodeImage2.visibility = View.GONE
                                fragment.binding.barcodeText2.visibility = View.GONE
                                AppUiHelper.renderBarcode(
                                    barcode1.element,
                                    fragment.binding.barcodeImage1,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                fragment.binding.barcodeText1.text = barcode1.element
                                fragment.binding.pinCodeTitle.visibility = View.VISIBLE
                                // The pin title text differs from the first branch, while the pin
                                // code itself is filled the same way.
                                fragment.binding.pinCodeTitle.text = "PIN碼識別碼"
                                fragment.binding.pinCode.visibility = View.VISIBLE
                                fragment.binding.pinCode.text = result2.pincode
                                Glide.with(fragment.binding.storeLogoImage).load(R.mipmap.ic_coffee_family_mart)
                                    .into(fragment.binding.storeLogoImage)
                            }

                            3 -> { // Hi-Life
                                barcode1.element = result2.barcode_code1 ?: ""
                                barcode2.element = result2.barcode_code2 ?: ""
                                // Both barcodes and their texts are shown. The pin title and code
                                // are hidden, and pinCode.text is not touched.
                                fragment.binding.barcodeImage2.visibility = View.VISIBLE
                                fragment.binding.barcodeText2.visibility = View.VISIBLE
                                AppUiHelper.renderBarcode(
                                    barcode1.element,
                                    fragment.binding.barcodeImage1,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                AppUiHelper.renderBarcode(
                                    barcode2.element,
                                    fragment.binding.barcodeImage2,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                fragment.binding.barcodeText1.text = barcode1.element
                                fragment.binding.barcodeText2.text = barcode2.element
                                fragment.binding.pinCodeTitle.visibility = View.GONE
                                fragment.binding.pinCode.visibility = View.GONE
                                Glide.with(fragment.binding.storeLogoImage).load(R.mipmap.ic_coffee_hi_life)
                                    .into(fragment.binding.storeLogoImage)
                            }

                            4 -> { // OK mart
                                barcode1.element = result2.barcode_code1 ?: ""
                                barcode2.element = result2.barcode_code2 ?: ""
                                // Both barcodes with their texts appear, and the pin code is shown
                                // with result2.pincode.
                                fragment.binding.barcodeImage2.visibility = View.VISIBLE
                                fragment.binding.barcodeText2.visibility = View.VISIBLE
                                AppUiHelper.renderBarcode(
                                    barcode1.element,
                                    fragment.binding.barcodeImage1,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                AppUiHelper.renderBarcode(
                                    barcode2.element,
                                    fragment.binding.barcodeImage2,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                fragment.binding.barcodeText1.text = barcode1.element
                                fragment.binding.barcodeText2.text = barcode2.element
                                fragment.binding.pinCodeTitle.visibility = View.VISIBLE
                                fragment.binding.pinCode.visibility = View.VISIBLE
                                fragment.binding.pinCode.text = result2.pincode
                                Glide.with(fragment.binding.storeLogoImage).load(R.mipmap.ic_coffee_ok_mart)
                                    .into(fragment.binding.storeLogoImage)
                            }


                            else -> {
                                barcode1.element = result2.barcode_code1 ?: ""
                                barcode2.element = result2.barcode_code2 ?: ""
                                // The second barcode image and text appear only when barcode_code2
                                // is non-empty. For example, a null code becomes empty and hides
                                // both views, though renderBarcode is still called for it.
                                fragment.binding.barcodeImage2.visibility = if (barcode2.element.isNotEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                fragment.binding.barcodeText2.visibility = if (barcode2.element.isNotEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                                AppUiHelper.renderBarcode(
                                    barcode1.element,
                                    fragment.binding.barcodeImage1,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                AppUiHelper.renderBarcode(
                                    barcode2.element,
                                    fragment.binding.barcodeImage2,
                                    0,
                                    0,
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.background
                                    ),
                                    0
                                )
                                fragment.binding.barcodeText1.text = barcode1.element
                                fragment.binding.barcodeText2.text = barcode2.element
                                // The safe call plus == true hides the title and code for both a
                                // null and an empty pincode. pinCode.text is still assigned either
                                // way.
                                fragment.binding.pinCodeTitle.visibility =
                                    if (result2.pincode?.isNotEmpty() == true) View.VISIBLE else View.GONE
                                fragment.binding.pinCode.visibility =
                                    if (result2.pincode?.isNotEmpty() == true) View.VISIBLE else View.GONE
                                fragment.binding.pinCode.text = result2.pincode
                                // Stores without their own branch show the default image as the
                                // logo.
                                Glide.with(fragment.binding.storeLogoImage).load(R.drawable.ic_default_img)
                                    .into(fragment.binding.storeLogoImage)
                            }
                        }
                        // 設置條碼條碼的點擊監聽
                        ClickBinder.setOnClick(
                            ClickActionHandler(
                                barcode1,
                                barcode2,
                                result2,
                                fragment,
                                0
                            ),
                            fragment.binding.barcodeLayout
                        )



                        // The barcode card is made visible only after all its views are filled,
                        // and the scroll view is reset to the top.
                        fragment.setBarcodeVisible(true)
                        fragment.binding.scrollView.scrollTo(0, 0)

                    } else if (state is ErrorState || state == OfferFailure.INSTANCE) {
                        fragment.context?.let {
                            // When showServerMessage is set, the server's text is toasted only if
                            // it is non-empty, so an empty message shows nothing at all. When the
                            // flag is clear, a fixed message is shown.
                            if (ResponseInterceptorStep.showServerMessage) {
                                if (ResponseInterceptorStep.serverMessage.isNotEmpty()) {
                                    Toast.makeText(it, ResponseInterceptorStep.serverMessage, Toast.LENGTH_SHORT)
                                        .show()
                                }
                            } else {
                                Toast.makeText(
                                    it,
                                    "糟糕，發生了一些突發狀況，請稍後再試。",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // The exit runs after a one-second delay inside lifecycleScope, which
                        // cancels the coroutine if the fragment's lifecycle is destroyed first. If
                        // it still runs, requireActivity needs the fragment to be attached.
                        fragment.lifecycleScope.launch {
                            delay(1000L)
                            fragment.requireActivity().onBackPressed()
                        }


                    } else if (state is EmptyState) { // 商品已經全數兌換完畢
                        fragment.context?.let {
                            Toast.makeText(
                                it,
                                "商品已全數兌換完畢！",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        fragment.lifecycleScope.launch {
                            delay(1000L)
                            fragment.requireActivity().onBackPressed()
                        }

                    } else if (state is SuccessState) {
                        // This check comes after the two specific success types, so it only sees
                        // SuccessState values that matched neither of them. It shows a toast and
                        // leaves the same way as the error case.
                        fragment.context?.let {
                            Toast.makeText(
                                it,
                                "咖啡補貨中，請稍後再試。或點擊右上方「問問愛瑪」與客服人員聯繫。",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        fragment.lifecycleScope.launch {
                            delay(1000L)
                            fragment.requireActivity().onBackPressed()
                        }

                    }
                    // The overlay is set last for every non-null state, so only LoadingState
                    // leaves it visible, whichever branch ran above.
                    fragment.binding.loading.root.visibility = if (state is LoadingState) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                return Unit
            }
            4 -> {
                // Gift confirmation: extra is a String inserted into both success titles. The
                // taken value chooses a success dialog, a failure toast or a server message.
                val giverRealName = extra as String
                val fragment = owner as CoffeeGiftConfirmFragment
                // The taken value is kept as Any?, so no cast happens here. Any type reaches the
                // when, and types that match no case change only the overlay.
                val r = (arg as SingleUseValue<*>?)?.take() as Any?
                if (r != null) {
                    // The loading overlay is driven by equality with LoadingState.
                    fragment.binding!!.loading.root.visibility =
                        if (r == LoadingState.INSTANCE) View.VISIBLE else View.GONE
                    when (r) {
                        is UploadSuccess -> {
                            fragment.context?.let {
                                // The upload result supplies the image URL for this dialog.
                                // ShareAction gets that result with 0, while the giving branch
                                // below passes 1.
                                SuccessImageDialog.newInstance(
                                    "轉贈給朋友\n$giverRealName 成功",
                                    r.blessingImageUrl,
                                    "通知朋友",
                                    ShareAction(fragment, r, 0)
                                ).show(fragment.requireActivity().supportFragmentManager, "")
                            }
                        }

                        is SuccessGiving -> {
                            fragment.context?.let {
                                // This dialog receives false and null for its middle arguments and
                                // a ShareAction built from r with 1.
                                UpdateSuccessDialog.newInstance(
                                    "$giverRealName 轉贈成功",
                                    "快通知朋友這個好消息\n讓他知道你轉贈了什麼給他～",
                                    false,
                                    null,
                                    ShareAction(
                                        fragment,
                                        r,
                                        1
                                    )
                                )
                                    .show(
                                        fragment.requireActivity().supportFragmentManager, ""
                                    )
                            }
                        }

                        is ShareOptionBase -> {
                            // ShareOptionBase is tested before ShareFriendOption, so a value
                            // matching both gets this failure toast.
                            fragment.context?.let {
                                Toast.makeText(
                                    it,
                                    "轉贈失敗",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        is ShareFriendOption -> {
                            fragment.context?.let {
                                // The same server-message rule as the exchange error case applies
                                // here: the flag picks the source, and an empty server message
                                // shows no toast.
                                if (ResponseInterceptorStep.showServerMessage) {
                                    if (ResponseInterceptorStep.serverMessage.isNotEmpty()) {
                                        Toast.makeText(it, ResponseInterceptorStep.serverMessage, Toast.LENGTH_SHORT).show()
                                    }
                                } else {
                                    Toast.makeText(
                                        it,
                                        "糟糕，發生了一些突發狀況，請稍後再試。",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                        }

                        else -> {}
                    }
                }
                return Unit
            }
            5 -> {
                // Click on a TorroLioActionItem: arg is unused and the click is tracked with the
                // item's eventLabel. extra is cast only when returnsToInfo is true, so otherwise
                // it may be any value.
                val p = owner as TorroLioActionItem
                AppUiHelper.trackClickEvent("Life", "CLICK", "button", p.eventLabel)
                if (p.returnsToInfo)
                    (extra as TorroLioConfirmFragment).returnToInfo()
                return Unit
            }
            6 -> {
                // Balance list: the taken BalanceState drives the progress card and the thirty
                // list. extra must be the TorroLioBalanceAdapter.
                val fragment = owner as TorroLioThirtyExpireFragment
                val resultBase = (arg as SingleUseValue<*>?)?.take() as BalanceState?
                if (resultBase != null) {
                    val response = resultBase
                    // Only BalanceTab.LOADING shows the loading card.
                    fragment.binding!!.progressDialog.root.visibility =
                        if (response == BalanceTab.LOADING) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    // Only SuccessBalanceState touches the adapter. A null data or thirty leaves
                    // the adapter's previous balances in place, while the no-data label still
                    // appears because isNullOrEmpty counts null as empty.
                    if (response is SuccessBalanceState) {
                        response.data?.thirty?.let { thirtyBalances ->
                            (extra as TorroLioBalanceAdapter).apply {
                                balances = thirtyBalances
                                notifyDataSetChanged()
                            }
                        }
                        // For example, a thirty list of 2 entries fills the adapter and hides the
                        // label, while an empty list fills it with nothing and shows the label.
                        fragment.binding!!.tradeHistoryNoData.visibility =
                            if (response.data?.thirty.isNullOrEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    } else {
                        // Every non-success state, including the one that shows the progress card,
                        // also shows the no-data label.
                        fragment.binding!!.tradeHistoryNoData.visibility = View.VISIBLE
                    }
                }
                return Unit
            }
            else -> throw IllegalArgumentException("FunctionAdapter kind $kind")
        }
    }
}
