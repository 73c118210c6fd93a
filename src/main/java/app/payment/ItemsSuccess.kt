package app.payment

/**
 * 查詢成功的結果
 */
data class ItemsSuccess(val data: List<PayTaipeiChildResponse>) : BaseFeeMarker() {
    /**
     * Prints "Success" instead of the class name, so it reads like the other result types.
     */
    override fun toString(): String = "Success(data=$data)"
}
