/*
 * Lists every state a coffee gift flow can report: lookup in progress, bad number (true when the
 * number is the user's own), eligibility, giving outcome and error.
 */
package com.pelvotec.ui.coffee

sealed class CoffeeGiftStatus {
    object Fetching : CoffeeGiftStatus()
    data class WrongFormat(val isSamePerson : Boolean = false) : CoffeeGiftStatus()
    data class Eligible(val msisdn : String, val uid : String) : CoffeeGiftStatus()
    data class Ineligible(val msisdn : String) : CoffeeGiftStatus()
    object SuccessGiving : CoffeeGiftStatus()
    object FailedGiving : CoffeeGiftStatus()
    object Error : CoffeeGiftStatus()
}
