/*
 * Holds two nullable strings, invNum and invDate, passed together as one parameter object.
 */
package com.pelvotec.retrofit.model.fridaywallet

class QueryReceiptDetailParameter (
    val invNum: String?,
    val invDate: String?
)
