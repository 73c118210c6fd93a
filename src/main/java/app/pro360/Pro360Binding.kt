package app.pro360

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import layouts.IncludedLayoutBinding

/**
 * The views of fragment_pro360 (the PRO360 orders page): the goods and services tabs and lists, the
 * empty state with its hint, and the loading panel.
 */
class Pro360Binding(
    val root: View,
    val pro360Goods: TextView,
    val pro360Service: TextView,
    val goodsList: RecyclerView,
    val servicesList: RecyclerView,
    val emptyLayout: ConstraintLayout,
    val noDataText: TextView,
    val loadingWrapper: IncludedLayoutBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Pro360Binding {
            val root = inflater.inflate(R.layout.fragment_pro360, parent, attachToParent)
            return Pro360Binding(
                root,
                root.findViewById(R.id.pro360_goods),
                root.findViewById(R.id.pro360_service),
                root.findViewById(R.id.goods_list),
                root.findViewById(R.id.services_list),
                root.findViewById(R.id.empty_layout),
                root.findViewById(R.id.no_data_text),
                IncludedLayoutBinding(root.findViewById(R.id.progress_dialog), 10)
            )
        }
    }
}
