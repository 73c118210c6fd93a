package com.pelvotec.retrofit

import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeParameter

/**
 * 繳停車費
 */
suspend fun payParkingFee(
    payloadDataString: String
) = ServiceFactory.FRIDAY_WALLET_SERVICE.payParkingFee(
    PayParkingFeeParameter(
        payloadDataString
    )
)
