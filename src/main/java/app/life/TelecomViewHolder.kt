/*
 * Holds the three buttons of the telecom header row. HeaderClickListener reads the left and right
 * button text for its tracking labels.
 */
package app.life

import android.view.View
import android.widget.TextView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class TelecomViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val leftButton: TextView = view.findViewById<TextView>(R.id.btn_telecom_left)

    val rightButton: TextView = view.findViewById<TextView>(R.id.btn_telecom_right)

    val recommendButton: TextView = view.findViewById<TextView>(R.id.btn_recommend)

}
