package com.pelvotec.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The views of fragment_main that MainFragment and its MainClickHandler use. */
class MainFragmentBinding(
    val root: View,
    val content: SmartRefreshLayout,
    val list: RecyclerView,
    val progressDialog: View,
    val notifyButton: TextView,
    val badge: TextView,
    val serviceButton: TextView,
) {
    companion object {
        fun bind(root: View) = MainFragmentBinding(
            root,
            root.findViewById(R.id.main_content),
            root.findViewById(R.id.main_list),
            root.findViewById(R.id.main_progress),
            root.findViewById(R.id.main_notify),
            root.findViewById(R.id.main_badge),
            root.findViewById(R.id.main_service),
        )
    }
}
