/*
 * Serializable holder of four string fields, so instances can travel in a Bundle.
 */
package app.payment

import java.io.Serializable

data class CustomPayFeeDetail(
    val customId: String,
    val chargeTs: String,
    val errMsg: String,
    val statusCode: String
) : Serializable
