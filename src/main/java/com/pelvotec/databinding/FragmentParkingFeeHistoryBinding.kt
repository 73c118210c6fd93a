package com.pelvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_parking_fee_history: the filter, the list and its empty state. */
class FragmentParkingFeeHistoryBinding(
    val root: View,
    val filterLayout: LinearLayout,
    val filterText: TextView,
    val recyclerView: RecyclerView,
    val noDataImg: ImageView,
    val noDataText: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentParkingFeeHistoryBinding {
            val root = inflater.inflate(R.layout.fragment_parking_fee_history, parent, attachToParent)
            return FragmentParkingFeeHistoryBinding(
                root,
                root.findViewById(R.id.parking_fee_history_filter_layout),
                root.findViewById(R.id.parking_fee_history_filter_text),
                root.findViewById(R.id.parking_fee_history_recycler_view),
                root.findViewById(R.id.parking_fee_history_no_data_img),
                root.findViewById(R.id.parking_fee_history_no_data_text)
            )
        }
    }
}
