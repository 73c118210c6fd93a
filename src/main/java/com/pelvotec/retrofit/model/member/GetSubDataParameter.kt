package com.pelvotec.retrofit.model.member

/** Asks for the subscription status: the subscriber's id (sent empty by the app) and the platform name. */
data class GetSubDataParameter(
    val subscriberId: String,
    val platform: String
)
