package com.pelvotec.ui.coffee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.ui.SubFragment
import com.google.gson.Gson

import app.coffee.UserVoucherListToken
import app.coffee.VoucherGiftAdapter

import app.databinding.CoffeeGiftBinding

import app.analytics.AppUiHelper

import app.filter2.ClickBinder

class CoffeeGiftFragment : SubFragment() {

    private var binding: CoffeeGiftBinding? = null
    /**
     * Created with the fragment, not the view, so it outlives view recreation and is refilled in
     * onViewCreated.
     */
    val giftAdapter = VoucherGiftAdapter(emptyList(), false)

    override fun actionTitle(): String = "選取欲贈送之咖啡券及杯數"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_Give_Product", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        args: Bundle?,
    ): View {
        binding = CoffeeGiftBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        binding!!.coffeeGiftList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = giftAdapter
        }

        // A missing "coffee_gift_vouchers" argument or a null parse result makes the refresh below
        // throw.
        val list = Gson().c<List<Any>>(
            UserVoucherListToken().type,
            arguments?.getString("coffee_gift_vouchers")
        )
        giftAdapter.refresh(list!!)

        // Passes only the vouchers currently selected in the adapter to the message board screen.
        ClickBinder.bindClick({
            findNavController().navigate(
                CoffeeGiftFragmentDirections.actionCoffeeGiftToCoffeeMessageBoard(giftAdapter.selectedVouchers())
            )
        }, binding!!.nextStep)
    }
}
