package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/** The views of fragment_mobile_store (the phone shop tab): its pull-to-refresh and its list. */
class FragmentMobileStoreBinding(
    val root: View,
    val refreshLayout: SmartRefreshLayout,
    val recyclerview: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMobileStoreBinding {
            val root = inflater.inflate(R.layout.fragment_mobile_store, parent, attachToParent)
            return FragmentMobileStoreBinding(root, root.findViewById(R.id.refreshLayout), root.findViewById(R.id.recyclerview))
        }
    }
}
