/*
 * Holds four tracking switches, each defaulting to true when omitted.
 */
package com.pelvotec.retrofit.model.sys

data class AATracking(
    val openEnable: Boolean = true,
    val screenEnable: Boolean = true,
    val clickEnable: Boolean = true,
    val otherEnable: Boolean = true,
)
