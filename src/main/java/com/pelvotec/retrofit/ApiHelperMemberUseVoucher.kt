/*
 * Sends the voucher id and product id together to the member service's useVoucher call.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.UseVoucherParameter

suspend fun useVoucher(voucherId: String, prodId: String) =
    ServiceFactory.MEMBER_SERVICE.useVoucher(
        UseVoucherParameter(voucherId, prodId)
    )
