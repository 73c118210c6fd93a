/*
 * Outcomes of a billing-way query: in progress, success carrying payment info, or a failure
 * without details.
 */
package com.pelvotec.ui.parking

import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse

sealed class QueryBillingWayStatus {
    object Fetching : QueryBillingWayStatus()
    data class Success(val data: QueryBillingWayResponse.ResponseData.PaymentInfo) : QueryBillingWayStatus()
    object Fail : QueryBillingWayStatus()
}
