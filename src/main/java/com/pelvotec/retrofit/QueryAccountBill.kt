/*
 * Suspends and returns whatever the bill service's account-bill query yields for the parameter.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.AccountBillParameter

suspend fun queryAccountBill(parameter: AccountBillParameter) = ServiceFactory.BILL_SERVICE.queryAccountBill(parameter)
