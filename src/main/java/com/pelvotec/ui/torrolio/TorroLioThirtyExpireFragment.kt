/*
 * Shows a list of balances in a RecyclerView. The required child views are looked up after
 * inflation and packed into an AccountRowBinding, which also holds a wrapper around the included
 * progress view. Once the view exists, an empty list is handed to a TorroLioBalanceAdapter, and
 * viewModel.balances is observed through a FunctionAdapter given this fragment and that adapter. A
 * BalanceLoadCoroutine is started in the ViewModel's scope, and the exchange button is wired to
 * ActionDispatcher2.
 */
package com.pelvotec.ui.torrolio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.handler.FunctionAdapter
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import layouts.IncludedLayoutBinding
import app.torrolio.BalanceLoadCoroutine
import app.torrolio.TorroLioBalanceAdapter
import app.torrolio.TorroLioViewModel
import coroutines.CoroutineLauncher
import listbinding.AccountRowBinding
import app.tasks.LiveDataObserver
import app.tasks.ActionDispatcher2
import views.ViewFinder as ViewLookup

class TorroLioThirtyExpireFragment : SubFragment() {

    override fun actionTitle(): String = "30天內到期明細"

    /**
     * Fragment-scoped, so its loaded balances survive configuration changes but are not shared
     * with other fragments.
     */
    private lateinit var viewModel: TorroLioViewModel
    /**
     * Valid only between onCreateView and onDestroyView, which the `binding!!` uses in
     * onViewCreated rely on.
     */
    var binding: AccountRowBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_f_coin_thirty_expire, container, false)

        // Fails with the resource name of the first required child view that is missing.
        fun missing(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val btnExchange = ViewLookup.findChildViewById(R.id.btn_exchange, view) as TextView?
            ?: missing(R.id.btn_exchange)
        // Content and header are checked for presence only and not kept.
        ViewLookup.findChildViewById(R.id.content, view) as ConstraintLayout?
            ?: missing(R.id.content)
        val root = view as ConstraintLayout
        ViewLookup.findChildViewById(R.id.header, view) as ConstraintLayout?
            ?: missing(R.id.header)
        val progressDialogView = ViewLookup.findChildViewById(R.id.progress_dialog, view)
            ?: missing(R.id.progress_dialog)
        // The cast is done here rather than in the lookup, so a progress view of another type
        // throws ClassCastException at this line.
        val progressDialog = IncludedLayoutBinding(progressDialogView as ConstraintLayout, 10)
        val recyclerView = ViewLookup.findChildViewById(R.id.recycler_view, view) as RecyclerView?
            ?: missing(R.id.recycler_view)
        val tipEmpty = ViewLookup.findChildViewById(R.id.tip_empty, view) as TextView?
            ?: missing(R.id.tip_empty)
        val tradeHistoryNoData = ViewLookup.findChildViewById(R.id.trade_history_no_data, view) as ConstraintLayout?
            ?: missing(R.id.trade_history_no_data)

        binding = AccountRowBinding(root, btnExchange, progressDialog, recyclerView, tipEmpty, tradeHistoryNoData)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[TorroLioViewModel::class.java]

        // The adapter starts with an empty list; rows come only through the balances observer
        // below.
        val balances = ArrayList<Any>()
        val adapter = TorroLioBalanceAdapter()
        adapter.balances = balances

        binding!!.recyclerView.apply {
            this.layoutManager = LinearLayoutManager(this@TorroLioThirtyExpireFragment.requireContext())
            this.adapter = adapter
            // Turned off so this list does not take part in nested scrolling with a scrolling
            // parent.
            this.isNestedScrollingEnabled = false
        }

        viewModel.balances.observe(viewLifecycleOwner, LiveDataObserver(14, FunctionAdapter(6, this, adapter)))

        // Runs in viewModelScope, so the load is tied to the ViewModel rather than the view; each
        // view creation starts another load.
        CoroutineLauncher.launch(viewModel.viewModelScope, null, BalanceLoadCoroutine(viewModel, null), 3)

        ClickBinder.bindClick(ActionDispatcher2(arity = 24, target = this), binding!!.btnExchange)
    }

    /**
     * Left empty, so no screen-view event is sent for this screen.
     */
    override fun trackingCode() {}
}
