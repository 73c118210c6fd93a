/*
 * Describes one button: its title, icon, optional url and item list, and an optional callback that
 * takes both.
 */
package com.pelvotec.ui.circle

import android.content.Context

data class EightButtonModel(
    val title: String,
    val iconRes: Int,         // 图片资源ID
    val url: String? = null,  // 可选的URL
    var data: List<EightButtonInfoDataModel>? = mutableListOf(),
    val listener: ((Context, List<EightButtonInfoDataModel>?) -> Unit)? = null
)
