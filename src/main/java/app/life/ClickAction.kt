/*
 * Handles one view click by switching on mode. firstArg and secondArg are cast to whatever types
 * that mode expects, and position is reused as a list index, a row number or a pixel height
 * depending on the branch. Nearly every branch logs a click event through
 * AppUiHelper.trackClickEvent and then either navigates to a fragment or changes shared state.
 * Mode 2 changes the adapter's selection count and mode 4 flips an expand flag. Mode 4 logs only
 * when it is expanding.
 */
package app.life

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.circle.CircleActionRouter
import app.config.AppUtils
import app.member.MemberWelfareViewHolder
import app.telecom.FavoriteSectionHolder
import app.tickets.TicketDisplayInfo
import app.tickets.TicketSelectAdapter
import app.web.WebLaunchHelper
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.retrofit.model.member.GetFDayAssembleResponse
import com.pelvotec.retrofit.model.sys.NoneFetHeaderResponse
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/**
 * firstArg and secondArg are untyped, so a value that does not match the mode fails only when
 * clicked: a wrong type throws ClassCastException, and null throws wherever the target type is
 * non-null.
 */
class ClickAction(
    val firstArg: Any?,
    val position: Int,
    val secondArg: Any?,
    val mode: Int,
) : (View) -> Unit {
    /**
     * Accepts the same four values with both objects first and delegates to the primary
     * constructor, so both argument orders build an identical action.
     */
    constructor(firstArg: Any?, secondArg: Any?, position: Int, mode: Int) : this(firstArg, position, secondArg, mode)

    override fun invoke(it: View) {
        when (mode) {
            0 -> {
                // Both casts are non-null, so a null product or container throws before anything
                // is routed or logged.
                val product = firstArg as CirclePageResponse.Data.CategoryProduct
                val startCakeInstructor = secondArg as ConstraintLayout
                // Routing runs before tracking and uses the container's context, so the event is
                // logged after the product action has been started.
                CircleActionRouter.openProduct(null, product, 8, "", startCakeInstructor.context)
                val prodId = product.prod_id
                // The two fixed product ids get fixed suffixes ^1 and ^2 on the upper-row label.
                // Every other product goes on the lower-row label with a one-based position, so
                // position 2 gives "^3".
                if (prodId == "pro360_helper") {
                    val str = "快捷區_上排_" + product.prod_name + "^1"
                    val productKey = product.getProductKey()
                    val layoutCategory = product.getLayoutCategory()
                    val detailedUrlForLayout = product.getDetailedUrlForLayout()

                    AppUiHelper.trackClickEvent(
                        "Other",
                        "CLICK",
                        "button",
                        str,
                        detailedUrlForLayout,
                        productKey,
                        actionIntent = layoutCategory,
                    )
                } else if (prodId == "pro360_course") {
                    val str = "快捷區_上排_" + product.prod_name + "^2"
                    val productKey = product.getProductKey()
                    val layoutCategory = product.getLayoutCategory()
                    val detailedUrlForLayout = product.getDetailedUrlForLayout()

                    AppUiHelper.trackClickEvent(
                        "Other",
                        "CLICK",
                        "button",
                        str,
                        detailedUrlForLayout,
                        productKey,
                        actionIntent = layoutCategory,
                    )
                } else {
                    val str = "快捷區_下排_" + product.prod_name + "^" + (position + 1)
                    val productKey = product.getProductKey()
                    val layoutCategory = product.getLayoutCategory()
                    val detailedUrlForLayout = product.getDetailedUrlForLayout()

                    AppUiHelper.trackClickEvent(
                        "Other",
                        "CLICK",
                        "button",
                        str,
                        detailedUrlForLayout,
                        productKey,
                        actionIntent = layoutCategory,
                    )
                }
            }
            1 -> {
                // ticket may be null, in which case string concatenation writes the text "null"
                // into the label.
                val ticket = firstArg as TicketDisplayInfo?
                val ecoupon = secondArg as GetECouponTicketsResponse.Ecoupon
                val view = it
                val ecoupon_name = ecoupon.ecoupon_name
                // Unlike mode 0, position is used unchanged here and is also passed as
                // actionIntent.
                val str = "我的票券_優惠券_查看使用紀錄_" + ticket + "-" + ecoupon_name + "^" + position + "_點擊查看"

                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    str,
                    actionIntent = position,
                )

                // The click view's context must be a FragmentActivity or the cast throws. The
                // whole ecoupon is serialized to JSON with Gson and handed to the detail fragment
                // as a string.
                AppUtils.addFragment(
                    view.context as FragmentActivity,
                    TicketDetailFragment.newInstance(Gson().toJson(ecoupon), "兌換券")
                )
            }
            2 -> {
                val ecoupon = firstArg as GetECouponTicketsResponse.Ecoupon
                val adapter = secondArg as TicketSelectAdapter
                val ecoupon_name = ecoupon.ecoupon_name
                val tag = "選取欲轉贈之票券_$" + ecoupon_name + "^" + position

                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    tag,
                    "選取欲轉贈之票券",
                )

                // The count is adjusted from the pre-toggle state and never drops below zero. For
                // example, a count of 2 and a selected item becomes 1 with isSelect false, and an
                // unselected item takes 2 to 3.
                if (ecoupon.isSelect) {
                    if (adapter.selectedCount > 0) {
                        adapter.selectedCount = adapter.selectedCount - 1
                    }
                } else {
                    adapter.selectedCount = adapter.selectedCount + 1
                }
                ecoupon.isSelect = !ecoupon.isSelect
                // The listener receives the updated count, and notifyItemChanged rebinds just this
                // row so it shows the new selection.
                adapter.listener?.invoke(adapter.selectedCount)
                adapter.notifyItemChanged(position)
            }
            3 -> {
                // headerData is nullable, so the tracking label becomes "null^N" when it is
                // missing; position is shifted to one-based.
                val headerData = firstArg as NoneFetHeaderResponse.Result.Data?
                val holder = secondArg as FavoriteSectionHolder
                AppUiHelper.trackClickEvent(
                    "Telecom",
                    "CLICK",
                    "button",
                    headerData?.tracking_code + "^" + (position + 1),
                )
                // Navigation happens only when a detail URL exists and the holder's context is a
                // FragmentActivity. Otherwise the click only logs.
                if (headerData != null && headerData.detailURL != null) {
                    (holder.itemView.context as? FragmentActivity)?.let { activity ->
                        AppUtils.addFragment(
                            activity,
                            WebLaunchHelper.createWebFragment(headerData.detailURL)
                        )
                    }
                }
            }
            4 -> {
                // A BooleanRef is used so the expanded state survives across clicks that share
                // this action; true means the benefits are currently expanded.
                val expanded = firstArg as Ref.BooleanRef
                val fragment = secondArg as MemberFragment
                // Logs only on the expanding click; collapsing is not tracked.
                if (!expanded.element) {
                    AppUiHelper.trackClickEvent(
                        "Inquiry",
                        "CLICK",
                        "button",
                        "用戶福利_專屬禮_展開",
                    )
                }
                // binding is force-unwrapped, so a click after the fragment's binding has been
                // cleared throws.
                val binding = fragment.binding!!
                // The text and chevron are chosen from the state before this click, so they
                // describe what the next click will do.
                binding.expandToggle.text = if (expanded.element) "展開" else "收起"
                val binding2 = fragment.binding!!
                binding2.expandToggle.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (expanded.element) R.drawable.ic_chevron_white_down else R.drawable.ic_chevron_white_up,
                    0
                )
                // Collapsing animates to a fixed 54 dp converted to pixels. Expanding animates to
                // position, which here carries the target height in pixels: position 400 animates
                // to 400 px over 300 ms.
                if (expanded.element) {
                    val binding3 = fragment.binding!!
                    AppUtils.animateHeight(binding3.benefitContainer, AppUtils.dpToPx(54), 300L)
                } else {
                    val binding3 = fragment.binding!!
                    AppUtils.animateHeight(binding3.benefitContainer, position, 300L)
                }
                // The flag flips last so every check above reads the state from before the click.
                expanded.element = !expanded.element
            }
            else -> {
                // Reached by every mode other than 0 through 4.
                val fdayData = firstArg as GetFDayAssembleResponse.Result.MetaData.Data
                val holder = secondArg as MemberWelfareViewHolder
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "用戶福利_超級會員日_" + fdayData.title,
                )
                // position is embedded as a quoted string in the JSON props, so position 3 yields
                // {"autoScroll":"3"}.
                AppUtils.addFragment(
                    holder.itemView.context as FragmentActivity,
                    ReactContainerFragment.newInstance(
                        "Fday2", "超級會員日",
                        "{\"autoScroll\":\"" + position + "\"}"
                    )
                )
            }
        }
    }
}
