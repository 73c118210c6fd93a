/*
 * Models a response that carries a status code, a description and a list of in-progress campaigns,
 * each with channel, schedule and payment-method strings and its own list of statements. Every
 * property is nullable, so callers must null-check each field before use.
 */
package com.pelvotec.retrofit.model.member

data class GetInProgressCampaignsResponse(
    val responseCode: String?,
    val responseDesc: String?,
    val responseBody: List<ResponseBody>?
) {
    /**
     * One campaign entry; hasBasicCoinback is a nullable Boolean, so a check like == true treats
     * null the same as false.
     */
    data class ResponseBody(
        val channelId: String?,
        val channelDisplayName: String?,
        val campaignId: String?,
        val campaignName: String?,
        val campaignState: String?,
        val campaignStateName: String?,
        val startDateTime: String?,
        val endDateTime: String?,
        val paymentMethods: String?,
        val paymentMethodsName: String?,
        val hasBasicCoinback: Boolean?,
        val statements: List<Statement>?
    ) {
        data class Statement(
            val index: Int?,
            val statementId: String?,
            val statementName: String?,
            val templateId: String?,
            val outputStmt: String?
        )
    }
}
