/*
 * Carries one nullable date as the only input for a winning-receipt query.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryWinningReceiptListParameter(
    val date: String?
)
