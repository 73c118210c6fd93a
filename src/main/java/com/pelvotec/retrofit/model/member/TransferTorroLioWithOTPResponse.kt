/*
 * Response with nullable output and result; every field, including the nested Error, is nullable
 * and needs null checks.
 */
package com.pelvotec.retrofit.model.member

data class TransferTorroLioWithOTPResponse(
    val output: Output?,
    val result: Result?
) {
    data class Output(
        val message: String?,
        val status: Int?
    )

    data class Result(
        val responseCode: String?,
        val responseDesc: String?,
        val error: Error?
    )

    /**
     * Reached only through Result.error; isBackToInfo is a nullable Boolean.
     */
    data class Error(
        val title: String?,
        val content: String?,
        val trackItemName: String?,
        val isBackToInfo: Boolean?
    )
}
