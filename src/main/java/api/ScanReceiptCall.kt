/*
 * Holds two scanReceiptCall overloads and a class that wraps one of them. The first overload
 * submits a receipt through submitReceipt on a DiscoveryApi picked by
 * SessionState.isBiometricEnabled, as fetchRecordsCall does. The second packs five strings into
 * ScanReceiptParameter and calls scanReceipt on the rewardService slot.
 */
package api

import app.bridge.submitReceipt
import app.config.SessionState
import com.pelvotec.retrofit.model.fridaywallet.ScanReceiptParameter

@Suppress("ktlint:standard:parameter-list-wrapping", "ktlint:standard:function-signature", "ktlint:standard:no-empty-first-line-in-function-block")
internal suspend fun scanReceiptCall(
    amount: Long?,
    coupon: String,
    dateTime: String,
    promotionId: Int?,
    promotionIndex: Int?,
) = if (SessionState.isBiometricEnabled) {
    val api = ApiServices.getMainApi()
    submitReceipt(
        api, amount, coupon, dateTime, promotionId, promotionIndex,
    )
} else {
    val api = ApiServices.getPromotionApi()
    submitReceipt(
        api, amount, coupon, dateTime, promotionId, promotionIndex,
    )
}

@Suppress("ktlint:standard:function-naming")
internal suspend fun scanReceiptCall(
    uuidData: String,
    plateNo: String,
    amountData: String,
    startTime: String,
    endTime: String,
): Any? {
    val api  = ApiServices.getParkingApi()
    val params = ScanReceiptParameter(
        uuidData,
        plateNo,
        amountData,
        startTime,
        endTime
    )
    return api.scanReceipt(params)
}

/**
 * The five-value [scanReceiptCall] as a request object for [ApiClient] (ReceiptSaveCoroutine's save of
 * a scanned receipt): its values go on by position to ScanReceiptParameter.
 */
class ScanReceiptCall(
    private val first: String,
    private val second: String,
    private val third: String,
    private val fourth: String,
    private val fifth: String,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?,
) : suspend () -> Any? {
    /**
     * All five fields are String, so this resolves to the five-string overload, not the one taking
     * Long? and Int? values; the continuation argument is ignored.
     */
    override suspend fun invoke(): Any? = scanReceiptCall(first, second, third, fourth, fifth)
}
