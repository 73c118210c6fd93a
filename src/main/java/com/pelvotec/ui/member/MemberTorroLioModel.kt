/*
 * Point counts default to null, so an unknown count stays distinct from zero.
 */
package com.pelvotec.ui.member

data class MemberTorroLioModel(
    val totalTorroLio :Int? = null,
    val thisMonthExpiredTorroLio: Int? = null,
    val thisYearExpiredTorroLio: Int? = null
)
