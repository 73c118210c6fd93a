/*
 * Suspends while passing the parameter unchanged to the bill service's customer-data-extra call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.GetCustomerDataExtraParameter

suspend fun getCustomerDataExtra(parameter: GetCustomerDataExtraParameter) = ServiceFactory.BILL_SERVICE.getCustomerDataExtra(parameter)
