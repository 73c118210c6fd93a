/*
 * Member level state whose defaults give level 0, zero progress and label prefixes before any data
 * arrives.
 */
package com.pelvotec.ui.member

data class MemberLevelModel(
    val memberLevel: Int = 0,
    val expiredDate:String = "等級效期至",
    val bigTorroLio: String = "",
    val nextLevelTorroLio:String = "",
    val expPercentage: Float = 0f,
    val rangeDate: String = "統計期間：",
    val nextLevelString: String = "",
)
