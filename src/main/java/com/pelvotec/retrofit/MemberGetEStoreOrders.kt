/*
 * Fetches e-store orders for an msisdn through the member service.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.GetEStoreOrdersParameter

suspend fun getEStoreOrders(msisdn: String) =
    ServiceFactory.MEMBER_SERVICE.run {
        // The service call takes the msisdn wrapped in this parameter object, not as a bare
        // string.
        val parameter = GetEStoreOrdersParameter(msisdn)

        return@run getEStoreOrders(parameter)
    }
