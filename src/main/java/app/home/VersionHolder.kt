/*
 * Holds the version and logout text views found by id in an inflated item layout.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class VersionHolder(view: View) : RecyclerView.ViewHolder(view) {
    val versionText: TextView = view.findViewById(R.id.version)
    val logoutButton: TextView = view.findViewById(R.id.logout)
}
