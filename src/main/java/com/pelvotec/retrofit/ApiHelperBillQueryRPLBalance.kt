/*
 * Forwards the RPLBalanceParameter object unchanged to the bill service's RPL balance query.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.RPLBalanceParameter

suspend fun queryRPLBalance(rplBalanceParameter: RPLBalanceParameter) =
    ServiceFactory.BILL_SERVICE.queryRPLBalance(rplBalanceParameter)
