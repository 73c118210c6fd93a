package com.pelvotec.ui.main

import androidx.lifecycle.ViewModelProvider
import app.home.ContractViewModel

/**
 * The telecom tab's contract data: the main screen's ContractViewModel (the one the start and the
 * contract pages share); null while the tab is not attached.
 */
val MainFragment.contractViewModel: ContractViewModel?
    get() = activity?.let { ViewModelProvider(it)[ContractViewModel::class.java] }
