/*
 * Sends the phone and email fixed at construction as one registration request through the shared
 * Friday wallet service.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptResponse

import com.pelvotec.retrofit.model.fridaywallet.RegisterElectronicReceiptParameter

internal class FridayWalletRegisterElectronicReceiptCall(private val phone: String, private val email: String) {

    /**
     * The cast gives callers the declared type Response<RegisterElectronicReceiptResponse>.
     */
    suspend operator fun invoke() = ServiceFactory.FRIDAY_WALLET_API.registerElectronicReceipt(
        RegisterElectronicReceiptParameter(phone, email)
    ) as Response<RegisterElectronicReceiptResponse>
}
