/*
 * Models the ticket list fetch as exactly one state: fetching, failed or success, where Success
 * holds the e-coupons split into three separate lists.
 */
package com.pelvotec.ui.tickets

import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

sealed class TicketsStatus {
    //將此作為有限狀態機，由於不可能存在即在fetching又fetched的情況
    object Fetching : TicketsStatus() //正在fetch時
    data class Success(
        val torroLioList:List<GetECouponTicketsResponse.Ecoupon>,
        val partnerList:List<GetECouponTicketsResponse.Ecoupon>,
        val couponList:List<GetECouponTicketsResponse.Ecoupon>
    ): TicketsStatus() //success
    object Failed : TicketsStatus() //fetch失敗

}
