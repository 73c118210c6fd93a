/*
 * Screen showing the taxi list from TaxiViewModel, and working out the MVPN flag when it is still
 * unknown. Each LiveData value of the list is pushed into the adapter. For postpaid users with an
 * unknown flag, it shows a loading view, fetches rate contracts through MyContractViewModel, and
 * hides the loading view when they arrive. Other pay types get isMVPN set to false straight away.
 */
package com.pelvotec.ui.taxi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.main.MainStatus
import com.pelvotec.ui.mycontract.MyContractViewModel
import com.pelvotec.util.TrackManager

class TaxiFragment : SubFragment() {

    companion object {
        fun newInstance() = TaxiFragment()
    }

    private lateinit var viewModel: TaxiViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_taxi, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter = TaxiAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
            isNestedScrollingEnabled = false
        }

        viewModel = ViewModelProvider(this).get(TaxiViewModel::class.java)
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.taxiList.observe(viewLifecycleOwner, Observer { data ->
            adapter.setList(data)
        })
        // Null means the MVPN flag has not been determined yet; once it is true or false this
        // whole block is skipped.
        if (AppProperty.isMVPN == null) {
            if (AppProperty.paidType == MainStatus.Postpaid) {
                val viewModel = ViewModelProvider(this).get(MyContractViewModel::class.java)
                viewModel.rateContracts.observe(viewLifecycleOwner, Observer { rateContracts ->
                    dismissLoadingView()
                })
                // The loading view is shown before the fetch starts, so it is already up when the
                // observer dismisses it.
                showLoadingView()
                viewModel.fetchRateContracts()
            } else {
                // Setting false here skips this check on later visits, and TaxiAdapter dials
                // without the prefix.
                AppProperty.isMVPN = false
            }
        }
    }

    override fun trackingCode() {
        TrackManager.screen("All_Life_Taxi")
    }

    override fun actionTitle(): String {
        return "計程車"
    }
}
