package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

/** The views of fragment_my_contract_discount_detail: the number and its discounts. */
class FragmentMyContractDiscountDetailBinding(
    val root: View,
    val msisdnText: TextView,
    val recyclerView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyContractDiscountDetailBinding {
            val root = inflater.inflate(R.layout.fragment_my_contract_discount_detail, parent, attachToParent)
            return FragmentMyContractDiscountDetailBinding(
                root,
                root.findViewById(R.id.my_contract_discount_detail_msisdn_text),
                root.findViewById(R.id.my_contract_discount_detail_recycler_view)
            )
        }
    }
}
