/*
 * States of the receipt home screen: logged in with a barcode, logged out, failed or still
 * fetching; every state except fetching carries the service list.
 */
package com.pelvotec.ui.receipt

import com.pelvotec.ui.service.ServiceSubModel

sealed class ReceiptHomeStatus {
    data class Login(val barcode: String, val serviceList: List<ServiceSubModel>) : ReceiptHomeStatus()
    data class Logout(val serviceList: List<ServiceSubModel>, val isDelete: Boolean = false) : ReceiptHomeStatus()
    data class Error(val serviceList: List<ServiceSubModel>) : ReceiptHomeStatus()
    /**
     * Carries no data, so one shared object serves every fetch.
     */
    object Fetching: ReceiptHomeStatus()
}
