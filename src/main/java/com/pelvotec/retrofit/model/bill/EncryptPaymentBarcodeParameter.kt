/*
 * Groups seven required strings, mostly date values plus an account number, into one parameter.
 */
package com.pelvotec.retrofit.model.bill

data class EncryptPaymentBarcodeParameter(
    val cycleDate: String,
    val dueDate: String,
    val ebppAccountNo: String,
    val dueDateType: String,
    val wdf: String,
    val dueDateT: String,
    val dueDateM: String
)
