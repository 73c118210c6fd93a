/*
 * Forwards the whole MyContractParameter object unchanged to the bill service's contract query.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.MyContractParameter

suspend fun queryMyContract(myContractParameter: MyContractParameter) =
    ServiceFactory.BILL_SERVICE.queryMyContract(myContractParameter)
