/*
 * Maps one argument to a result chosen by kind: 0 to 2 wrap a CirclePageResponse.Data in three
 * wrapper types, 3 registers five named entries on a builder, 4 formats a map entry as text, 5
 * converts a byte to a BillSoapParameterFrame, 6 opens the store detail page, and other kinds only
 * track a click. Kinds that act by side effect return Unit, and every kind casts p1 unchecked.
 */
package app.promo

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelvotec.retrofit.model.bill.BillSoapParameterFrame
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import app.config.ServiceFactory as DescriptorSupplier
import app.config.ServiceType
import app.config.addFragment
import app.web.WebLaunchHelper
import app.analytics.AppUiHelper

class MobileStoreFunctions(val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { CircleDataItem(p1 as CirclePageResponse.Data) }
        1 -> { CircleDataCard(p1 as CirclePageResponse.Data) }
        2 -> {
            val data = p1 as CirclePageResponse.Data
            // Unlike kinds 0 and 1, the page gets its data through a property after construction.
            val page = CircleDataPage()
            page.data = data
            page
        }
        3 -> {
            val builder = p1 as qq.a_2
            // Each name is paired with a DescriptorSupplier of its own number, from 11 to 15.
            qq.a_2.a(builder, "JsonPrimitive", tq.m_2(DescriptorSupplier(11)))
            qq.a_2.a(builder, "JsonNull", tq.m_2(DescriptorSupplier(12)))
            qq.a_2.a(builder, "JsonLiteral", tq.m_2(DescriptorSupplier(13)))
            qq.a_2.a(builder, "JsonObject", tq.m_2(DescriptorSupplier(14)))
            qq.a_2.a(builder, "JsonArray", tq.m_2(DescriptorSupplier(15)))
            Unit
        }
        4 -> {
            val (key, value) = p1 as Map.Entry<String, tq.j>
            val builder = StringBuilder()
            uq.o_2.a(key, builder)
            // The result is the key as uq.o_2.a writes it, then a colon, then value.toString().
            builder.append(':').append(value).toString()
        }
        5 -> { BillSoapParameterFrame.fromByte(p1 as Byte) }
        6 -> {
            AppUiHelper.trackClickEvent("member", "CLICK", "button", "查看明細")
            // The view's context must be a FragmentActivity, or the cast throws.
            val context = (p1 as View).context
            (context as FragmentActivity).addFragment(
                WebLaunchHelper.createWebFragment(ServiceType.ESTORE_DETAIL.code)
            )
            Unit
        }
        else -> {
            AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定")
            Unit
        }
    }
}
