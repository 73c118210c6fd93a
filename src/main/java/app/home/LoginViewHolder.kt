/*
 * Keeps a row's login and version TextViews, each found once by id when the holder is constructed.
 */
package app.home

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelvotec.R

class LoginViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val loginText = view.findViewById<TextView>(R.id.login)
    val versionText = view.findViewById<TextView>(R.id.version_tv)
}
