/*
 * Holds the birthday record text view of one list row, looked up once when built.
 */
package app.tickets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class BirthdayRecordViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    val birthdayRecordText: TextView = view.findViewById(R.id.birthday_record)
}
