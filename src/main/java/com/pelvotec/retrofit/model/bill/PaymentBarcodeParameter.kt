/*
 * Holds a bill's amounts and due-date fields for a payment barcode. encrypt() joins the three
 * amounts, encrypts them with AES-GCM and returns a new object that carries the other fields in
 * clear alongside that ciphertext.
 */
package com.pelvotec.retrofit.model.bill

import android.util.Base64
import java.io.Serializable
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

data class PaymentBarcodeParameter(
        val cycleDate: String,
        val dueDate: String,
        val ebppAccountNo: String,
        val invoiceSubtotal_all: String,
        val previousBalanceAmount: String,
        val invoiceBalance: String,
        val dueDateType: String,
        val invoiceDueDateT: String,
        val invoiceDueDateM: String,
) : Serializable {
    fun encrypt(): EncryptPaymentBarcodeParameter {
        // The order is fixed, so amounts 100, 20 and 120 become "100,20,120".
        val combined = "${invoiceSubtotal_all},${previousBalanceAmount},${invoiceBalance}"
        // Amounts are encrypted with AES-GCM (128-bit tag) before being sent
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, "YOUR_GCM_IV".toByteArray())
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec("AES_KEY_16_BYTES".toByteArray(), "AES"), spec)
        // doFinal returns the ciphertext with the 16-byte tag appended, and NO_WRAP keeps the
        // Base64 on one line.
        val encrypted = Base64.encodeToString(cipher.doFinal(combined.toByteArray()), Base64.NO_WRAP)
        // The arguments are positional, so this order must follow the constructor's parameters.
        return EncryptPaymentBarcodeParameter(cycleDate, dueDate, ebppAccountNo, dueDateType, encrypted, invoiceDueDateT, invoiceDueDateM)
    }
}
