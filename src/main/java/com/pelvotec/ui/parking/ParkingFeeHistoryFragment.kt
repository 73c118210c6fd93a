/*
 * Lists parking fee history in a RecyclerView and lets the user pick a car through the filter
 * screen. Three LiveData values of ParkingFeeHistoryViewModel drive the view: the filtered list
 * feeds the adapter, the selected car id sets the filter label, and the query result sets the
 * empty-state image and text. Tapping the filter layout opens ParkingFeeFilterFragment with the
 * current selection and the ids from viewModel.history. That screen's confirm returns as a
 * fragment result, which is written into selectedCarIdLiveData.
 */
package com.pelvotec.ui.parking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppUiHelper
import app.filter2.ClickBinder.bindClick
import com.pelvotec.R
import com.pelvotec.databinding.FragmentParkingFeeHistoryBinding
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch
import parkingfee.ParkingFeeHistoryAdapter
import parkingfee.ParkingFeeHistoryViewModel
import parkingfee.loadParkingFeeHistory

class ParkingFeeHistoryFragment : SubFragment() {

    var binding : FragmentParkingFeeHistoryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentParkingFeeHistoryBinding.inflate(inflater, container, false).let { binding = it;it.root}

    /**
     * Created with the fragment, not the view, so it survives view recreation and is only
     * re-attached to the new RecyclerView. It starts with no rows.
     */
    val feeAdapter = ParkingFeeHistoryAdapter().also { it.items = emptyList() }
    lateinit var viewModel: ParkingFeeHistoryViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = feeAdapter
        }

        // ViewModelProvider(this) scopes the ViewModel to the fragment. Going to the filter screen
        // and back destroys only the view, so the same instance and its history are reused.
        viewModel =
            ViewModelProvider(this)[ParkingFeeHistoryViewModel::class.java]

        viewModel.filteredHistoryLiveData.observe(viewLifecycleOwner) { historyList ->
            // Null until the history has arrived (or when it failed): no rows.
            feeAdapter.items = historyList ?: emptyList()
            // The whole list is replaced, so every row is rebound.
            feeAdapter.notifyDataSetChanged()
        }

        viewModel.selectedCarIdLiveData.observe(viewLifecycleOwner) {
            // A null selection, meaning no car has been chosen, shows the catch-all label.
            binding!!.filterText.text = it ?: "全部"
        }

        // The image is hidden only if the query succeeded and the adapter already holds rows, so
        // the outcome depends on the list having arrived first. Example: success with 0 rows shows
        // the image with the no-data text; false or null shows the image with the retry message.
        viewModel.queryResultSource.observe(viewLifecycleOwner) { success ->
            binding!!.noDataImg.visibility =
                if (success == true && feeAdapter.itemCount > 0) View.GONE // 有資料則隱藏 UI
                else View.VISIBLE // 無資料則顯示
            binding!!.noDataText.text =
                if (success == true) "查無資料" // 查詢成功時
                else "系統忙碌中，稍後請再試一次"
        }

        // The filter screen's confirm hands back the chosen car.
        parentFragmentManager.setFragmentResultListener(Consts.REQUEST_KEY_CAR_NO, viewLifecycleOwner) { _, result ->
            viewModel.selectedCarIdLiveData.value = result.getString(Consts.ARG_SELECTED_CAR_NO)
        }

        bindClick({
            // With an empty history the click does nothing, so the filter screen never opens
            // without cars to list.
            if (viewModel.history.isEmpty()) return@bindClick null
            // Replacing with addToBackStack destroys this view but keeps the fragment. Popping
            // back from the filter screen runs onViewCreated again, which re-registers the
            // observers and the result listener.
            parentFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .addToBackStack(null)
                .replace(R.id.full_container, ParkingFeeFilterFragment().apply {
                    arguments = Bundle().apply {
                        // A null selection is stored as null, which the filter screen reads as an
                        // empty string, so none of its rows starts checked.
                        putString("SELECT_CAR_NO", this@ParkingFeeHistoryFragment.viewModel.selectedCarIdLiveData.value)
                        // The Bundle requires an ArrayList of strings, so the car ids are copied
                        // into one.
                        putStringArrayList("CAR_NO_LIST", ArrayList(this@ParkingFeeHistoryFragment.viewModel.history.map { it.toString() }))
                    }
                })
                .commit()
        }, binding!!.filterLayout)

        // One request brings the history and its car ids, in the ViewModel's scope, so the call
        // continues even if the view is destroyed.
        viewModel.viewModelScope.launch {
            // Launched on every view creation, including each return from the filter screen.
            loadParkingFeeHistory(viewModel)
        }
    }

    override fun actionTitle(): String = "繳費明細"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("Life_Living-Payment_Record", null)
    }
}
