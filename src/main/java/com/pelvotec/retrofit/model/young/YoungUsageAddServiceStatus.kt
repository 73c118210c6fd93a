package com.pelvotec.retrofit.model.young

/**
 * Fetching carries no data; Success and Fail keep the requested on/off state even when result is
 * null.
 */
sealed class YoungUsageAddServiceStatus {
    /** 載入中 */
    object Fetching : YoungUsageAddServiceStatus()

    /**
     * 變更成功
     * @param result 文案
     * @param isOpen 開/關
     */
    data class Success(val isOpen: Boolean, val result: UpdateExtraQuotaOfferResponse.Result?) :
        YoungUsageAddServiceStatus()

    /**
     * 變更失敗
     * @param result 文案
     * @param isOpen 開/關
     */
    data class Fail(val isOpen: Boolean, val result: UpdateExtraQuotaOfferResponse.Result?) :
        YoungUsageAddServiceStatus()
}
