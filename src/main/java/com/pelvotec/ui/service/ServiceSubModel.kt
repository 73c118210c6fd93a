/*
 * Describes one service entry: title, icon, optional link and content, and an optional click
 * callback that receives the context and the entry.
 */
package com.pelvotec.ui.service

import android.content.Context

import com.pelvotec.EServiceUrlMap

data class ServiceSubModel(val title: String,
                           val iconRes: Int,
                           val url: String = "",
                           val content: String = "",
                           val listener: ((context: Context, subModel: ServiceSubModel) -> Unit)? = null) {
  /**
   * Takes title and URL from the map entry, while content and listener keep their defaults.
   */
  constructor(map: EServiceUrlMap, iconRes: Int) : this(
          title = map.chineseName,
          iconRes = iconRes,
          url = map.webUrl
  )
}
