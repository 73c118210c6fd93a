/*
 * Binds a row whose single button first logs a tracking event and then opens the NONE_FET_HEADER
 * web address in an external app.
 */
package com.pelvotec.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.openSchemeWithExternalApp
import com.pelvotec.util.TrackManager

class NoneFETViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val applyTelecom: TextView = itemView.findViewById(R.id.apply_telecom)

    fun bind() {
        applyTelecom.setOnSingleClickListener {
            // 埋追查
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "${applyTelecom.text}_導申辦",
                EServiceUrlMap.NONE_FET_HEADER.webUrl
            )
            // The event is sent before leaving the app, and both calls use the same webUrl, so the
            // logged destination matches the opened one.
            openSchemeWithExternalApp(EServiceUrlMap.NONE_FET_HEADER.webUrl)
        }
    }
}
