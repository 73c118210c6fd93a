/*
 * Runs one of several fragment callbacks chosen by kind, and what the argument holds depends on
 * kind: a badge count, a product list, a member status, a product, a progress flag or a clicked
 * view. Each branch casts the argument to the type it expects, so passing the wrong type for a
 * kind throws. Branches update views in the fragment's binding or the life view model's tab items,
 * or open the notification, login, chat and campaign screens. Every branch returns Unit.
 */
package app.life

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.action.ProductAction
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.home.TorroLioSourceType
import app.auth.LoginManager
import app.tickets.MemberStatus
import app.filter2.ClickBinder
import app.web.WebLaunchHelper
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.notification.NotificationFragment

class LifeFragmentHandler(
    val fragment: LifeFragment,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(view: Any?): Any? {
        when (kind) {
            7 -> {
                // A count of 3 shows the badge with the text 3; zero or a negative count hides it.
                val count = view as Int
                if (count > 0) {
                    fragment.notifyBadge?.visibility = View.VISIBLE
                    fragment.notifyBadge?.text = count.toString()
                } else {
                    fragment.notifyBadge?.visibility = View.GONE
                }
            }
            6 -> {
                // Fills the two login-layout cards from the first two products; a missing product
                // leaves that card's text null and its image on the placeholder.
                val products = view as List<CategoryProduct>?
                fragment.binding!!.loginLayout.let { h ->
                    val p1 = products.let { it?.getOrNull(0) }
                    val p2 = products.let { it?.getOrNull(1) }
                    fragment.context?.let { ctx ->
                        Glide.with(ctx)
                            .load(p1?.prod_images_ratio1x1?.firstOrNull())
                            .placeholder(R.drawable.ic_default_img)
                            .into(h.img1)
                        Glide.with(ctx)
                            .load(p2?.prod_images_ratio1x1?.firstOrNull())
                            .placeholder(R.drawable.ic_default_img)
                            .into(h.img2)
                        h.title1.text = p1?.prod_name
                        h.content1.text = p1?.prod_short_description
                        h.title2.text = p2?.prod_name
                        h.content2.text = p2?.prod_short_description
                        // Each card gets its own click handler, built with its product and the
                        // index 0 or 1.
                        ClickBinder.bind(VoucherCardClick(h, p1, ctx, 0), h.card1)
                        ClickBinder.bind(VoucherCardClick(h, p2, ctx, 1), h.card2)
                    }
                }
            }
            5 -> {
                val member = view as MemberStatus?
                member?.let { status ->
                    fragment.lifeViewModel?.let { model ->
                        val items = model.tabItems
                        // The status is stored even when no header is built.
                        model.memberStatus = status
                        val header = LifeTabViewModel.createHeaderItem(status)
                        // Skipped when no header can be built from the status, or while
                        // headerLocked is set.
                        if (header != null && !model.headerLocked.get()) {
                            // Replace the leading header item, or insert one in front
                            if (items.firstOrNull() is BirthdayState) {
                                items[0] = header
                            } else {
                                items.add(0, header)
                            }
                            // Posts the same list instance after editing it in place.
                            model.itemsLiveData.postValue(items)
                        }
                    }
                }
            }
            2 -> {
                val clicked = view as CategoryProduct?
                (fragment.activity as? MainActivity)?.showCampaignDialog(clicked)
            }
            4 -> {
                // Logs the click with the chat service URL, then opens that URL as a web fragment
                // on the current activity.
                val serviceUrl = ServiceType.SERVICE_CHAT.value
                view as View
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "客服",
                    serviceUrl
                )
                fragment.activity?.let {
                    AppUtils.addFragment(
                        it,
                        WebLaunchHelper.createWebFragment(url = serviceUrl)
                    )
                }
            }
            3 -> {
                val product = view as CategoryProduct?
                if (product != null && SessionState.resolvePaidType() != TorroLioSourceType.Logout) {
                    fragment.binding!!.campaignLayout.visibility = View.VISIBLE
                    fragment.binding!!.floatAd.layout.visibility = View.GONE
                    fragment.context?.let { ctx ->
                        Glide.with(ctx)
                            .load(product.prod_images_ratio1x1?.firstOrNull())
                            .centerCrop()
                            .placeholder(R.drawable.ic_default_img)
                            .into(fragment.binding!!.campaignIcon)
                    }
                    ClickBinder.bind(BalanceSuccess(product, 0), fragment.binding!!.campaignIcon)
                    // The close button gets a ProductAction of kind 19 for the same product.
                    ClickBinder.bind(ProductAction(19, fragment, product), fragment.binding!!.campaignClose)
                } else {
                    fragment.binding!!.campaignLayout.visibility = View.GONE
                }
            }
            1 -> {
                // Showing the progress view leaves the mask alone, but hiding it also hides the
                // mask.
                if (view as Boolean) {
                    fragment.binding!!.lifeProgressDialog.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.lifeProgressDialog.visibility = View.GONE
                    fragment.binding!!.mask.visibility = View.GONE
                }
            }
            0 -> {
                view as View
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "通知"
                )

                // A non-empty _accessToken2 opens the notifications fragment; an empty one opens
                // login instead, and this cast throws if the context is not a FragmentActivity.
                if (SessionState._accessToken2.isNotEmpty()) {
                    AppUtils.addFragment(
                        fragment.requireActivity(),
                        NotificationFragment()
                    )
                } else {
                    LoginActivity.openLogin(fragment.context as FragmentActivity)
                }
            }
            else -> {
                // Any other kind is the login or register button. It logs the click with the
                // authorize URL and starts login only when the context is a FragmentActivity.
                view as View

                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "登入/註冊",
                    LoginManager.authorizeUrl
                )

                (fragment.context as? FragmentActivity)?.let {
                    LoginActivity.startLogin(it)
                }
            }
        }
        return Unit
    }

}
