/*
 * Runs getCustomerDataExtra with a default parameter as a child of the receiver scope; a failure
 * is rethrown when the Deferred is awaited.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.customerDataExtraDeferred() =
    async { ApiHelper.Bill.getCustomerDataExtra(GetCustomerDataExtraParameter()) }
