/*
 * Shows one combined bill's details and starts a bill PDF download on request. onCreateView
 * requires a progress layout and a recycler under a ConstraintLayout root and builds a
 * CoffeeHistoryBinding from them. onViewCreated reads INVOICE_ID, INFO_MODEL and CUSTOMER_TYPE
 * from the arguments, sets up the recycler with a MixedItemAdapter over a fragment-scoped
 * BillViewModel, and attaches observers on billItems, state and downloadBillEvent before calling
 * loadBill. Download requests go to a view-less MyBillFragment child that shares this fragment's
 * MyBillViewModel, whose pdfBinary is observed here to write the file or dismiss the loading view.
 */
package com.pelvotec.ui.bill

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.telecom.billing.BillViewModel
import app.telecom.billing.InfoModel
import app.telecom.billing.MixedItemAdapter
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil
import app.databinding.CoffeeHistoryBinding
import listeners.ChangeListener
import app.adapter.FunctionObserver
import app.tasks.ActionDispatcher2
import app.tasks.LiveDataObserver
import views.ViewFinder
import app.binding.TaggedDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillFragment : SubFragment() {

    private lateinit var viewModel: BillViewModel

    lateinit var billAdapter: MixedItemAdapter

    /**
     * Non-null from onCreateView until onDestroyView; the binding!! in onViewCreated depends on
     * that.
     */
    var binding: CoffeeHistoryBinding? = null

    override fun actionTitle(): String {
        return "綜合帳單詳情"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bill, container, false)
        // Tracks the id of the view currently being looked up, for the error message
        var id = R.id.bill_progress_layout
        val progressView = ViewFinder.findChildViewById(R.id.bill_progress_layout, view)
        if (progressView != null) {
            val progress = TaggedDelegate(target = progressView as ConstraintLayout, kind = 10)
            // id is not moved to recycler_view before this lookup; it is set below only when the
            // lookup returns null, so the message still names the recycler.
            val recyclerView = ViewFinder.findChildViewById(R.id.recycler_view, view) as RecyclerView?
            if (recyclerView != null) {
                val root = view as ConstraintLayout
                binding = CoffeeHistoryBinding(root, progress, recyclerView)
                return root
            }
            // Reached only when the progress layout exists but the recycler does not.
            id = R.id.recycler_view
        }
        // When the progress layout itself is missing, id still holds bill_progress_layout from its
        // initial value.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(BillViewModel::class.java)

        // Missing INVOICE_ID or INFO_MODEL arguments reach loadBill as null, while a missing or
        // mistyped CUSTOMER_TYPE becomes NONE.
        val invoiceId = arguments?.getString("INVOICE_ID")

        val infoModel = arguments?.getSerializable("INFO_MODEL") as? InfoModel

        val customerType = arguments?.getSerializable("CUSTOMER_TYPE") as? CheckEBUResponse.CustomerType

        // The adapter is handed the ViewModel itself rather than a list.
        billAdapter = MixedItemAdapter(viewModel)

        // binding is set here because onViewCreated runs only after onCreateView has returned a
        // root.
        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = BillLayoutManager(requireContext(), RecyclerView.VERTICAL)
        recyclerView.adapter = billAdapter

        viewModel.billItems.observe(
            viewLifecycleOwner,
            FunctionObserver(7, ActionDispatcher2(target = this, arity = 7))
        )
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(14, ChangeListener(this, 9)))

        // 下載帳單明細 (ClickHandler3 kind 4 posts the bill id): MyBillViewModel fetches the bill's PDF,
        // and MyBillFragment's steps save it under the Download folder and open it, run by one held as
        // this page's child without a view; a failed request only clears the loading view.
        val pdfViewModel = ViewModelProvider(this).get(MyBillViewModel::class.java)
        // getContentIfNotHandled is called once per emission, and ?.let starts a download only
        // when it returns a bill id rather than null.
        viewModel.downloadBillEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { billId ->
                pdfPage().apply { this.invoiceId = billId; this.viewModel = pdfViewModel }.downloadPDFFile()
            }
        }
        // pdfViewModel is the same instance assigned to the child page, so a binary that the page
        // posts to it arrives at this observer.
        pdfViewModel.pdfBinary.observe(viewLifecycleOwner) {
            // writePDF runs on Dispatchers.IO in the child's coroutineScope, keeping file writing
            // off the main thread; a null or empty binary calls this fragment's dismissLoadingView
            // instead.
            if (!it.isNullOrEmpty()) pdfPage().run { coroutineScope.launch(Dispatchers.IO) { writePDF(it) } } else dismissLoadingView()
        }

        // Called last, after every observer above is attached.
        viewModel.loadBill(invoiceId, infoModel, customerType ?: CheckEBUResponse.CustomerType.NONE)
    }

    /** The MyBillFragment whose PDF steps this page runs: its child, kept at CREATED so it has no view. */
    private fun pdfPage() = childFragmentManager.findFragmentByTag("pdf") as MyBillFragment?
        ?: MyBillFragment().also { childFragmentManager.beginTransaction().add(it, "pdf").setMaxLifecycle(it, Lifecycle.State.CREATED).commitNow() }

    override fun trackingCode() {
        AppUiHelper.trackScreenView(AppUiHelper.getCarrierTypeName() + "_Bill", null)
    }

    /**
     * A vertical, non-reversed LinearLayoutManager whose layout pass passes caught exceptions to
     * LogUtil instead of rethrowing them.
     */
    class BillLayoutManager(context: Context, orientation: Int) : LinearLayoutManager(context, orientation, false) {
        // Layout failures are logged instead of crashing the screen
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            // The catch covers Exception only, so an Error thrown by super.onLayoutChildren still
            // propagates.
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
    }
}
