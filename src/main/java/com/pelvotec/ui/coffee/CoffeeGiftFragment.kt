/*
 * Lists the user's available coffee vouchers so they can choose which to give and how many cups.
 * The adapter is created with the fragment and starts empty. onViewCreated attaches it to the
 * list, replaces its data with the voucher list parsed from the "coffee_gift_vouchers" argument,
 * and binds the next-step view to ActionDispatcher2 case 16.
 */
package com.pelvotec.ui.coffee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.ui.SubFragment
import com.google.gson.Gson

import app.coffee.UserVoucherListToken
import app.coffee.VoucherGiftAdapter

import app.databinding.CoffeeGiftBinding

import app.analytics.AppUiHelper

import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher

class CoffeeGiftFragment : SubFragment() {

    private var binding: CoffeeGiftBinding? = null
    /**
     * Created with the fragment rather than the view, so it survives view recreation and
     * onViewCreated simply replaces its data.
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
        val root = inflater.inflate(R.layout.fragment_coffee_gift, container, false)
        // Builds the binding by hand from fragment_coffee_gift. The cast throws ClassCastException
        // unless the layout's root is a ConstraintLayout.
        binding = CoffeeGiftBinding(root as ConstraintLayout, root.findViewById<android.widget.TextView>(R.id.next_step), root.findViewById(R.id.coffee_gift_list))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = giftAdapter
        }

        // A missing argument makes Gson return null, and the !! below then throws.
        val list = Gson().fromJson<List<UserAvailableVoucher>>(
            arguments?.getString("coffee_gift_vouchers"),
            UserVoucherListToken().type
        )
        giftAdapter.data = list!!
        // The whole data set is swapped, so every row is redrawn.
        giftAdapter.notifyDataSetChanged()

        // Passes only the vouchers given a number of cups on to the blessing card screen
        // (ActionDispatcher2 case 16).
        ClickBinder.bindClick(ActionDispatcher2(target = this, arity = 16), binding!!.titleText)
    }
}
