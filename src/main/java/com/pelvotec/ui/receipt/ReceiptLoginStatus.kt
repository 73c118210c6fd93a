/*
 * Outcomes of receipt login or registration, covering success, already registered, three
 * input-format errors, failure and in-progress.
 */
package com.pelvotec.ui.receipt

sealed class ReceiptLoginStatus {
    object SuccessLogin: ReceiptLoginStatus()
    object FailedLogin : ReceiptLoginStatus()
    object SuccessRegister: ReceiptLoginStatus()
    object AlreadyRegister: ReceiptLoginStatus()
    object WrongBarcodeFormat: ReceiptLoginStatus()
    object WrongPhoneFormat: ReceiptLoginStatus()
    object WrongEmailFormat: ReceiptLoginStatus()
    object Error: ReceiptLoginStatus()
    object Fetching: ReceiptLoginStatus()
}
