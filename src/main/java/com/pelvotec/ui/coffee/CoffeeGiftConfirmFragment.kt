/*
 * Shows the final confirmation before a coffee gift is sent. The chosen vouchers, the recipient's
 * phone number and the blessing card response all arrive as argument strings, with the list and
 * response stored as JSON. onViewCreated parses and displays them, sends each status value from
 * MemberCardViewModel to FunctionAdapter case 4, and binds the confirm button to a
 * ClickActionHandler built from the response, phone number and adapter. shareGiftText opens a
 * system chooser for plain text.
 */
package com.pelvotec.ui.coffee

import app.bridge.CoffeeGiftConfirmBinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvotec.ui.SubFragment
import com.google.gson.Gson

import app.coffee.ClickActionHandler
import app.coffee.MemberCardViewModel
import app.coffee.MemberResponseType
import app.coffee.VoucherGiftAdapter
import app.coffee.VoucherListType
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher

import app.tickets.ApiResponse

import app.analytics.AppUiHelper

import app.filter2.ClickBinder
import app.handler.FunctionAdapter

class CoffeeGiftConfirmFragment : SubFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Every use below applies !!, so calling
     * them outside that window throws.
     */
    var binding: CoffeeGiftConfirmBinding? = null
    lateinit var viewModel: MemberCardViewModel

    override fun actionTitle(): String = "確認贈送資訊"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_Give_Product_Confirm", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        args: Bundle?,
    ): View {
        binding = CoffeeGiftConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        val gson = Gson()
        // Uses plain let, not ?.let, so a missing argument reaches Gson as null. Gson returns null
        // for a null string, and the !! on the adapter line then throws.
        val vouchers = arguments?.getString("coffee_gift_vouchers").let {
            gson.fromJson<List<UserAvailableVoucher>>(it, VoucherListType().type)
        }
        val giftAdapter = VoucherGiftAdapter(vouchers!!, true)
        binding!!.coffeeGiftList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = giftAdapter
            isNestedScrollingEnabled = false
        }

        val phoneNumber = arguments?.getString("phone_number")
        binding!!.phone.text = phoneNumber

        // The blessing views show only when isBlessingSuccess is true. Any null image, content or
        // name is replaced by an empty string before it is set.
        val response = Gson().fromJson<ApiResponse>(arguments?.getString("blessing_data"), MemberResponseType().type).apply {
            binding!!.blessingView.isVisible = this.isBlessingSuccess
            binding!!.titleBlessing.isVisible = this.isBlessingSuccess
            if (this.isBlessingSuccess) {
                binding!!.blessingView.setImage(imageNo ?: "")
                binding!!.blessingView.setText(blessingContent ?: "")
                // From-text receives blessingFromName and to-text receives blessingToName.
                binding!!.blessingView.setFromText(blessingFromName ?: "")
                binding!!.blessingView.setToText(blessingToName ?: "")
            }
        }

        // Scoped to this fragment, so the observer below follows the view's lifecycle while the
        // view model outlives it.
        viewModel = ViewModelProvider(this)[MemberCardViewModel::class.java]
        // The gift's outcome (card uploaded, gift sent, refused) is shown by FunctionAdapter case 4,
        // which names the recipient by the number the gift went to.
        val statusHandler = FunctionAdapter(4, this, phoneNumber ?: "")
        viewModel.status.observe(viewLifecycleOwner) { statusHandler(it) }

        // The handler gets the parsed response, the phone number and the adapter holding the
        // chosen vouchers, so confirming acts on exactly what this screen displays.
        ClickBinder.bindClick(
            ClickActionHandler(response, this, phoneNumber, giftAdapter, 1),
            binding!!.confirm
        )
    }

    /**
     * Does nothing when the fragment has no context. Otherwise it always shows a chooser rather
     * than opening a default app.
     */
    fun shareGiftText(message: String) {
        context?.let { ctx ->
            val shareMsg = Intent()
            shareMsg.action = Intent.ACTION_SEND
            shareMsg.type = "text/plain"
            shareMsg.putExtra(Intent.EXTRA_TEXT, message)
            ctx.startActivity(Intent.createChooser(shareMsg, "請選擇分享工具"))
        }
    }
}
