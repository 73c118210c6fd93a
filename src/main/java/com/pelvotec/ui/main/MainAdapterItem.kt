package com.pelvotec.ui.main

/**
 * The rows of the telecom tab's list, each with the data its holder binds: the header of a
 * postpaid or prepaid account (or of a signed-out or other-carrier user), the service rows and the
 * version row.
 */
sealed class MainAdapterItem {
    data class LogoutHeader(val data: String) : MainAdapterItem()
    data class NoneFETHeader(val data: String) : MainAdapterItem()
    data class PostpaidHeader(val model: PostpaidDataModel, val showLoading: Boolean = false) : MainAdapterItem()
    data class TelecomService(val data: String) : MainAdapterItem()

    /** [isWaiting] while the balance and usage are still loading; the holder reads it as [showLoading]. */
    data class PrepaidHeader(
        val balance: String,
        val contractName: String,
        val dueDate: String,
        val flowModel: FlowModel,
        val isWaiting: Boolean = false,
        val isSubBalanceTimeOut: Boolean = false
    ) : MainAdapterItem() {
        val showLoading get() = isWaiting
    }

    data class PrepaidTelecomService(val data: String) : MainAdapterItem()
    data class Version(val data: String) : MainAdapterItem()
}
