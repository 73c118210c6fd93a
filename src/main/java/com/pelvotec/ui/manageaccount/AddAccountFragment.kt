package com.pelvotec.ui.manageaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AppUiHelper
import app.filter2.ClickBinder
import app.life.LambdaDispatcher
import com.pelvotec.R
import com.pelvotec.ui.SubFragment

/**
 * Adding a number: its button runs [accountStore] (LambdaDispatcher kind 21), which the number
 * management screen sets to open the log-in for another number.
 */
class AddAccountFragment : SubFragment() {

    var accountStore: (() -> Unit)? = null

    override fun actionTitle(): String = "新增門號"

    override fun trackingCode() {
        AppUiHelper.trackScreenView("PO_Modification_新增門號", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClickBinder.bindClick(LambdaDispatcher(this, 21), view.findViewById(R.id.add_button))
    }
}
