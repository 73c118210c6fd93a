/*
 * Holds the views of one contract row in a RecyclerView list. They are looked up once when the
 * holder is built, so code that binds a row can reach its title, date, buttons, loading animation
 * and error layout directly.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.R
import androidx.recyclerview.widget.RecyclerView

class ContractViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val contractTitle: TextView = itemView.findViewById(R.id.textContractTitle)
    val contractDate: TextView = itemView.findViewById(R.id.textContractDate)
    val contractContinueButton: TextView = itemView.findViewById(R.id.btnContractContinue)
    val contractInfoButton: TextView = itemView.findViewById(R.id.btnContractInfo)
    val contractLoading: LottieAnimationView = itemView.findViewById(R.id.loading_contract)
    val contractErrorLayout: ConstraintLayout = itemView.findViewById(R.id.contract_error_layout)

}
