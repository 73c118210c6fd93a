/*
 * Holds the list of menu item results from a successful query, and any item in it may be null.
 */
package app.payment

import com.pelvotec.retrofit.model.sys.PayTaipeiMenuItemResponse

/**
 * 查詢成功的結果
 */
data class ItemsSuccess(val data: List<PayTaipeiMenuItemResponse.Result?>) : BaseFeeMarker() {
    override fun toString(): String = "Success(data=$data)"
}
