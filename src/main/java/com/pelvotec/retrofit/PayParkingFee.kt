package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse

import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter

/**
 * 繳停車費
 */
suspend fun payParkingFee(
    payloadDataString: String
) = ServiceFactory.FRIDAY_WALLET_API.payParkingFee(
    PayParkingFeeParameter(
        payloadDataString
    )
) as Response<PayParkingFeeResponse>
