/*
 * Holds the child views of one account row. They are looked up once when the holder is built, so
 * binding does not search the layout again.
 */
package app.account.ui

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.pelvotec.R

class AccountViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val selectButton: RadioButton = view.findViewById(R.id.select_button)

    val msisdnView: TextView = view.findViewById(R.id.msisdn)

    val deleteView: TextView = view.findViewById(R.id.delete)

    val loginAccountView: TextView = view.findViewById(R.id.login_account)

    val divider: View = view.findViewById(R.id.divider)
}
