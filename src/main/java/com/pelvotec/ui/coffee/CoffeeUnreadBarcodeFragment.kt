/*
 * Shows the barcodes for one voucher as a list inside a sub-fragment. onCreateView inflates the
 * layout and wraps the list and the progress view in a CoffeeHistoryBinding, or throws an
 * exception naming the first view it could not find. onViewCreated then reads the voucher id and
 * title from the arguments. It attaches an empty ItemListAdapter, subscribes to the view model's
 * LiveData and launches fetchBarcodes with the voucher id. The binding exists only between
 * onCreateView and onDestroyView, and onViewCreated depends on it being set.
 */
package com.pelvotec.ui.coffee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FunctionObserver
import app.adapter.ItemListAdapter
import app.binding.TaggedDelegate
import app.coffee.BarcodeViewModel
import app.coffee.fetchBarcodes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.databinding.CoffeeHistoryBinding
import app.tasks.ClickHandler2
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import views.ViewFinder as ViewLookup

class CoffeeUnreadBarcodeFragment : SubFragment() {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView, so it is non-null only while
     * the view exists; onViewCreated dereferences it with !!.
     */
    var binding: CoffeeHistoryBinding? = null
    private lateinit var viewModel: BarcodeViewModel
    /**
     * Stays empty when there are no arguments or the key is absent, and that empty id is still
     * passed to fetchBarcodes.
     */
    private var voucherId: String = ""
    /**
     * Returned by actionTitle, which yields an empty string if it is called before onViewCreated
     * has read the arguments.
     */
    private var voucherTitle: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_coffee_unread_barcode, container, false)
        // Holds the id currently being looked up, so the exception after the checks names the
        // first missing view; for example, if the list is found but progress_dialog is not, it
        // holds R.id.progress_dialog.
        var missingViewId = R.id.coffee_barcode_list
        val recyclerView = ViewLookup.findChildView(R.id.coffee_barcode_list, root) as RecyclerView?
        if (recyclerView != null) {
            missingViewId = R.id.progress_dialog
            val progress = ViewLookup.findChildView(R.id.progress_dialog, root)
            if (progress != null) {
                // The unchecked cast throws ClassCastException, not the NullPointerException
                // below, if progress_dialog exists but is not a ConstraintLayout.
                val loadView = TaggedDelegate(target = progress as ConstraintLayout, kind = 10)
                val viewBinding =
                    CoffeeHistoryBinding(
                        root as ConstraintLayout,
                        recyclerView,
                        loadView,
                    )
                binding = viewBinding
                return root
            }
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        val missingId = root.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun trackingCode() {
    }

    override fun actionTitle(): String {
        return voucherTitle
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped to release the destroyed views.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            voucherId = it.getString("VOUCHER_ID") ?: ""
            voucherTitle = it.getString("VOUCHER_TITLE") ?: ""
        }
        // Starts with no items; the same adapter instance is handed to the ClickHandler2 that the
        // LiveData observer below wraps.
        val recyclerAdapter = ItemListAdapter(1)
        recyclerAdapter.items = emptyList()
        val recyclerView = binding!!.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = recyclerAdapter
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with the activity or with sibling fragments.
        val authViewModel =
            ViewModelProvider(this).get(BarcodeViewModel::class.java)
        viewModel = authViewModel
        val clickHandler = ClickHandler2(12, recyclerAdapter, this)

        // Bound to viewLifecycleOwner, so updates stop after onDestroyView, when binding is null.
        viewModel.readonlyLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(13, clickHandler)
        )
        // viewModelScope is cancelled only when the view model is cleared, not when the view is
        // destroyed, and a new fetch starts each time the view is recreated.
        viewModel.viewModelScope.launch { fetchBarcodes(viewModel, voucherId) }
    }
}
