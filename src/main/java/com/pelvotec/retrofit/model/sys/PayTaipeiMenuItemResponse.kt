/*
 * Models a menu reply holding status, version and a list whose items may each be null.
 */
package com.pelvotec.retrofit.model.sys

data class PayTaipeiMenuItemResponse(
    val status: String?,
    val version: String?,
    val result: List<Result?>?
) {
    data class Result(
        val id: Int?,
        val title: String?,
        val subTitle: String?,
        val image: String?,
        val hidden: Boolean
    )
}
