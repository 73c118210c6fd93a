/*
 * Holds an announcement's time window, content and area; every field is nullable.
 */
package com.pelvotec.retrofit.model.sys

data class Announcement(
    val startTime:String? = "",
    val endTime:String? = "",
    val content:String? = "",
    val area: String? = ""
)
