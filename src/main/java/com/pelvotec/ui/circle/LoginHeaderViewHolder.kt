/*
 * Binds a header row in a RecyclerView that fills in a formatted version label and, when its login
 * view is clicked, records a tracking event and then opens the login screen.
 */
package com.pelvotec.ui.circle

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.util.TrackManager

class LoginHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val version = itemView.findViewById<TextView>(R.id.version_tv)
    val login = itemView.findViewById<View>(R.id.textView7)

    fun bind() {
        version.text = itemView.context.getString(R.string.version, "6.10.0")

        login.setOnSingleClickListener {
            TrackManager.event(
                "Life",
                "CLICK",
                "button",
                "登入/註冊",
                "https://login.example/mga/sps/oauth/oauth20/authorize?x_legacy=false&x_app_remember_me=true&x_fetid_usrconfirm=true&x_legacy_btn=false"
            )
            // The cast requires the row to be inflated with a MainActivity context; any other
            // context throws ClassCastException at click time.
            LoginActivity.launch(itemView.context as MainActivity)
        }
    }
}
