/*
 * Shows the past-six-months bill query screen. onCreateView inflates the layout, requires five
 * child views and wraps them with the root in an AccountRowBinding, and onViewCreated then fills
 * that binding. The recycler gets a BeforeBillAdapter built from the CUSTOMER_TYPE argument, and
 * the phone text gets a masked number from SessionState. A fragment-scoped ServiceViewModel's
 * liveData is observed before loadPastSixBills is called, and onDestroyView clears the binding.
 */
package com.pelvotec.ui.bill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.telecom.billing.BeforeBillAdapter
import app.telecom.billing.ServiceViewModel
import bindings.AccountRowBinding
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.ui.SubFragment
import app.config.AppUtils
import app.config.SessionState
import app.adapter.FunctionObserver
import app.tasks.ActionDispatcher2
import views.ViewFinder
import app.binding.TaggedDelegate

/**
 * A SubFragment with its own title and tracking name; newInstance in the companion builds it
 * without any arguments.
 */
class BeforeBillFragment : SubFragment() {

    private lateinit var viewModel: ServiceViewModel

    lateinit var adapter: BeforeBillAdapter

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! uses in onViewCreated depend
     * on it being set and throw once the view is destroyed.
     */
    var binding: AccountRowBinding? = null

    override fun actionTitle(): String {
        return getString(R.string.before_six_month_query)
    }

    /**
     * Throws NullPointerException instead of returning when any of the five required views is
     * absent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_before_bill, container, false)
        // Tracks the id of the view currently being looked up, for the error message
        var id = R.id.before_bill_progress_dialog
        // Each lookup sets id before it runs, so when one returns null the code after the nested
        // ifs names that view; for example, a missing textPhone leaves id = R.id.textPhone.
        val progressView = ViewFinder.findChildViewById(R.id.before_bill_progress_dialog, view)
        if (progressView != null) {
            val progress = TaggedDelegate(target = progressView as ConstraintLayout, kind = 10)
            id = R.id.divider
            val divider = ViewFinder.findChildViewById(R.id.divider, view)
            if (divider != null) {
                id = R.id.recyclerView
                // A view found under this id but of another class fails the cast with
                // ClassCastException instead of producing the missing-view message.
                val recyclerView = ViewFinder.findChildViewById(R.id.recyclerView, view) as RecyclerView?
                if (recyclerView != null) {
                    id = R.id.textPhone
                    val textPhone = ViewFinder.findChildViewById(R.id.textPhone, view) as TextView?
                    if (textPhone != null) {
                        id = R.id.textSixMonth
                        val textSixMonth = ViewFinder.findChildViewById(R.id.textSixMonth, view) as TextView?
                        if (textSixMonth != null) {
                            // The layout's root must itself be a ConstraintLayout, or this cast
                            // throws.
                            val root = view as ConstraintLayout
                            binding = AccountRowBinding(root, progress, divider, recyclerView, textPhone, textSixMonth)
                            return root
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name in the form package:id/entry, so the message ends
        // with, for example, id/textPhone.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The as? cast yields null when the arguments, the key or the type are missing, and NONE
        // is used then; newInstance sets no arguments, so fragments built by it get NONE.
        val customerType = arguments?.getSerializable("CUSTOMER_TYPE") as? CheckEBUResponse.CustomerType
        adapter = BeforeBillAdapter(customerType ?: CheckEBUResponse.CustomerType.NONE)
        (binding!!.recyclerView as RecyclerView).adapter = adapter

        (binding!!.recyclerView as RecyclerView).layoutManager = LinearLayoutManager(context)

        (binding!!.textPhone as TextView).text = AppUtils.maskPhone(SessionState.getMsisdn2())

        // ViewModelProvider(this) scopes the ViewModel to this fragment, and observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel = ViewModelProvider(this).get(ServiceViewModel::class.java)
        viewModel.liveData.observe(
            viewLifecycleOwner,
            FunctionObserver(6, ActionDispatcher2(target = this, arity = 6))
        )
        viewModel.loadPastSixBills()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be released while the fragment itself may
        // stay alive.
        binding = null
    }

    override fun trackingCode() {
        AppUiHelper.trackScreenView(AppUiHelper.getCarrierTypeName() + "_Bill_P6M-Bill", null)
    }

    companion object {
        fun newInstance() = BeforeBillFragment()
    }
}
