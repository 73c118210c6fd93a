/*
 * Turns a click into an action for one of several lists, or, in the last case, a typed text. A
 * handler stores an integer kind, a row position and three loosely typed objects, and invoke casts
 * those objects back to the types its kind expects. Kinds 0 to 6 take a View: they log a tracking
 * event and then open the bill screen, route a product action, launch a partner job or use a
 * coupon. Any other kind takes a String and updates a member-info email field. Objects passed in
 * the wrong order make invoke throw ClassCastException.
 */
package app.telecom.billing

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.circle.BrandCardHolder
import app.circle.CircleActionRouter
import app.circle.PartnerCategoryAdapter
import app.circle.PartnerItemClickJob
import app.circle.ProductViewHolder
import app.config.AppUtils
import app.config.ServiceType
import app.home.ProductTagJob
import app.home.ServiceGridViewHolder
import app.home.ShortcutViewHolder
import app.life.CardViewHolder
import app.memberinfo.MemberInfoAdapter
import com.pelvotec.ui.memberinfo.MemberInfoModel
import app.memberinfo.MemberInfoViewHolder
import app.tickets.BirthdayTicketsAdapter
import app.tickets.TicketViewHolder
import app.web.WebLaunchHelper
import com.pelvotec.App
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.bill.BillFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import text.StringUtils

// One click/text handler shared by several lists; kind selects the behaviour.
class ClickHandler : Function1<Any?, Any?> {
    /**
     * Selects the branch of invoke. The two typed constructors fix it to 4 or 0, and the others
     * take it from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * The meaning of primary, secondary and tertiary differs per kind and is given only by the
     * casts in invoke.
     */
    @JvmField
    val primary: Any?

    @JvmField
    val position: Int

    @JvmField
    val secondary: Any?

    @JvmField
    val tertiary: Any?

    constructor(position: Int, kind: Int, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.position = position
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Always returns Unit. Kinds 0 to 3 add one to the stored position before logging it. Kind 6
     * adds one only inside its label. Kinds 4 and 5 and the default use the position unchanged.
     * For example, position 2 logs as 3 in kind 0 but as 2 in kind 5.
     */
    override fun invoke(input: Any?): Any? {
        var number = position
        when (kind) {
            0 -> {
                val holder = primary as MonthViewHolder
                val item = secondary as PastBillItem
                val adapter = tertiary as BeforeBillAdapter
                // Cast only as a check: an input that is not a View throws here.
                input as View
                number++
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", StringUtils.concat(number, "N-"))
                val activity = holder.itemView.context as FragmentActivity
                val invoiceId = item.invoiceId
                val customerType = adapter.customerType
                // The bill screen gets the invoice id and customer type through its arguments, and
                // INFO_MODEL is set to null explicitly.
                val fragment: Fragment = BillFragment()
                val bundle = Bundle()
                bundle.putString("INVOICE_ID", invoiceId)
                bundle.putSerializable("INFO_MODEL", null)
                bundle.putSerializable("CUSTOMER_TYPE", customerType)
                fragment.arguments = bundle
                AppUtils.addFragment(activity, fragment)
            }
            1 -> {
                val metadata = primary as CirclePageResponse.Data.CategoryMetadata?
                val product = secondary as CirclePageResponse.Data.CategoryProduct?
                val holder = tertiary as BrandCardHolder
                input as View
                val categoryName = metadata?.display_name
                val productName = product?.prod_name
                number++
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", "${categoryName}_$productName^$number")
                // The tracking event is sent even when the product is null; only the routing is
                // skipped.
                if (product != null) {
                    CircleActionRouter.handleProductAction(metadata, product, 8, "", holder.itemView.context)
                }
            }
            2 -> {
                val item = primary as PartnerCategoryResponse.Category.SubPage.SubPageItem
                val adapter = secondary as PartnerCategoryAdapter
                val holder = tertiary as BrandCardHolder
                input as View
                // The partner job is launched on the main dispatcher and not awaited, so the
                // tracking event below is logged straight away.
                CoroutineScope(Dispatchers.Main).launch(block = PartnerItemClickJob(item, adapter, holder, null))
                val itemDisplayName = item.item_display_name
                number++
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    "\u661f\u6cb3\u5e63\u514c\u63db\u5340_" + itemDisplayName + "^" + number, item.item_url,
                    itemId = number.toString()
                )
            }
            // Same as kind 1, except that the tertiary object is a CardViewHolder instead of a
            // BrandCardHolder.
            3 -> {
                val metadata = primary as CirclePageResponse.Data.CategoryMetadata?
                val product = secondary as CirclePageResponse.Data.CategoryProduct?
                val holder = tertiary as CardViewHolder
                input as View
                val categoryName = metadata?.display_name
                val productName = product?.prod_name
                number++
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", "${categoryName}_$productName^$number")
                if (product != null) {
                    CircleActionRouter.handleProductAction(metadata, product, 8, "", holder.itemView.context)
                }
            }
            4 -> {
                val ecoupon = primary as GetECouponTicketsResponse.Ecoupon
                val holder = secondary as TicketViewHolder
                val itemView = holder.itemView
                val adapter = tertiary as BirthdayTicketsAdapter
                input as View
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", "\u4f7f\u7528\u751f\u65e5\u79ae")
                // A TasteVoucher coupon shows a web page first unless the preference flag nsttm is
                // true. The page's callback re-runs a kind-4 handler with the same position,
                // coupon, holder and adapter.
                if (ecoupon.ecoupon_type == "TasteVoucher") {
                    val sharedPreferences = App.get().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
                    if (!sharedPreferences.getBoolean("nsttm", false)) {
                        val activity = itemView.context as? FragmentActivity
                        if (activity != null) {
                            val fragment = WebLaunchHelper.createWebFragment(ServiceType.BIRTHDAY_INFO.url)
                            fragment.callback = { ClickHandler(number, ecoupon, holder, adapter).invoke(itemView) }
                            AppUtils.addFragment(activity, fragment)
                        }
                        // Returning here skips onUseCoupon and navigation, even when the context
                        // is not a FragmentActivity and no page was shown.
                        return Unit
                    }
                }
                // The adapter's optional callback gets the unchanged position. Navigation by the
                // coupon's activity type and URL follows only if the context is a
                // FragmentActivity.
                adapter.onUseCoupon?.invoke(number)
                val activity = itemView.context as? FragmentActivity
                if (activity != null) {
                    AppUtils.handleNavigation(
                        activity, ecoupon.activity_type, ecoupon.activity_url, ecoupon.sso_method,
                        ecoupon.rn_property, "", null
                    )
                }
            }
            5 -> {
                val product = primary as CirclePageResponse.Data.CategoryProduct
                val holder = secondary as ServiceGridViewHolder
                val metadata = tertiary as CirclePageResponse.Data.CategoryMetadata?
                input as View
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", "\u5e38\u7528\u670d\u52d9^1_" + product.prod_name + "^" + number)
                CircleActionRouter.handleProductAction(metadata, product, 8, "", holder.itemView.context)
            }
            6 -> {
                val product = primary as CirclePageResponse.Data.CategoryProduct
                val holder = secondary as ShortcutViewHolder
                val metadata = tertiary as CirclePageResponse.Data.CategoryMetadata?
                input as View
                // Unlike kind 5, this label uses position plus one.
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", "\u5e38\u7528\u670d\u52d9^1_" + product.prod_name + "^" + (number + 1))
                CircleActionRouter.handleProductAction(metadata, product, 8, "", holder.itemView.context)
                // For this one product name, a coroutine on the IO dispatcher also creates a
                // ProductTagJob with the product and the unchanged position.
                if (product.prod_name == "\u4ee3\u6536\u670d\u52d9") {
                    CoroutineScope(Dispatchers.IO).launch { ProductTagJob(product, number) }
                }
            }
            else -> {
                // The input is the edited text of a member-info field; a non-String input throws
                // ClassCastException.
                val field = primary as MemberInfoModel
                val adapter = secondary as MemberInfoAdapter
                val holder = tertiary as MemberInfoViewHolder
                val text = input as String
                // A valid email is stored in the field and the row at this position is redrawn. An
                // invalid one leaves the field unchanged and shows an HTML message sheet instead.
                if (AppUtils.isValidEmail(text)) {
                    field.content = text
                    // emailChanged is computed against the adapter's stored email, so typing it back
                    // resets the flag.
                    adapter.emailChanged = adapter.email != text
                    adapter.notifyItemChanged(number)
                } else {
                    AppUiHelper.showMessageSheet(
                        holder.itemView.context, "",
                        "\u683c\u5f0f\u932f\u8aa4<br>\u50c5\u63a5\u53d7\u5927\u5c0f\u5beb\u82f1\u6578\u5b57\u8207\u4ee5\u4e0b\u7b26\u865f<br>\u5c0f\u6578\u9ede\u300c <font color=\"#ef3123\">.</font> \u300d\u3001\u7834\u6298\u865f\u300c<font color=\"#ef3123\">-</font> \u300d\u3001\u4e0b\u5e95\u7dda\u300c<font color=\"#ef3123\">_</font> \u300d",
                        html = true
                    )
                }
            }
        }
        return Unit
    }

    /**
     * Builds a kind-4 handler, also used by the TasteVoucher callback to replay the click.
     */
    constructor(position: Int, ecoupon: GetECouponTicketsResponse.Ecoupon, holder: TicketViewHolder, adapter: BirthdayTicketsAdapter) {
        kind = 4
        primary = ecoupon
        secondary = holder
        tertiary = adapter
        this.position = position
    }

    /**
     * Builds the kind-0 handler that BeforeBillAdapter attaches to each past-bill row.
     */
    constructor(position: Int, holder: MonthViewHolder, item: PastBillItem, adapter: BeforeBillAdapter) {
        kind = 0
        this.position = position
        primary = holder
        secondary = item
        tertiary = adapter
    }

    /**
     * Position comes third here, and the holder always lands in tertiary. That fits kinds 1, 2 and
     * 3, whose branches cast tertiary to a holder.
     */
    constructor(primary: Any?, secondary: Any?, position: Int, holder: RecyclerView.ViewHolder, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.position = position
        tertiary = holder
    }
}
