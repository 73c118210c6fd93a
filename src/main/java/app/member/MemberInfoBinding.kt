package app.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvotec.R

/**
 * The order enquiry page's views (fragment_orders, com.pelvotec.ui.orders.OrdersFragment): its
 * three tabs, the e-store orders, the friDay shopping record and the Pro360 orders.
 */
class MemberInfoBinding(
    @JvmField val root: LinearLayout,
    @JvmField val orderEstore: TextView,
    @JvmField val orderFriday: TextView,
    @JvmField val orderPro360: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MemberInfoBinding {
            val view = inflater.inflate(R.layout.fragment_orders, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): MemberInfoBinding {
            val orderEstore = view.findViewById<TextView>(R.id.order_estore)
            val orderFriday = view.findViewById<TextView>(R.id.order_friday)
            val orderPro360 = view.findViewById<TextView>(R.id.order_pro360)
            val missing = when {
                orderEstore == null -> R.id.order_estore
                orderFriday == null -> R.id.order_friday
                else -> R.id.order_pro360
            }
            if (orderEstore == null || orderFriday == null || orderPro360 == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missing))
            }
            return MemberInfoBinding(view as LinearLayout, orderEstore, orderFriday, orderPro360)
        }
    }
}
