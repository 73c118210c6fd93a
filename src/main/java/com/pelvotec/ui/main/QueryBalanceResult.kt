/*
 * Starts the RPL balance query in the receiver scope with a default RPLBalanceParameter, returning
 * a Deferred for the caller to await.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.RPLBalanceParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.queryBalanceResult() =
    async { ApiHelper.Bill.queryRPLBalance(RPLBalanceParameter()) }
