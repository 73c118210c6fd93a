package com.pelvotec.retrofit

import com.pelvotec.AppProperty
import com.pelvotec.retrofit.model.member.RegisterPromoAgentParameter
import app.config.maskPhone

/**
 * A msisdn that maskPhone cannot convert is sent as an empty string rather than null.
 */
suspend fun registerPromoAgent(mgmCode: String) =
    ServiceFactory.MEMBER_SERVICE.registerPromoAgent(
        RegisterPromoAgentParameter(
            mgmCode,
            AppProperty.msisdn.maskPhone() ?: "",
            AppProperty.loginDateTime,
            AppProperty.subscriberId
        )
    )
