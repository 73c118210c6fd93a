package com.pelvotec.ui.coffee

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.R
import com.pelvotec.ui.SubFragment

import androidx.transition.Slide as SlideTransition
import androidx.transition.TransitionManager as TransitionUtils

import app.coffee.ExchangeListConfig
import app.coffee.ExchangeViewModel

import utils.KeyboardUtils

import app.databinding.CoffeeExchangeBinding

import app.analytics.AppUiHelper

class CoffeeExchangeFragment : SubFragment() {

    private var _vb: CoffeeExchangeBinding? = null
    /**
     * Throws once _vb is null; it is set in onCreateView and is never cleared in this class, so
     * every access after inflation succeeds.
     */
    private val vb: CoffeeExchangeBinding get() = _vb!!

    lateinit var exchangeViewModel: ExchangeViewModel

    /**
     * Stays empty when the fragment has no arguments or no "VOUCHER_ID" string; the empty value is
     * still passed to getOfferList.
     */
    var voucherId: String = ""

    override fun actionTitle(): String = "兌換咖啡"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_兌換咖啡", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        args: Bundle?,
    ): View {
        _vb = CoffeeExchangeBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        arguments?.let {
            voucherId = it.getString("VOUCHER_ID") ?: ""
        }

        exchangeViewModel = ViewModelProvider(this)[ExchangeViewModel::class.java]

        val listAdapter = ExchangeListConfig()
        listAdapter.items = emptyList()
        listAdapter.setOnClickListener(::handle)

        vb.exchangeCoffeeList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so vb is
        // touched only while the view exists.
        exchangeViewModel.offerListLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiSuccess -> {
                    listAdapter.refresh(result.data)
                }
                is ApiError -> {
                    showErrorDialog(result.code, result.message)
                }
                is AppError -> {
                    showErrorDialog(result.exception)
                }
            }
        }

        exchangeViewModel.getOfferList(voucherId)
    }

    /**
     * Each offer type drives a different UI: a slide-in detail panel, a confirm dialog that
     * consumes the offer, or a plain notice.
     */
    private fun handle(offer: ExchangeOffer) {
        when (offer.type) {
            ExchangeOffer.TYPE_DETAIL -> {
                setBarcodeVisible(true)
                vb.noticeTitle.text = offer.notice
                // With no pin code the title row shows barcodeText1 instead and the pin field is
                // hidden.
                if (offer.pinCode.isNotBlank()) {
                    vb.pinCode.text = offer.pinCode
                } else {
                    vb.pinCodeTitle.text = offer.barcodeText1
                    vb.pinCode.isVisible = false
                }
                vb.coffeeName.text = offer.commodityName
                vb.voucherName.text = offer.voucherName
                vb.coffeeStore.text = offer.storeName
                vb.voucherRemain.text = offer.voucherValidity
                // Both buttons only hide the detail panel; neither reloads the list.
                vb.exchangeCoffeeDone.setOnClickListener {
                    vb.coffeeExchangeDetail.isVisible = false
                }
                vb.exchangeCoffeeAgain.setOnClickListener {
                    vb.coffeeExchangeDetail.isVisible = false
                }
            }
            ExchangeOffer.TYPE_DIALOG -> {
                showMessageDialog(offer.message,
                    "取消","確定", onPositive = {
                        exchangeViewModel.usedOffer(offer.voucherID)

                        Handler(Looper.getMainLooper()).postDelayed({
                            exchangeViewModel.getOfferList(voucherId)
                        }, 500)
                    })
            }
            ExchangeOffer.TYPE_OUT_TIME, ExchangeOffer.TYPE_OUT_STOCK ->
                showMessageDialog(offer.message, "取消", null, null, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up from the detail panel pops the back stack; otherwise the default handling
                // applies.
                if (vb.coffeeExchangeDetail.isVisible) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    activity?.supportFragmentManager?.popBackStack()
                    return true
                }
            }
            // This branch only hides the keyboard while the panel is visible and consumes the
            // event, leaving the panel shown.
            R.id.home -> {
                if (vb.coffeeExchangeDetail.isVisible) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setBarcodeVisible(isVisible: Boolean) {
        // END is resolved against layout direction so the panel slides from the right in LTR and
        // from the left in RTL.
        val slide =
            SlideTransition(Gravity.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection))
                .apply { duration = 300 }

        slide.addTarget(vb.coffeeExchangeDetail)

        // The transition must begin before the visibility change so the change is animated.
        TransitionUtils.beginDelayedTransition(vb.root, slide)

        vb.coffeeExchangeDetail.isVisible = isVisible
    }
}
