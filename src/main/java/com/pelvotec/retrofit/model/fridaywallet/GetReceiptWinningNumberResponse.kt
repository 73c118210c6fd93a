/*
 * Holds the reply to a receipt winning-number request: a code and message plus a list of
 * WinningNumber records, each a flat set of prize numbers and amounts. Every property is nullable
 * with a non-null default, so an instance built with no arguments gets empty strings and an empty
 * list.
 */
package com.pelvotec.retrofit.model.fridaywallet

/**
 * Defaults apply only when an argument is omitted; an explicit null is still accepted, so readers
 * must null-check code, message and winningNumbers.
 */
data class GetReceiptWinningNumberResponse(
        val code: String? = "",
        val message: String? = "",
        val winningNumbers: List<WinningNumber>? = ArrayList()
) {
    /**
     * Prize numbers and amounts are all strings, so numeric comparison or arithmetic needs parsing
     * first. Slots are fixed fields rather than lists: ten firstPrizeNo and six sixthPrizeNo.
     */
    data class WinningNumber(
            val id : String? = "",
            val invoYm : String? = "",
            val invoInfo : String? = "",
            val superPrizeNo : String? = "",
            val spcPrizeNo : String? = "",
            val spcPrizeNo2 : String? = "",
            val spcPrizeNo3 : String? = "",
            val firstPrizeNo1 : String? = "",
            val firstPrizeNo2 : String? = "",
            val firstPrizeNo3 : String? = "",
            val firstPrizeNo4 : String? = "",
            val firstPrizeNo5 : String? = "",
            val firstPrizeNo6 : String? = "",
            val firstPrizeNo7 : String? = "",
            val firstPrizeNo8 : String? = "",
            val firstPrizeNo9 : String? = "",
            val firstPrizeNo10 : String? = "",
            val sixthPrizeNo1 : String? = "",
            val sixthPrizeNo2 : String? = "",
            val sixthPrizeNo3 : String? = "",
            val sixthPrizeNo4 : String? = "",
            val sixthPrizeNo5 : String? = "",
            val sixthPrizeNo6 : String? = "",
            val superPrizeAmt : String? = "",
            val spcPrizeAmt : String? = "",
            val firstPrizeAmt : String? = "",
            val secondPrizeAmt : String? = "",
            val thirdPrizeAmt : String? = "",
            val fourthPrizeAmt : String? = "",
            val fifthPrizeAmt : String? = "",
            val sixthPrizeAmt : String? = ""
    )
}
