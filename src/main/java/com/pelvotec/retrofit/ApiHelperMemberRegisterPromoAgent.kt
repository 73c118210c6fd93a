package com.pelvotec.retrofit

import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.member.RegisterPromoAgentParameter
import com.pelvotec.toPhoneNumber

/**
 * A msisdn that toPhoneNumber cannot convert is sent as an empty string rather than null.
 */
suspend fun registerPromoAgent(mgmCode: String) =
    ServiceFactory.MEMBER_SERVICE.registerPromoAgent(
        RegisterPromoAgentParameter(
            mgmCode,
            AppProperty.msisdn.toPhoneNumber() ?: "",
            AppProperty.loginDateTime,
            AppProperty.subscriberId
        )
    )
