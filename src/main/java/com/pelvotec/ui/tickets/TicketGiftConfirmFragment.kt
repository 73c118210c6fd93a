/*
 * Shows a confirmation screen for giving vouchers away. It decodes the "blessing_data" and
 * "gift_vouchers" arguments with Gson and reads "phone_number" as plain text, then fills the
 * blessing card, the phone label and a confirm-mode voucher list. The confirm button is bound to a
 * handler that receives the parsed response, this fragment and the voucher id strings. shareText
 * opens a plain-text share chooser under request code 109, which onActivityResult matches to
 * return to the "TicketsFragment" back-stack entry. binding is set in onCreateView and cleared in
 * onDestroyView, so the binding!! calls only hold between those two callbacks.
 */
package com.pelvotec.ui.tickets

import app.analytics.AppUiHelper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import giftbinding.GiftConfirmBinding
import app.tasks.ClickHandler3
import app.tasks.LiveDataObserver
import app.tickets.AdapterType
import app.tickets.ApiResponse
import app.tickets.EcouponListTypeToken
import app.tickets.GiftConfirmCallback
import app.tickets.ResponseTypeToken
import app.tickets.TicketSelectAdapter
import app.tickets.TicketViewModel

class TicketGiftConfirmFragment: SubFragment() {

    lateinit var viewModel: TicketViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! outside that window
     * throws.
     */
    var binding: GiftConfirmBinding?=null

    companion object{
        @JvmStatic
        fun shareText(fragment: TicketGiftConfirmFragment, text: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type ="text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            fragment.startActivityForResult(Intent.createChooser(intent, "請選擇分享工具"), 109)
        }
    }

    override fun actionTitle(): String {
        return "確認贈送資訊"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back to the ticket list once the share chooser returns
        if (requestCode == 109) {
            // Flags 0 pops the entries above the named one and leaves "TicketsFragment" itself on
            // the stack.
            requireActivity().supportFragmentManager.popBackStack("TicketsFragment", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tickets_gift_confirm, container, false)
        binding = GiftConfirmBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[TicketViewModel::class.java]
        val gson = Gson()
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again each time the view is recreated.
        viewModel.result.observe(viewLifecycleOwner, LiveDataObserver(14, GiftConfirmCallback(this, 0)))
        // "blessing_data" is required: Gson returns null for a null string, and the non-null cast
        // then throws.
        val result = gson.fromJson<ApiResponse>(arguments?.getString("blessing_data"), ResponseTypeToken().type) as ApiResponse

        // Both views follow hasBlessing; image and text are applied only when present, while the
        // from/to texts fall back to an empty string.
        binding!!.blessingView.visibility = if (result.hasBlessing) View.VISIBLE else View.GONE
        binding!!.titleBlessing.visibility = if (result.hasBlessing) View.VISIBLE else View.GONE
        if (result.hasBlessing) {
            result.image?.let { binding!!.blessingView.setImage(it) }
            result.text?.let { binding!!.blessingView.setText(it) }
            binding!!.blessingView.setFromText(result.fromText?:"")
            binding!!.blessingView.setToText(result.toText?:"")
        }
        binding!!.phone.text = arguments?.getString("phone_number")
        val adapter = TicketSelectAdapter(AdapterType.TYPE_CONFIRM, null)
        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // "gift_vouchers" is required for the same reason as "blessing_data": null input passes
        // null to the non-null cast.
        adapter.items= gson.fromJson<List<GetECouponTicketsResponse.Ecoupon>>(arguments?.getString("gift_vouchers"), EcouponListTypeToken().type) as List<GetECouponTicketsResponse.Ecoupon>
        adapter.notifyDataSetChanged()
        // Ids come from the list just assigned, in display order; vouchers with ids 5 and 7 give
        // ["5", "7"].
        val ids = adapter.items.map { (it as GetECouponTicketsResponse.Ecoupon).id.toString() }
        ClickBinder.onClick(ClickHandler3(result, this, ids, 12), binding!!.btnConfirm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the binding does not outlive the destroyed view.
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_Ticket_優惠券轉贈_選取欲轉贈之票券_確認贈送資訊", null)
    }

}
