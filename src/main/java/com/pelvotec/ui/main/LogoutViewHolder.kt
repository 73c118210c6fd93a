/*
 * Binds a row that shows the version text and a login button; a click records a tracking event and
 * then launches LoginActivity.
 */
package com.pelvotec.ui.main

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.TrackManager

class LogoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val login: TextView = itemView.findViewById(R.id.login)
    val version: TextView = itemView.findViewById(R.id.version_tv)

    fun bind() {
        // The version is a fixed literal fed into a format string, not read from the package at
        // runtime.
        version.text = itemView.context.getString(R.string.version, "6.10.0")

        login.setOnSingleClickListener {
            TrackManager.event("SSO", "CLICK", "button", "登入/註冊",  "https://login2.carrier.example/mga/sps/oauth/oauth20/authorize?x_legacy=false&x_app_remember_me=true&x_fetid_usrconfirm=true&x_legacy_btn=false")
            // Relies on the row's context being a MainActivity.
            LoginActivity.launch(itemView.context as MainActivity)
        }
    }
}
