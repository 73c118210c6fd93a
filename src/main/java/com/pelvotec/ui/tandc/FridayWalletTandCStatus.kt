/*
 * States of a terms-and-conditions flow: fetching, status check result, showing the text to
 * accept, and the confirmation result.
 */
package com.pelvotec.ui.tandc

sealed class FridayWalletTandCStatus {
    object Fetching : FridayWalletTandCStatus()
    object CheckStatusPass : FridayWalletTandCStatus()
    object CheckStatusFail : FridayWalletTandCStatus()
    data class ShowTAndC(val tAndC: String) : FridayWalletTandCStatus()
    object ConfirmTAndCSuccess : FridayWalletTandCStatus()
    object ConfirmTAndCFail : FridayWalletTandCStatus()
}
