/*
 * Shows a list of TransHistory entries and a total amount, both passed in as fragment arguments.
 * onCreateView checks five required child views and wraps four of them, plus the root ScrollView,
 * in a FragmentYoungHistoryBinding. onViewCreated decodes the JSON list argument with Gson and
 * hands it to one adapter that lives as long as the fragment. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.pelvotec.ui.young

import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import history.TransHistoryAdapter
import app.bill.young.TransHistoryListType
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.google.gson.Gson
import app.databinding.FragmentYoungHistoryBinding

class YoungHistoryFragment : SubFragment() {

    private var binding: FragmentYoungHistoryBinding? = null
    /**
     * Created once per fragment, so it outlives any single view; onViewCreated replaces its list
     * each time a view is built.
     */
    private val adapter = TransHistoryAdapter().apply { list = emptyList() }

    override fun actionTitle() = "消費紀錄"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("PO_Telecom_我的用量_用量詳情_消費紀錄", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_young_history, container, false)
        // Bind the required child views; the id of the first missing one is reported
        var missingId = R.id.layout_consume_history
        // This layout is only checked for presence and is not passed to the binding.
        if ((ViewFinder.findChildViewById(R.id.layout_consume_history, view) as ConstraintLayout?) != null) {
            missingId = R.id.num_consume_total
            val numConsumeTotal = ViewFinder.findChildViewById(R.id.num_consume_total, view) as TextView?
            if (numConsumeTotal != null) {
                missingId = R.id.recycler_view
                val recyclerView = ViewFinder.findChildViewById(R.id.recycler_view, view) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.tag_monthly
                    val tagMonthly = ViewFinder.findChildViewById(R.id.tag_monthly, view) as TextView?
                    if (tagMonthly != null) {
                        missingId = R.id.text_consume_total
                        val textConsumeTotal =
                            ViewFinder.findChildViewById(R.id.text_consume_total, view) as TextView?
                        if (textConsumeTotal != null) {
                            val root = view as ScrollView
                            binding = FragmentYoungHistoryBinding(
                                root,
                                numConsumeTotal,
                                recyclerView,
                                tagMonthly,
                                textConsumeTotal
                            )
                            return root
                        }
                    }
                }
            }
        }
        // missingId names the first lookup that returned null. For example, it is recycler_view
        // when both text views before it were found but the RecyclerView was not.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references while the adapter field stays with the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gson returns null for an absent argument, which falls back to an empty list, while a
        // malformed string makes Gson throw. TransHistoryListType supplies the generic List type
        // that a plain class literal cannot carry.
        val trans =
            (Gson().fromJson<List<YoungUsageResponse.Result.TransHistory>>(arguments?.getString("ARG_HISTORY_LIST"), TransHistoryListType().type)
                ?: emptyList<YoungUsageResponse.Result.TransHistory>())

        val totalAmount = arguments?.getString("ARG_TOTAL_AMOUNT")
        val b = binding!!
        // With no ARG_TOTAL_AMOUNT argument, the total shows the literal $0.
        b.numConsumeTotal.text = totalAmount ?: "$0"
        b.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        b.recyclerView.adapter = adapter
        adapter.list = trans
        // Makes the RecyclerView rebind all rows against the newly assigned list.
        adapter.notifyDataSetChanged()
    }
}
