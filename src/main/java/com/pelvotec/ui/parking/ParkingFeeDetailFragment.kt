/*
 * Shows the details of one parking fee payment: charge time and unit, either the parking period or
 * an open date, amounts, point redemption, payment status and the first invoice with its status,
 * carrier and remark. The record passed through newInstance is bound as soon as the view exists.
 * loadInvoiceCarrier is then started on the view model's scope, and whenever invoiceData posts a
 * record, bindData runs again with it. The binding lives only between onCreateView and
 * onDestroyView, so bindData must run only while the view exists.
 */
package com.pelvotec.ui.parking

import app.analytics.AppUiHelper
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.tasks.ClickHandler3
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeHistoryResponse.ResponseData.Result.Data
import com.pelvotec.ui.SubFragment
import app.databinding.DetailBinding
import com.pelvotec.ui.parking.ParkingFeeDetailViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import parkingfee.loadInvoiceCarrier

class ParkingFeeDetailFragment : SubFragment() {
    lateinit var viewModel:ParkingFeeDetailViewModel
    private var _binding: DetailBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun actionTitle()="繳費明細"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("ALL_Life_繳費明細",null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to release the view
        // hierarchy.
        _binding = null
    }

    /**
     * A null record leaves every field as it was.
     */
    fun bindData(data: Data?){
        data?.let {
            binding.deductDate.text = data.chargeTs //開單時間
            binding.deductMang.text = data.mangUnitTinyName //扣繳單位
            binding.deductWay.text = data.serviceDesc //扣繳方式

            // 顯示停車時間/地點
            if (data.startTs.isNullOrEmpty() || data.endTs.isNullOrEmpty() || data.locationDesc.isNullOrEmpty()) {
                // Runs when any of start time, end time or location is missing, e.g. an empty
                // endTs; then only the open date is shown and the invoice rows are hidden. This
                // branch does not touch the start, end or location rows.
                binding.openDateLayout.isVisible = true
                binding.receiptLayout.isVisible = false
                binding.carrierLayout.isVisible = false
                binding.uniformNumLayout.isVisible = false
                binding.receiptStatusLayout.isVisible = false
                binding.openDate.text = data.openDate
            } else {
                binding.startDateTimeLayout.isVisible = true
                binding.endDateTimeLayout.isVisible = true
                binding.parkingLocationLayout.isVisible = true
                binding.receiptLayout.isVisible = true
                binding.carrierLayout.isVisible = true
                binding.uniformNumLayout.isVisible = true
                binding.receiptStatusLayout.isVisible = true
                binding.startDateTime.text = data.startTs
                binding.endDateTime.text = data.endTs
                binding.parkingLocation.text = data.locationDesc
            }

            binding.slipNo.text = data.slipNo
            binding.parkingFee.text = "$${data.openAmt}" //停車費
            binding.carNo.text = data.carId //車牌

        // 顯示點數抵扣
        val redeemAmt = data.redeemAmt
        val redeemPayMethod = data.redeemPayMethod
        // The redemption row appears only for pay method "FC" with a non-empty amount, e.g. "FC"
        // and "20" show "-$20".
        if (redeemPayMethod=="FC" && !redeemAmt.isNullOrEmpty()) {
            binding.redeemFeeLayout.isVisible = true
            binding.redeemFee.text = "-$${data.redeemAmt}"
        } else {
            binding.redeemFeeLayout.isVisible = false
        }

        //繳款方式
            binding.payWay.text = if (data.payMethod == "PB") "電信帳單代繳" else "信用卡繳費"
            // On the line above, any payMethod other than "PB" is labeled as credit card payment.
            binding.payFee.text = "$${data.paidAmt} 元"

            //繳款狀態
            binding.payStatus.text = data.chargeStatusDesc
            // The color is set only while a context is attached. Status "S20900" gets the success
            // color, and any other status gets the fail color.
            context?.let { ctx ->
                binding.payStatus.setTextColor(
                        if (data.status == "S20900") ContextCompat.getColor(ctx, R.color.parking_fee_status_success) else ContextCompat.getColor(ctx, R.color.parking_fee_status_fail)
                )
            }

            //發票資訊
            val invoice = data.invoiceList?.firstOrNull()

            // Only the first invoice is used. With a null or empty list, invoice is null and the
            // number and tax id show nothing.
            binding.receipt.text = invoice?.invoiceNo //發票號碼
            binding.uniformNum.text = if (invoice?.buyerGuiNo.orEmpty().isNotEmpty()) invoice?.buyerGuiNo else ""

            //更改發票按鈕
            binding.btnUniformNum.isVisible = data.canInvChange == "Y"
            // The change opens the React ChangeTaxIdNumber screen with the charge, the invoice and
            // its tax id (ClickHandler3's parking detail case).
            ClickBinder.bind(ClickHandler3(data, invoice, this@ParkingFeeDetailFragment, 24), binding.btnUniformNum)

            //發票狀態
            val invoiceStatus = when (invoice?.invoiceStatus) {
                "00" -> "已開立"
                "01" -> "已作廢"
                "02" -> "已中獎"
                "03" -> "已列印"
                "04" -> "作廢重開中"
                else -> ""
            }
            binding.receiptStatus.text = invoiceStatus
            // Only a winning invoice ("02") is recolored grey. The color is never reset, so a
            // later bind with another status keeps the grey.
            if (invoice?.invoiceStatus == "02"){
                binding.receiptStatus.setTextColor(Color.parseColor("#929292"))
            }
            //發票載具類別
            binding.carrier.text = data.carrierText
            // The remark row shows only when the masked message is non-empty.
            binding.receiptRemarkLayout.isVisible =
                data.payTaipeiInvMsgMask.isNotEmpty()
            binding.receiptRemark.text = data.payTaipeiInvMsgMask
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its invoiceData survive configuration
        // changes.
        viewModel = ViewModelProvider(this).get(ParkingFeeDetailViewModel::class.java)

        // The record with its invoice and carrier text replaces the one the screen was opened with.
        viewModel.invoiceData.observe(viewLifecycleOwner) { record -> record?.let { bindData(it) } }

        arguments?.let {
            // The cast throws if the argument is missing or of another type; newInstance writes it
            // under the same key.
            val data = it.getSerializable("PARKING_FEE_DETAIL") as Data
            bindData(data)
            // A null chargeNo is passed on as an empty string.
            viewModel.viewModelScope.launch { loadInvoiceCarrier(data.chargeNo.orEmpty(), viewModel) }
        }
    }

    companion object {
        /** The detail of one parking payment [data]. */
        @JvmStatic
        fun newInstance(data: Data) = ParkingFeeDetailFragment().apply {
            arguments = Bundle().apply { putSerializable("PARKING_FEE_DETAIL", data) }
        }
    }
}
