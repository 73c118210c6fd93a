/*
 * Data-usage display values that start as "-" and zero progress until filled in.
 */
package com.pelvotec.ui.main

data class FlowModel(
    var flowRemain: String = "-",
    var flowTotal: String = "-",
    var flowProgress: Float = 0f,
    var flowDateline: String = "-",
    val unlimitQuota: Boolean = false
)
