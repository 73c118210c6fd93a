package com.pelvotec.ui.paytaipei

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.payment.FeeQueryState
import app.payment.LocalTaxClickListener
import app.payment.PaymentType
import app.payment.SearchType
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * Local tax page of the PayTaipei main page: a tax bill is paid by scanning its barcodes (the
 * three-stage barcode page gets [paymentModel]), or its payment details are shown
 * (LocalTaxClickListener modes 0 and 1).
 */
class PayTaipeiLocalTaxFragment : SubFragment() {

    override fun actionTitle(): String? {
        return "地方稅"
    }

    /** A local tax fee, looked up by the user's own bill. */
    val paymentModel: FeeQueryState = FeeQueryState().apply {
        searchType = SearchType.USER_SEARCH
        scanType = PaymentType.LOCAL_TAX_FEE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_pay_taipei_local_tax, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bind(LocalTaxClickListener(this, 0), view.findViewById(R.id.scan_btn))
        ClickBinder.bind(LocalTaxClickListener(this, 1), view.findViewById(R.id.detail_btn))
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Member_台北市生活繳費_地方稅_前往繳費", null)
    }
}
