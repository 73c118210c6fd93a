/*
 * Represents loading the order list as in progress, failed, or done with its records.
 */
package com.pelvotec.ui.orders

import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse

sealed class EStoreOrdersStatus {
    data class Success(val list: List<GetEStoreOrdersResponse.OrderRecord>) : EStoreOrdersStatus()
    object Error : EStoreOrdersStatus()
    object Fetching : EStoreOrdersStatus()
}
