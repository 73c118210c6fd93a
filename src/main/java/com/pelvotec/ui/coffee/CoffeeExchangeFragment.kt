/*
 * Shows the coffee exchange screen for one voucher. onViewCreated reads the voucher id from the
 * arguments, gets an ExchangeViewModel, sets up the offer list, sends each liveData value to
 * FunctionAdapter case 3, and then starts fetchUserAvailableOffer in the view model's scope.
 * handle picks one of three paths by offer type. A detail offer slides in and fills the detail
 * panel. A dialog offer asks for confirmation, dispatches the exchange and fetches the offers
 * again after 500 ms. An expired or sold-out offer only shows its message. Every binding access is
 * valid only between onCreateView and onDestroyView.
 */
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

import androidx.lifecycle.viewModelScope
import app.coffee.ExchangeListConfig
import app.coffee.ExchangeViewModel
import app.coffee.fetchUserAvailableOffer
import app.handler.FunctionAdapter
import app.tasks.ActionDispatcher2
import kotlinx.coroutines.launch

import utils.KeyboardUtils

import app.databinding.CoffeeExchangeBinding

import app.analytics.AppUiHelper

class CoffeeExchangeFragment : SubFragment() {

    /**
     * Set in onCreateView and cleared to null in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var _vb: CoffeeExchangeBinding? = null
    /**
     * Throws once _vb is null; it is set in onCreateView and cleared in onDestroyView, so access
     * succeeds only while the view exists.
     */
    val binding: CoffeeExchangeBinding get() = _vb!!

    /**
     * Assigned in onViewCreated. Reading it before then, including from the delayed refetch in
     * handle, throws UninitializedPropertyAccessException.
     */
    lateinit var exchangeViewModel: ExchangeViewModel

    /**
     * Stays empty when there are no arguments or no "VOUCHER_ID" string, and the first fetch is
     * then started with that empty id.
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
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _vb = null
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)
        arguments?.let {
            voucherId = it.getString("VOUCHER_ID") ?: ""
        }

        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance
        // comes back if the view is recreated while the fragment lives.
        exchangeViewModel = ViewModelProvider(this)[ExchangeViewModel::class.java]

        val listAdapter = ExchangeListConfig()
        listAdapter.items = emptyList()
        // A confirmed product is exchanged through ActionDispatcher2 case 15 (the voucher is used).
        listAdapter.onExchange = ActionDispatcher2(target = this, arity = 15)

        binding.exchangeCoffeeList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = listAdapter
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is touched only while the view exists. FunctionAdapter case 3 shows each offer
        // and exchange state.
        val stateHandler = FunctionAdapter(3, this, listAdapter)
        exchangeViewModel.liveData.observe(viewLifecycleOwner) { stateHandler(it) }

        // Copying into locals makes the coroutine use the id read here, not any later value of the
        // field.
        val viewModel = exchangeViewModel
        val vouchId = voucherId
        // viewModelScope is tied to the view model, not the view, so the fetch keeps running after
        // onDestroyView; its result reaches the screen only through the liveData observer.
        viewModel.viewModelScope.launch { fetchUserAvailableOffer(viewModel, vouchId) }
    }

    /**
     * Chooses the screen reaction from offer.type; any other type does nothing.
     */
    private fun handle(offer: ExchangeOffer) {
        when (offer.type) {
            ExchangeOffer.TYPE_DETAIL -> {
                setBarcodeVisible(true)
                binding.noticeTitle.text = offer.notice
                // When the pin is blank, the pin title shows barcodeText1 instead and the pin text
                // is hidden. The other branch only sets the text and does not touch visibility.
                if (offer.pinCode.isNotBlank()) {
                    binding.pinCode.text = offer.pinCode
                } else {
                    binding.pinCodeTitle.text = offer.barcodeText1
                    binding.pinCode.isVisible = false
                }
                binding.coffeeName.text = offer.commodityName
                binding.voucherName.text = offer.voucherName
                binding.coffeeStore.text = offer.storeName
                binding.voucherRemain.text = offer.voucherValidity
                // Both buttons hide the panel directly, without the slide that setBarcodeVisible
                // plays.
                binding.exchangeCoffeeDone.setOnClickListener {
                    binding.coffeeExchangeDetail.isVisible = false
                }
                binding.exchangeCoffeeAgain.setOnClickListener {
                    binding.coffeeExchangeDetail.isVisible = false
                }
            }
            ExchangeOffer.TYPE_DIALOG -> {
                // Only on confirm is the voucher id sent through ActionDispatcher2 case 15; cancel
                // does nothing more.
                AppUiHelper.showMessageDialog(context, null, offer.message,
                    "確定", true, "取消", null, onConfirmClick = {
                        ActionDispatcher2(target = this, arity = 15).invoke(offer.voucherID)

                        Handler(Looper.getMainLooper()).postDelayed({
                            // Runs 500 ms later on the main thread and reads the fields at that
                            // moment, repeating the fetch from onViewCreated.
                            val viewModel = exchangeViewModel
                            val vouchId = voucherId
                            viewModel.viewModelScope.launch { fetchUserAvailableOffer(viewModel, vouchId) }
                        }, 500)
                    })
            }
            // Both cases show the message with a single "取消" button and change no other state.
            ExchangeOffer.TYPE_OUT_TIME, ExchangeOffer.TYPE_OUT_STOCK ->
                AppUiHelper.showMessageDialog(context, null, offer.message, "取消")
        }
    }

    /**
     * While the detail panel is visible, android.R.id.home hides the keyboard and pops the
     * activity's back stack, and R.id.home only hides the keyboard. Both consume the event.
     * Otherwise the event goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (binding.coffeeExchangeDetail.isVisible) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    activity?.supportFragmentManager?.popBackStack()
                    return true
                }
            }
            R.id.home -> {
                if (binding.coffeeExchangeDetail.isVisible) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Animates the detail panel in or out with a 300 ms slide toward the end edge.
     */
    fun setBarcodeVisible(isVisible: Boolean) {
        // getAbsoluteGravity resolves END by layout direction, so the slide uses the right edge in
        // left-to-right layouts and the left edge in right-to-left ones.
        val slide =
            SlideTransition(Gravity.getAbsoluteGravity(Gravity.END, resources.configuration.layoutDirection))
                .apply { duration = 300 }

        // Targets only the detail panel, so other children of root change without animating.
        slide.addTarget(binding.coffeeExchangeDetail)

        // Must come before the visibility change so the transition records the start state and
        // animates to the new one.
        TransitionUtils.beginDelayedTransition(binding.root, slide)

        binding.coffeeExchangeDetail.isVisible = isVisible
    }

    companion object {
        /** The exchange screen for one voucher, read back in onViewCreated as "VOUCHER_ID". */
        @JvmStatic
        fun newInstance(voucherId: String) = CoffeeExchangeFragment().apply {
            arguments = Bundle().apply { putString("VOUCHER_ID", voucherId) }
        }
    }
}
