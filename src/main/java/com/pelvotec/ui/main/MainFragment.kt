package com.pelvotec.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.pelvotec.R
import com.pelvotec.util.LogUtil

/** The home (telecom) tab of the main screen. */
class MainFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main, container, false)

    /** The tab's account data (bill, contract, usage) loads into the main screen's ContractViewModel, with its placeholder rows first. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        contractViewModel?.load(true)
    }

    /** Called each time the tab is selected. */
    fun trackingCode() {
        LogUtil.i("Screen: Telecom")
    }

    /** Called each time the tab is selected. */
    fun refresh() {}
}
