/*
 * Models the stages of loading Friday deal orders: fetching, success without user data, success
 * carrying an order list, or error. Each state other than the two objects also records whether the
 * last data was reached.
 */
package com.pelvotec.ui.orders

import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse

sealed class FridayDealOrdersStatus {
    object Fetching : FridayDealOrdersStatus()
    object SuccessWithNoUserData : FridayDealOrdersStatus()
    data class SuccessWithAllData(
        val list: List<GetFridayDealOrdersResponse.Payload.Deal.Order>,
        val isLastData: Boolean
    ) : FridayDealOrdersStatus()
    data class SuccessWithNewData(
        val list: List<GetFridayDealOrdersResponse.Payload.Deal.Order>,
        val isLastData: Boolean,
    ) : FridayDealOrdersStatus()
    data class Error(
        val isLastData: Boolean
    ) : FridayDealOrdersStatus()
}
