/*
 * Posts the voucher list with targetUid converted to a Long; a non-numeric uid throws
 * NumberFormatException before any request.
 */
package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.PassOnOrderParameter
import com.pelvotec.retrofit.model.member.PassVoucher

suspend fun passOnOrder(targetUid: String, giftList: List<PassVoucher>) =
    ServiceFactory.MEMBER_SERVICE.passOnOrder(
        PassOnOrderParameter(targetUid.toLong(), giftList)
    )
