/*
 * Holds the logout and version text views, found once when the holder is created, for the version
 * row of the main list.
 */
package com.pelvotec.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class VersionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val logout: TextView = itemView.findViewById(R.id.logout)
    val version: TextView = itemView.findViewById(R.id.version)
    fun bind(item: MainAdapterItem.Version) {

    }
}
