/*
 * Carries a loaded voucher list as the success case of VoucherListState, and prints as
 * Success(coffeeVoucherList=…).
 */
package app.tickets

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse

data class VoucherListSuccess(val coffeeVoucherList: List<GetUserAvailableVoucherResponse.Data.UserAvailableVoucher>) : VoucherListState() {
    override fun toString(): String = "Success(coffeeVoucherList=$coffeeVoucherList)"
}
