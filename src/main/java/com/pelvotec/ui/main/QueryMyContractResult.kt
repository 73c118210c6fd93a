/*
 * Starts the my-contract query with a default MyContractParameter as a child coroutine of the
 * receiver scope and returns its Deferred.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.MyContractParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.queryMyContractResult() =
    async { ApiHelper.Bill.queryMyContract(MyContractParameter()) }
