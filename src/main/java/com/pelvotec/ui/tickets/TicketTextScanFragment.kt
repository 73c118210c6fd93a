/*
 * Shows the screen where a store code is entered for a coupon. onViewCreated observes scanState
 * through ScanDialogHandler(this, 0) and binds the confirm button to ScanDialogHandler(this, 1).
 * It also decodes the "E_COUPON" argument into ecoupon, leaving it null when decoding fails. The
 * coupon name, if any, becomes part of the tracked screen name.
 */
package com.pelvotec.ui.tickets

import app.adapter.FunctionObserver
import app.analytics.AppUiHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse.Ecoupon
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import scanbinding.BirthdayTicketsBinding
import app.tickets.ScanDialogHandler
import app.tickets.TicketCodeScanHandler
import app.tickets.EcouponViewModel

class TicketTextScanFragment: SubFragment() {

    /**
     * Null until onViewCreated runs, and null afterwards if "E_COUPON" is absent or cannot be
     * parsed.
     */
    var ecoupon: Ecoupon?=null
    lateinit var ticketViewModel: EcouponViewModel
    var scanResult: TicketCodeScanHandler?=null

    var binding: BirthdayTicketsBinding?=null

    override fun actionTitle(): String { return "輸入店家代碼" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ticket_text_scan, container, false)
        binding = BirthdayTicketsBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ticketViewModel = ViewModelProvider(this)[EcouponViewModel::class.java]
        ticketViewModel.scanState.observe(viewLifecycleOwner, FunctionObserver(21, ScanDialogHandler(this, 0)))
        // Catching Exception turns malformed JSON into a null coupon instead of a crash.
        ecoupon=try {
            Gson().fromJson(arguments?.getString("E_COUPON"), Ecoupon::class.java)
        } catch (e: Exception) {
            null
        }
        ClickBinder.onClick(ScanDialogHandler(this, 1), binding!!.confirm)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun trackingCode() {
        // With no coupon name, the segment is empty and the name becomes
        // "All_Life_Ticket__scanner_client-no".
        AppUiHelper.trackScreenView("All_Life_Ticket_${ecoupon?.ecoupon_name?:""}_scanner_client-no", null)
    }

}
