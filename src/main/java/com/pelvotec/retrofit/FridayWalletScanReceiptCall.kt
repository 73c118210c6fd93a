/*
 * Packs five receipt fields, fixed at construction, into one scan parameter and sends it through
 * the shared Friday wallet service as a single suspend call.
 */
package com.pelvotec.retrofit

import retrofit2.Response
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptResponse

import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptParameter

internal class FridayWalletScanReceiptCall(
    private val ivnNum: String,
    private val ivnDate: String,
    private val sellerId: String,
    private val randomNumber: String,
    private val encrypt: String
) {

    /**
     * Argument order must match the ScanReceiptParameter constructor, because all five are Strings
     * and a swap would still compile.
     */
    suspend operator fun invoke() = ServiceFactory.FRIDAY_WALLET_API.scanReceipt(
        ScanReceiptParameter(ivnNum, ivnDate, sellerId, randomNumber, encrypt)
    ) as Response<ScanReceiptResponse>
}
