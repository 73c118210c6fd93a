package app.listener

import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher

/** Told which coffee voucher row was opened, and its position in the list. */
typealias VoucherListener = (UserAvailableVoucher, Int) -> Unit
