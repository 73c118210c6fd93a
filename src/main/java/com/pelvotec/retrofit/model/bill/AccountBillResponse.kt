/*
 * Models a bill response as nullable fields, each defaulting to an empty string, an empty list or
 * a fresh instance, so a missing field still yields a value. Nested classes hold payment entries,
 * the totals and due dates, and a return header with codes and messages.
 */
package com.pelvotec.retrofit.model.bill

/**
 * Several totals and due-date fields appear both here and in BillInfo, with _ALL, _T and _M
 * variants, and nothing here keeps the copies in step. Fields typed Any? default to a bare Any()
 * object rather than null.
 */
data class AccountBillResponse(

    val billDateYYMM: String? = "",
    val cycleDate: String? = "",
    val invoiceSubTotal_ALL: String? = "",
    val paymentDesc: String? = "",
    val paymentStatus: String? = "",
    val paymethod: String? = "",
    val billType: Any? = Any(),
    val noMpBillFlag: String? = "",

    val paymentInfo: List<PaymentInfo>? = emptyList(),
    val returnHeader: ReturnHeader? = ReturnHeader(),
    val billInfo: BillInfo? = BillInfo(),


    val cycleDateT: String? = "",
    val cycleDateM: String? = "",
    val invoiceNumber: String? = "",
    val dueDate: String?="",
    val dueDateType: String?="",
    val previousBalanceAmount: String?="",
    val ebppAccountNo: String?="",
    val invoiceBalance: String?="",
    val invoiceDueDateT: String?="",
    val invoiceDueDateM: String?="",



    ) {

    /**
     * One payment entry; amount and depositDate stay strings, so any arithmetic or date parsing
     * falls to whoever reads the list.
     */
    data class PaymentInfo(
        val amount: String? = "",
        val depositDate: String? = "",
        val paymentMethod: Any? = Any(),
        val subBE: String? = ""
    )

    /**
     * The bill's totals and due dates, as the bill page and the home card read them.
     */
    data class BillInfo(
        val invoiceSubTotal_ALL: String? = "",
        val dueDateType: String? = "",
        val previousBalanceAmount_ALL: String? = "",
        val invoiceBalance_ALL: String? = "",
        val dueDate_T: String? = "",
        val dueDate_M: String? = ""
    )

    /**
     * returnCode and returnMesg carry the outcome as text, while reserved2 and reserved3 default
     * to bare Any() objects like billType.
     */
    data class ReturnHeader(
        val legacyCode: String? = "",
        val processID: String? = "",
        val processName: String? = "",
        val reserved1: String? = "",
        val reserved2: Any? = Any(),
        val reserved3: Any? = Any(),
        val returnCode: String? = "",
        val returnMesg: String? = ""
    )
}
