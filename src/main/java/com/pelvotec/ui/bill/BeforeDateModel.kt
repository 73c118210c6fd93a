/*
 * Holds one past-bill row's display strings and invoice ID, all defaulting to empty.
 */
package com.pelvotec.ui.bill

class BeforeDateModel(
    val month: String = "",
    val date: String = "",
    val amount: String = "",
    val invoiceID: String = "",
)
