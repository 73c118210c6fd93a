/*
 * Response that pairs an output status and message with a Result whose strings all default to
 * empty. Result implements Serializable, and its url, tip and ssoMethod fields drive the
 * navigation extensions on Result.
 */
package com.pelvotec.retrofit.model.sys

import java.io.Serializable

data class MemberLightResponse(
    val output: Output? = Output(),
    val result: Result? = Result()
) {
    /**
     * Both fields are nullable even though they have empty defaults, so callers must still handle
     * null.
     */
    data class Output(val message: String? = "", val status: String? = "")


    /**
    tip：购买按钮是否弹窗 空为不弹窗 非空弹窗
    tipBtnName：购买钮名称
    url：跳转url
     */
    data class Result(
        val cdTpCode: String = "",
        val cdValue: String = "",
        val detailCdValue: String = "",
        val detailTip: String = "",
        val detailTipBtnName: String = "",
        val tip: String = "",
        val tipBtnName: String = "",
        val url: String = "",
        val ssoMethod: String = ""
    ) : Serializable
}
