/*
 * Starts the account-bill query in the receiver scope with a default-built parameter and returns
 * its Deferred.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.AccountBillParameter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.accountBillDeferred() =
    async { ApiHelper.Bill.queryAccountBill(AccountBillParameter()) }
