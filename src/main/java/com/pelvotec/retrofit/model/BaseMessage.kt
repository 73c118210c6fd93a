/*
 * Gson-mapped message text whose hyphenated JSON locale keys become Kotlin fields.
 */
package com.pelvotec.retrofit.model

import com.google.gson.annotations.SerializedName

data class BaseMessage(
    @SerializedName("en-US") val en_US: String = "",
    @SerializedName("zh-TW") val zh_TW: String = ""
)
