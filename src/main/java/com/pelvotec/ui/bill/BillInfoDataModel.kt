/*
 * Immutable holder for one bill's display texts; every field is a String with a default.
 */
package com.pelvotec.ui.bill

class BillInfoDataModel(
    val title: String = "",
    val billAmount: String = "",
    val paymentType: String = "",
    val billDateline: String = "",
    val currentPeriodAmount: String = "",
    val lastPeriodAmount: String = "",
    val refund: String = ""
)
