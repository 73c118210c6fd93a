/*
 * Represents the coffee voucher fetch as one of three exclusive states, where only Success carries
 * the user's available voucher list.
 */
package com.pelvotec.ui.tickets

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

sealed class CoffeeVoucherStatus {
    //將此作為有限狀態機，由於不可能存在即在fetching又fetched的情況
    object Fetching : CoffeeVoucherStatus() //正在fetch時
    data class Success(val coffeeVoucherList:List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>):
        CoffeeVoucherStatus() //success
    object Failed : CoffeeVoucherStatus() //fetch失敗
}
