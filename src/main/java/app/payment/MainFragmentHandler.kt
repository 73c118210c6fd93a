/*
 * Dispatches clicks and observed states for the main payment screen. Each handler is bound to one
 * fragment and a mode fixed at construction, and is invoked as a function with one item. Most
 * modes ignore the item: they track a click and then open a payment fragment, open the fee detail
 * screen, open the introduction page, or start the terms request. Modes 0 and 3 read the item as a
 * state. Mode 0 shows loading, shows an error dialog or opens the fee list with an updated
 * paymentModel. Mode 3 shows or hides five menu cards by item id.
 */
package app.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.ui.paytaipei.PayTaipeiFeeListFragment
import com.pelvotec.ui.paytaipei.PayTaipeiLocalTaxFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMainFragment
import com.pelvotec.ui.paytaipei.PayTaipeiMedicalFragment
import com.pelvotec.ui.paytaipei.PayTaipeiQrcodeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiTuitionFragment
import com.pelvotec.ui.paytaipei.PayTaipeiWaterFeeFragment
import com.pelvotec.ui.paytaipei.PayTaipeiZooFragment
import kotlinx.coroutines.launch

/**
 * Implements (Any?) -> Unit so that one class can serve as several callbacks that differ only by
 * mode.
 */
class MainFragmentHandler(
    private val fragment: PayTaipeiMainFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        // pos is the raw item; only modes 0 and 3 read it, and every other branch ignores it.
        val pos = item

        // with(fragment) resolves activity, binding, paymentModel, viewModel and requireContext
        // against the fragment, so each call reads the fragment's state at click time.
        with(fragment){
                when(mode){

                    //繳水費
                    9 ->{

                        // Modes 9, 10, 1 and 2 follow one pattern: track the click, then add a new
                        // fragment to the activity if one is attached.
                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "水費_前往繳費",
                            null, null, null, 0, null, null, null)

                        // activity is null once the fragment is detached; then no fragment is
                        // added, though the click was already tracked.
                        activity?.let {
                            AppUtils.addFragment(it, PayTaipeiWaterFeeFragment())
                        }

                    }
                    //繳地方稅
                    10 -> {

                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "地方稅_前往繳費",
                            null,
                            null, null, 0, null, null, null)

                        activity?.let {
                            AppUtils.addFragment(it, PayTaipeiLocalTaxFragment()) }

                    }

                    //what is pp
                    8 -> {

                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "什麼是paytaipei",
                            null,
                            null, null, 0, null, null, null)

                        // An implicit ACTION_VIEW intent opens the page, leaving the choice of app
                        // to the system.
                        requireContext().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.taipei/v2/QRP/Introduction")))
                    }

                    //繳費明細
                    7 -> {

                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "繳費明細",
                            null,
                            null, null, 0, null, null, null)

                        // requireContext throws IllegalStateException if the fragment is not
                        // attached, unlike the activity?.let branches, which quietly skip.
                        FeeDetailLauncher.showFeeDetail(requireContext(), PaymentType.SCAN)
                    }

                    //繳費
                    6 -> {

                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "掃描繳費",
                            null,
                            null, null, 0, null, null, null)

                        activity?.let {
                            val qrcodeFragment = PayTaipeiQrcodeFragment()
                            // The QR fragment gets PaymentType.SCAN under PAYMENT_TYPE, the same
                            // type that modes 5 and 7 pass to the fee detail screen.
                            qrcodeFragment.arguments = Bundle().apply { putSerializable("PAYMENT_TYPE", PaymentType.SCAN) }
                            AppUtils.addFragment(it, qrcodeFragment)
                        }
                    }

                    //繳費明細
                    5 -> {
                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "繳費明細",
                            null,
                            null, null, 0, null, null, null)

                        // Mode 5 makes the same tracking call and opens the same fee detail screen
                        // as mode 7.
                        FeeDetailLauncher.showFeeDetail(requireContext(), PaymentType.SCAN)
                    }
                    // Mode 0 gets the fee lookup state (CommonViewModel.state). The cast throws ClassCastException if
                    // item is null or is not a ResultState.
                    0 ->  with(binding){
                        pos as ResultState
                        // Equality with the marker object decides the loading layout: it shows
                        // only while the marker is the state and hides for every other state,
                        // results included.
                        cardToolbar13.loadingLayout.isVisible = pos == PayTaipeiStateMarker.INSTANCE
                        when(pos){
                            is FailResult -> {
                                // A failed lookup shows the result's title and message in a
                                // one-button dialog with no click action.
                                AppUiHelper.showPayTaipeiErrorOneBtn(context= requireContext(), title = pos.title, message = pos.message, oneBtn = "我知道了", clickEvent = null)
                            }

                            is SuccessResult -> {
                                // The response is written into paymentModel before the model is
                                // put into the Bundle, so the fee list starts from the updated
                                // model.
                                paymentModel.applyResponse(pos.data)
                                //開始使用
                                activity?.let { it1 ->
                                    val feeListFragment = PayTaipeiFeeListFragment()
                                    feeListFragment.arguments = Bundle().apply { putSerializable("PAYMENT_MODEL", paymentModel) }
                                    AppUtils.addFragment(it1, feeListFragment)
                                }
                            }
                            else -> {}
                        }
                    }


                    1 ->{
                        //繳醫療費
                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "醫療費_前往繳費",
                            null, null, null, 0, null, null, null)

                        activity?.let { AppUtils.addFragment(it, PayTaipeiMedicalFragment())}
                    }

                    2 ->{
                        //繳動物園費
                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "動物園門票_前往繳費",
                            null,
                            null, null, 0, null, null, null)

                        activity?.let { AppUtils.addFragment(it, PayTaipeiZooFragment()) }
                    }


                    // Mode 3 does not cast the item; the when below matches by type, so a null or
                    // unknown item only hides the loading layout.
                    3 -> with(binding) {

                        cardToolbar13.loadingLayout.isVisible = pos == PayTaipeiSimpleMarker.INSTANCE
                        when(pos){
                            is ItemsSuccess -> {
                                var displayCount = 0

                                // Null entries are dropped, and items are handled in list order,
                                // so if two items share an id the later one sets that card.
                                pos.data.filterNotNull().forEach {

                                    // displayCount counts every visible item, including ids with
                                    // no card below. Example: 101 hidden, 102 shown and 999 shown
                                    // give 2, so cardLayout12 stays visible though only one card
                                    // is filled.
                                    if(!it.hidden) displayCount += 1
                                    // Each known id owns one card made of a layout, a title text,
                                    // a subtitle text and an image. A card whose id is missing
                                    // from the list keeps the visibility it had before.
                                    when(it.id) {
                                        105  ->{
                                            if(it.hidden) cardLayout28.visibility = View.GONE
                                            else {

                                                cardLayout28.visibility = View.VISIBLE
                                                cardText29.text = it.title
                                                cardText26.text = it.subTitle
                                                Glide.with(cardImage27).load(it.image).placeholder(R.drawable.ic_pay_taipei_menu_default).into(cardImage27)

                                            }

                                        }

                                        101  ->{
                                            if(it.hidden) cardLayout24.visibility = View.GONE
                                            else {

                                                cardLayout24.visibility = View.VISIBLE
                                                cardText25.text = it.title
                                                cardText22.text = it.subTitle
                                                Glide.with(cardImage23).load(it.image).placeholder(R.drawable.ic_pay_taipei_menu_default).into(cardImage23)

                                            }

                                        }

                                        103  ->{
                                            if(it.hidden) cardLayout20.visibility = View.GONE
                                            else {
                                                cardLayout20.visibility = View.VISIBLE
                                                cardText21.text = it.title
                                                cardText18.text = it.subTitle
                                                Glide.with(cardImage19).load(it.image).placeholder(R.drawable.ic_pay_taipei_menu_default).into(cardImage19)

                                            }

                                        }

                                        104  ->{
                                            if(it.hidden) cardLayout10.visibility = View.GONE
                                            else {
                                                cardLayout10.visibility = View.VISIBLE
                                                cardText11.text = it.title
                                                cardText8.text = it.subTitle
                                                Glide.with(cardImage9).load(it.image).placeholder(R.drawable.ic_pay_taipei_menu_default).into(cardImage9)

                                            }

                                        }

                                        102  ->{
                                            if(it.hidden) cardLayout5.visibility = View.GONE
                                            else {
                                                cardLayout5.visibility = View.VISIBLE
                                                cardText6.text = it.title
                                                cardText3.text = it.subTitle
                                                Glide.with(cardImage4).load(it.image).placeholder(R.drawable.ic_pay_taipei_menu_default).into(cardImage4)

                                            }

                                        }


                                    }
                                }

                                // With no visible item, cardText14 is shown in place of
                                // cardLayout12; any visible item reverses that.
                                if(displayCount == 0){
                                    cardText14.visibility = View.VISIBLE
                                    cardLayout12.visibility = View.GONE
                                }else{
                                    cardText14.visibility = View.GONE
                                    cardLayout12.visibility = View.VISIBLE
                                }



                            }

                            is PayTaipeiMedicalMarker ->{
                                // This marker takes the same path as zero visible items, without
                                // touching the individual cards.
                                cardText14.visibility = View.VISIBLE
                                cardLayout12.visibility = View.GONE
                            }

                            else -> {}
                        }
                    }


                    4 -> {
                        // Mode 4 is tracked under the Life category, while every other tracking
                        // call here uses Inquiry.
                        AppUiHelper.trackClickEvent("Life", "CLICK", "button", "開始使用",
                            null, null, null, 0, null, null, null)
                        // Runs in viewModelScope, so the request is cancelled when the view model
                        // is cleared, not when the fragment goes away; the terms outcome comes
                        // back on stepOne (MainFragmentCallback kind 0).
                        viewModel.viewModelScope.launch {
                            viewModel.getTermsCondInfo()
                        }
                    }


                    else -> {

                        // Any mode not matched above, such as 11 or -1, lands here and opens the
                        // tuition fragment.
                        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "學雜費_前往繳費",
                            null,null, null, 0, null, null, null)

                        activity?.let { AppUtils.addFragment(it, PayTaipeiTuitionFragment()) }
                    }
                }
        }

    }
}
