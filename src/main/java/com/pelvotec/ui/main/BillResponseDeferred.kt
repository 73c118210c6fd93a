/*
 * Starts queryBillService120201 in the receiver scope with a default BillSoapParameter120201 and
 * returns the Deferred for the caller to await.
 */
package com.pelvotec.ui.main

import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.bill.BillSoapParameter120201
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal fun CoroutineScope.billResponseDeferred() =
    async { ApiHelper.Bill.queryBillService120201(BillSoapParameter120201()) }
