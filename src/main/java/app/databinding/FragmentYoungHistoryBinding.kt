package app.databinding

import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of fragment_young_history that YoungHistoryFragment fills. */
class FragmentYoungHistoryBinding(
    val root: ScrollView,
    val numConsumeTotal: TextView,
    val recyclerView: RecyclerView,
    val tagMonthly: TextView,
    val textConsumeTotal: TextView,
)
