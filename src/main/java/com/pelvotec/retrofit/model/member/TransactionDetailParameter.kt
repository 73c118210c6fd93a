/*
 * Holds a nested typeCd; both levels default to empty values, not null.
 */
package com.pelvotec.retrofit.model.member

data class TransactionDetailParameter(val txnRecords : TxnRecords? = TxnRecords()){
    data class TxnRecords(val typeCd : String? = "")
}
