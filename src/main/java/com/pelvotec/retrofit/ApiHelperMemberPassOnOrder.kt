package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.member.PassOnOrderParameter

/**
 * targetUid must be numeric; toLong throws NumberFormatException on an empty or non-numeric id.
 */
suspend fun passOnOrder(targetUid: String, giftList: List<PassOnParcelGift>) =
    ServiceFactory.MEMBER_SERVICE.passOnOrder(
        PassOnOrderParameter(targetUid.toLong(), giftList)
    )
