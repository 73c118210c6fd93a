package listbinding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import layouts.IncludedLayoutBinding

/** The views of fragment_f_coin_thirty_expire (coins expiring within 30 days): the list, its empty state, the progress panel and the exchange button. */
class AccountRowBinding(
    val root: ConstraintLayout,
    val btnExchange: TextView,
    val progressDialog: IncludedLayoutBinding,
    val recyclerView: RecyclerView,
    val tipEmpty: TextView,
    val tradeHistoryNoData: ConstraintLayout
)
