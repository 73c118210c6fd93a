package app.bridge

import app.api.DiscoveryApi

/**
 * Hands a purchase's receipt in to the discovery service (api's scanReceiptCall, first form): its
 * [amount], [coupon] code and [dateTime], the promotion [promotionId] and the entry [promotionIndex] in it.
 */
suspend fun submitReceipt(api: DiscoveryApi, amount: Long?, coupon: String, dateTime: String, promotionId: Int?, promotionIndex: Int?) =
    api.submitReceipt(amount, coupon, dateTime, promotionId, promotionIndex)
