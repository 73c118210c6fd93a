/*
 * Forwards the ServicesParameter object unchanged to the bill service's services query.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.bill.ServicesParameter

suspend fun queryServices(servicesParameter: ServicesParameter) =
    ServiceFactory.BILL_SERVICE.queryServices(servicesParameter)
