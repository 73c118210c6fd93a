/*
 * Shows one month's receipts of a single ReceiptType in a list, with a count and integer total of
 * the invoice entries. When the view is created, it reads the type and month offset from the
 * arguments, builds the adapter, and connects two view-model LiveData streams and two buttons to
 * ReceiptListHandler instances. Only then does it start the first load. Results come back through
 * updateReceipts, which shows any error, replaces the list, toggles the empty hint and recomputes
 * the totals.
 */
package com.pelvotec.ui.receipt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.adapter.FunctionObserver
import app.receipt.ReceiptListHandler
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppUiHelper
import com.pelvotec.ui.SubFragment
import app.filter2.ClickBinder.bindClick
import databinding.FragmentReceiptListBinding
import app.receipt.ReceiptListAdapter
import app.receipt.ReceiptListItem
import app.receipt.ReceiptType
import app.receipt.MonthReceiptsViewModel
import app.config.AppUtils

class ReceiptListFragment : SubFragment() {

    override fun actionTitle(): String = "發票記錄"

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it is
     * called inside that window.
     */
    var binding: FragmentReceiptListBinding? = null
    lateinit var receiptType: ReceiptType
    lateinit var receiptListAdapter:ReceiptListAdapter
    lateinit var viewModel: MonthReceiptsViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentReceiptListBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, since the fragment itself can outlive
        // its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An absent or non-ReceiptType argument falls back to Paper.
        receiptType = (arguments?.getSerializable("RECEIPT_TYPE") as? ReceiptType) ?: ReceiptType.Paper
        receiptListAdapter = ReceiptListAdapter(receiptType)

        binding!!.receiptList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = receiptListAdapter
        }


        // Scoped to this fragment, so the same view model is reused when the view is recreated.
        viewModel = ViewModelProvider(this).get(MonthReceiptsViewModel::class.java)
        // The month offset being loaded labels the period; the loader's states fill the list.
        viewModel.id.observe(viewLifecycleOwner, FunctionObserver(15, ReceiptListHandler(this, 0)))
        viewModel.result.observe(viewLifecycleOwner, FunctionObserver(15, ReceiptListHandler(this, 1)))

        val addMonth = arguments?.getInt("ADD_MONTH", 0) ?: 0
        // Called after both observers are registered.
        viewModel.loadReceipts(addMonth, receiptType)

        binding!!.let {

            // The buttons step the offset by a period (ReceiptListHandler). The first load uses
            // the ADD_MONTH argument, and 0 when it is absent.
            bindClick(ReceiptListHandler(this, 2), it.lastPeriod)

            bindClick(ReceiptListHandler(this, 3), it.nextPeriod)
        }
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView("All_Life_登入載具-Menu-Rec", null)
    }

    fun updateReceipts(error: String, items: List<ReceiptListItem>) {
        // The toast is shown only while a context is attached, but the list is still updated.
        if (error.isNotEmpty()) {
            context?.run {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
            }
        }
        receiptListAdapter.items = items
        // The whole list is redrawn, because the items are replaced without a diff.
        receiptListAdapter?.notifyDataSetChanged()

        binding!!.noReceiptHint.visibility = if (items.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Only items with type 1 feed the count and sum; other items are listed but not totalled.
        val totalInvoices = items.filter {
            it.type == 1
        }
        // Sums the integer part of each invoice amount
        val sumPrice = totalInvoices.fold(0) { acc, item ->
            val price = item.receipt?.run {
                // For example, "123.45" gives a dot index of 3 and parses "123" to 123, "80"
                // parses to 80, and an unparsable or null amount or receipt adds 0.
                amount?.indexOf(".").let { dotIndex ->
                    if (dotIndex != null && dotIndex >= 0) {
                        amount!!.subSequence(0, dotIndex).toString().toIntOrNull() ?: 0
                    } else {
                        amount?.run {
                            toIntOrNull() ?: 0
                        } ?: 0
                    }
                }
            } ?: 0
            price + acc
        }
        binding!!.receiptTotalNumber.text = totalInvoices.size.toString()
        binding!!.receiptTotalPrice.text =
            "\$" + AppUtils.formatGroupedNumber(sumPrice.toString())
    }

}
