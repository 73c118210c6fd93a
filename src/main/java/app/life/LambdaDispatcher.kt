/*
 * Routes click handlers, screen-state observers and permission callbacks for the life, ticket,
 * account and home screens through one Function1 whose behavior is chosen by an integer kind. Each
 * instance pairs a kind with a captured owner, and invoke casts both the owner and its argument to
 * the types that kind expects, so a mismatched pairing fails with ClassCastException. Most kinds
 * log a click through AppUiHelper.trackEvent and then push a fragment with AppUtils.showFragment
 * onto the activity taken from a view's context. Other kinds render state into a fragment's view
 * binding, toggle a ticket's pinned state and persist the pinned ids, or forward permission and
 * account events. No state carries over between calls, and the result is always Unit.
 */
package app.life

import app.web.WebLaunchHelper
import app.account.ui.AccountAdapter
import app.account.ui.AccountStateEmpty
import app.account.ui.LoginAgain
import app.account.ui.LoginEvent
import app.account.ui.SwitchAccountEmpty
import app.account.ui.SwitchAccountList
import app.account.ui.WrongNumber
import app.tasks.ActionCallback
import app.tasks.ActionRunner
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TaggedDelegate
import app.circle.CircleActionRouter
import com.pelvotec.App
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.reactnative.ui.SearchReactContainerFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.coffee.CoffeeHistoryFragment
import com.pelvotec.ui.element.LoginAgainDialog
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.manageaccount.AddAccountFragment
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.tickets.BirthdayTicketsHistoryFragment
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.pelvotec.ui.tickets.TicketHistoryFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import permissions.dispatcher.PermissionRequest as EventHandler
import filters.IdPredicate
import app.profile.UserType
import app.home.ContractViewHolder
import app.home.LoginViewHolder
import app.home.PaymentHolder
import app.home.ServiceGridViewHolder
import app.home.ServiceViewHolder
import com.pelvotec.ui.MainActivity as CoinHost
import java.lang.reflect.Type
import java.util.ArrayList
import app.auth.LoginManager
import com.pelvotec.ui.login.LoginNavigator
import permissions.dispatcher.PermissionRequest as Event2
import qa.PrefsUtil
import app.member.MemberRightItem
import app.actions.PostDelayedRunnable
import app.service.ServiceSubAdapter
import app.service.ServiceSubModel
import storage.TicketStorage
import text.StringUtils
import app.tickets.BirthdayRecordViewHolder
import app.tickets.CoffeeGiftViewHolder
import app.tickets.EcouponAdapter
import app.tickets.LoadingState
import app.tickets.TicketHistoryAdapter
import app.tickets.TicketHistoryHolder
import app.tickets.Success
import app.tickets.TicketsState
import app.tickets.CouponListState
import app.tickets.CouponListSuccess
import app.analytics.AppUiHelper
import app.analytics.StringArrayListToken

/**
 * Dispatches lambda bodies by [kind]; [owner] is the captured receiver.
 * Kinds 14, 24, 27 and 28 were dropped: copies of kotlinx.serialization's internals (the polymorphic and
 * triple serializers' descriptor builders, a descriptor's element names) that nothing in the app
 * constructs; the served library holds that code. So was the else branch, React Native's
 * ReactHostImpl instance-task continuation, which no app code constructs (no kind above 26).
 */
class LambdaDispatcher(
    @JvmField val owner: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Runs the body selected by kind with owner cast to that body's receiver type; a kind without
     * a branch does nothing.
     */
    override fun invoke(p: Any?): Any? {
        // The kind is read once, and the when below picks the only branch that runs.
        val a2 = kind
        // 8 is the value of View.GONE; kinds 5, 8 and 23 pair it with 0, the value of
        // View.VISIBLE, to show or hide a loading view.
        val i1 = 8
        // Starts empty so that a missing preference in kind 9 leaves it at length 0, which means
        // no saved sticky ids.
        var s = ""
        // These scratch locals are used only by some branches: o2 holds the matched ticket in kind
        // 9, copies s1 in kinds 18 and 19, and holds the found activity in kind 23.
        var activity: MainActivity? = null
        var s1: String? = null
        var o2: Any? = null
        // Every branch returns this Unit value, as does the fall-through for a kind with no
        // branch, so callers always receive Unit.
        val a3 = Unit
        val b1 = owner

        when (a2) {
            0 -> {
                val product = b1 as CirclePageResponse.Data.CategoryProduct
                val view = p as View
                // The label is the fixed prefix joined to the product name, so a product named X
                // is logged as that prefix followed by X.
                AppUiHelper.trackEvent("Life", "CLICK", "button", StringUtils.concat("浮動_", product.prod_name), null, null,
                    null, 0, null, null, null)
                val context = view.context
                // The clicked view's context is passed directly, so this branch has no activity
                // cast, unlike the holder-based branches.
                CircleActionRouter.openProduct(null, product, 8, "", context)
                return a3
            }
            1 -> {
                val holder = b1 as FooterHolder
                // The argument is only type-checked as a View; a non-View argument throws here
                // before anything is logged.
                p as View
                AppUiHelper.trackEvent("Life", "CLICK", "button", "登入/註冊", LoginManager.authorizeUrl, null, null, 0, null,
                    null, null)
                val context = holder.itemView.context
                // The holder's itemView context must be a FragmentActivity, otherwise the cast
                // throws ClassCastException.
                LoginNavigator.openLogin(context as androidx.fragment.app.FragmentActivity)
                return a3
            }
            2 -> {
                val holder = b1 as ServiceHolder
                p as View
                AppUiHelper.trackEvent("Modification", "CLICK", "button",
                    "加值申辦與設定_加值設定", null, null, null, 0,
                    null, null, null)
                val context = holder.itemView.context
                // The React container opens the TelecomLists screen with JSON props that ask for
                // the postpaid view and scroll to the value_added_services section.
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity,
                    ReactContainerFragment.Companion.newInstance(
                        "TelecomLists", "",
                        "{\"paidType\":\"postpaid\",\"autoScrollToSection\":\"value_added_services\"}"))
                return a3
            }
            3 -> {
                val callback = b1 as ActionCallback
                p as View
                // The callback takes no arguments, so the clicked view is only checked and then
                // dropped.
                callback.invoke()
                return a3
            }
            4 -> {
                val holder = b1 as BirthdayRecordViewHolder
                p as View
                AppUiHelper.trackEvent("Life", "CLICK", "button", "生日禮_查看使用紀錄", null,
                    null, null, 0, null, null, null)
                val context = holder.itemView.context
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity, BirthdayTicketsHistoryFragment())
                return a3
            }
            5 -> {
                val fragment = b1 as BirthdayTicketsHistoryFragment
                val j1 = p as TicketsState
                // The binding is read and checked with requireNotNull before every use, so a null
                // binding throws IllegalArgumentException instead of touching views.
                val b2 = fragment.viewBinding
                requireNotNull(b2)
                // The progress overlay is visible only while the state equals TicketsState.Empty
                // and is GONE for every other state.
                b2.progressDialog.root.visibility = if (j1 == TicketsState.Empty) 0 else i1
                // Success with rows fills the list, while Success with no rows or Error shows the
                // empty view; any other state leaves the list and the empty view as they were.
                if (j1 is Success) {
                    val a4 = j1.ticketsHistoryList
                    if (a4.isNotEmpty()) {
                        val b3 = fragment.viewBinding
                        requireNotNull(b3)
                        val c = b3.list
                        // A new layout manager and adapter are set on each Success, which replaces
                        // whatever the list showed before.
                        c.layoutManager = LinearLayoutManager(fragment.context)
                        c.adapter = EcouponAdapter(a4)
                    } else {
                        val b3 = fragment.viewBinding
                        requireNotNull(b3)
                        b3.empty.visibility = View.VISIBLE
                    }
                } else if (j1 == TicketsState.Error) {
                    val b3 = fragment.viewBinding
                    requireNotNull(b3)
                    b3.empty.visibility = View.VISIBLE
                }
                return a3
            }
            6 -> {
                val fragment = b1 as BlessingCardFragment
                val s2 = p as String
                val c = fragment.viewBinding
                requireNotNull(c)
                // The received string goes straight to setImage on the blessing view, with no
                // check here.
                c.blessingView.setImage(s2)
                return a3
            }
            7 -> {
                val holder = b1 as CoffeeGiftViewHolder
                p as View
                AppUiHelper.trackEvent("Life", "CLICK", "button", "歷程紀錄", null, null, null, 0, null, null,
                    null)
                val context = holder.itemView.context
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity, CoffeeHistoryFragment())
                return a3
            }
            8 -> {
                val fragment = b1 as TicketHistoryFragment
                val y1 = p as CouponListState
                val b2 = fragment.binding
                requireNotNull(b2)
                (b2.loading.loadingView as ConstraintLayout).visibility = if (y1 == LoadingState) 0 else i1
                // Only CouponListSuccess fills the list; this branch has no empty view, so an
                // empty couponList gives an empty list.
                if (y1 is CouponListSuccess) {
                    val b3 = fragment.binding
                    requireNotNull(b3)
                    val b4 = b3.list
                    b4.layoutManager = LinearLayoutManager(fragment.context)
                    val a4 = y1.couponList
                    b4.adapter = TicketHistoryAdapter(a4)
                }
                return a3
            }
            9 -> {
                val fragment = b1 as TicketsFragment
                // The argument is the ticket whose pin was tapped; it is matched against the
                // current list by id.
                val ecoupon = p as GetECouponTicketsResponse.Ecoupon
                val c = fragment.viewModel
                // The sort order comes from the selected tab's label and is used only for the
                // reload after an unpin.
                val i0 = TicketsFragment.sortOrderFromLabel(fragment.tabLabels[fragment.tabIndex])
                val a4 = c.mutableLoadState
                val value = a4.value
                // Nothing happens unless the current load state is CouponListSuccess.
                if (value != null && value is CouponListSuccess) {
                    // Working on a copy means the posted state is a new list, not the one held by
                    // the current value.
                    val list = value.couponList.toMutableList()
                    // The first ticket with the same id is kept; if none matches, o2 stays null
                    // and the next line returns.
                    for (o3 in list) {
                        if (o3.id == ecoupon.id) {
                            o2 = o3
                            break
                        }
                    }
                    val ecoupon1 = o2 as GetECouponTicketsResponse.Ecoupon? ?: return a3
                    // This is the pinned state before the toggle, so true means this click unpins
                    // the ticket.
                    val stick = ecoupon.isStick
                    list.remove(ecoupon1)
                    ecoupon1.isStick = !stick
                    val id = ecoupon1.id
                    // Sticky ids are persisted only for tickets that have an id; the list update
                    // below happens either way.
                    if (id != null) {
                        // The preference under key ktsd holds the pinned ids as a JSON array; a
                        // null read leaves s empty.
                        val s2 = PrefsUtil.getString(App.Companion.appContext(), "ktsd")
                        if (s2 != null) {
                            s = s2
                        }
                        val list1: ArrayList<String>
                        if (s.length == 0) {
                            list1 = ArrayList()
                        } else {
                            // Gson needs the token's generic Type to build an ArrayList of String
                            // instead of a raw list.
                            val type: Type = StringArrayListToken().type
                            val o4 = com.google.gson.Gson().fromJson<Any>(s, type)
                            list1 = o4 as ArrayList<String>
                        }
                        val list2 = list1.toMutableList()
                        // Pinning drops the entries that IdPredicate selects for this id and then
                        // puts the id first, so the latest pin leads. Unpinning only drops them.
                        if (!stick) {
                            list2.removeAll(IdPredicate(id, 1))
                            list2.add(0, id)
                        } else {
                            list2.removeAll(IdPredicate(id, 2))
                        }
                        // toSet keeps the first occurrence in order, so ["c","a","c"] is saved as
                        // ["c","a"].
                        val list3 = list2.toSet().toList()
                        TicketStorage.saveStickyIds(ArrayList(list3))
                    }
                    // An unpinned ticket is not placed locally; loadTickets reloads with the tab's
                    // sort order, so the ticket returns to its sorted position.
                    if (stick) {
                        c.loadTickets(i0)
                        return a3
                    }
                    // A newly pinned ticket goes in at index 1, right after the list's header row
                    // (EcouponLoader and loadTickets put one first), which the removal keeps.
                    list.add(1, ecoupon1)
                    // postValue hands a fresh CouponListSuccess to the LiveData, whose observers
                    // receive it on the main thread.
                    a4.postValue(CouponListSuccess(list))
                    return a3
                }
                return a3
            }
            10 -> {
                val holder = b1 as TicketHistoryHolder
                p as View
                // The logged target URL is the same one opened in the web fragment below.
                AppUiHelper.trackEvent("Ad", "CLICK", "button",
                    "我的票券_咖啡寄杯_我要買咖啡",
                    "https://shop.example/event/coffee/index.html?utm_source=app&utm_medium=banner",
                    null, null, 0, null, null, null)
                val context = holder.itemView.context
                // SsoMethodType names no turn flow; the web screen treats every method but the
                // device code flow alike, so the default is passed.
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity,
                    WebLaunchHelper.createWebFragment(
                        "https://shop.example/event/coffee/index.html?utm_source=app&utm_medium=banner"))
                return a3
            }
            11 -> {
                val j1 = b1 as CoinHost
                p as View
                // Here the owner is the hosting activity itself, so no view context is needed.
                AppUtils.showFragment(j1, TorroLioInfoFragment())
                return a3
            }
            12 -> {
                val fragment = b1 as VoiceCommandFragment
                p as View
                AppUiHelper.trackEvent("Telecom", "CLICK", "button", "麥克風", null, null, null, 0, null, null, null)
                val b2 = fragment.showAudioPermission
                // Launching the fragment's showAudioPermission handle starts the microphone
                // permission request after the tap is logged.
                b2.launch()
                return a3
            }
            13 -> {
                val context = b1 as Context
                val a_ = p as Event2
                // proceed() continues the pending PermissionsDispatcher request, and a short toast
                // is then shown in the owner context.
                a_.proceed()
                Toast.makeText(context, "請求麥克風權限", Toast.LENGTH_SHORT).show()
                return a3
            }
            15 -> {
                val holder = b1 as LoginViewHolder
                p as View
                AppUiHelper.trackEvent("SSO", "CLICK", "button", "登入/註冊", LoginManager.authorizeUrl, null, null,
                    0, null, null, null)
                val context = holder.itemView.context
                // startLogin needs MainActivity, so this cast is narrower than the
                // FragmentActivity cast used by kind 1.
                LoginNavigator.startLogin(context as MainActivity)
                return a3
            }
            16 -> {
                val holder = b1 as PaymentHolder
                p as View
                // The label is the button's current text, so the logged label follows whatever the
                // button displays.
                val s2 = holder.payOtherButton.text.toString()
                // The same ServiceType URL is both logged and opened.
                val h_ = ServiceType.PAY_OTHER_CELL_PHONE
                AppUiHelper.trackEvent("Modification", "CLICK", "button", s2, h_.url, null, null, 0, null, null, null)
                val context = holder.itemView.context
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity, WebLaunchHelper.createWebFragment(h_.url))
                return a3
            }
            17 -> {
                val holder = b1 as ContractViewHolder
                p as View
                AppUiHelper.trackEvent("Inquiry", "CLICK", "button", "合約詳情", null, null, null, 0, null, null,
                    null)
                val context = holder.itemView.context
                val p0 = context as androidx.fragment.app.FragmentActivity
                val k1 = MyContractFragment()
                val bundle = Bundle()
                // MyContractFragment always receives the TAB argument as an empty string from this
                // path.
                bundle.putString("TAB", "")
                k1.arguments = bundle
                AppUtils.showFragment(p0, k1)
                return a3
            }
            18 -> {
                val holder = b1 as ServiceGridViewHolder
                p as View
                AppUiHelper.trackEvent("Telecom", "CLICK", "button", "更多服務", null, null, null, 0, null, null,
                    null)
                // Only Prepaid users get props; for every other user type s1 stays null and the
                // screen opens with null props.
                val r_ = SessionState.getCurrentUserType()
                when (r_) {
                    UserType.Prepaid -> {
                        s1 = "{\"paidType\":\"prepaid\", \"autoScrollToSection\":\"telecom\"}"
                        o2 = s1
                    }
                    else -> {}
                }
                val context = holder.itemView.context
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity,
                    SearchReactContainerFragment.Companion.newInstance(
                        "TelecomListsRevamp", "", s1))
                return a3
            }
            19 -> {
                val holder = b1 as ServiceViewHolder
                p as View
                AppUiHelper.trackEvent("Modification", "CLICK", "button", "常用服務_更多服務",
                    null, null, null, 0, null, null, null)
                // This mirrors kind 18 for the other plan type: only Postpaid users get props, and
                // all others pass null.
                val r_ = SessionState.getCurrentUserType()
                when (r_) {
                    UserType.Postpaid -> {
                        s1 = "{\"paidType\":\"postpaid\", \"autoScrollToSection\":\"telecom\"}"
                        o2 = s1
                    }
                    else -> {}
                }
                val context = holder.itemView.context
                AppUtils.showFragment(context as androidx.fragment.app.FragmentActivity,
                    SearchReactContainerFragment.Companion.newInstance(
                        "TelecomListsRevamp", "", s1))
                return a3
            }
            20 -> {
                val view = b1 as WebView
                val s2 = p as String
                // post queues the runnable on the WebView's UI thread, so it runs after the
                // current callback returns rather than inline.
                view.post(PostDelayedRunnable(24, view, s2))
                return a3
            }
            21 -> {
                val fragment = b1 as AddAccountFragment
                p as View
                val a4 = fragment.accountStore
                // If accountStore is null, the click does nothing.
                a4?.invoke()
                return a3
            }
            22 -> {
                val c_ = b1 as AccountAdapter
                p as View
                AppUiHelper.trackEvent("Modification", "CLICK", "button",
                    "門號管理_門號切換_關閉", null, null, null, 0, null,
                    null, null)
                c_.selectCurrentAccount()
                return a3
            }
            23 -> {
                val fragment = b1 as SwitchAccountFragment
                // The adapter is read through .value, and each branch below uses it to reselect
                // the current account.
                val b2 = fragment.adapter
                val n_ = p as LoginEvent
                val c = fragment.binding
                requireNotNull(c)
                // The loading view sits inside a TaggedDelegate; its target is shown only for
                // SwitchAccountEmpty.
                val b3 = (c.loading as TaggedDelegate).target as ConstraintLayout
                val a4 = SwitchAccountEmpty
                b3.visibility = if (n_ == a4) 0 else i1
                // Both AccountStateEmpty and LoginAgain reselect the current account first;
                // LoginAgain then opens a dialog for the event's number.
                if (n_ == AccountStateEmpty) {
                    b2.value.selectCurrentAccount()
                } else if (n_ is LoginAgain) {
                    b2.value.selectCurrentAccount()
                    val a5 = n_.msisdn
                    val dialog = LoginAgainDialog()
                    val bundle = Bundle()
                    bundle.putString("MSISDN", a5)
                    dialog.arguments = bundle
                    // The dialog gets an ActionRunner built with kind 7 that holds this
                    // fragment and the event, so its action can reach back here.
                    dialog.viewModel = ActionRunner(7, fragment, n_)
                    val supportFragmentManager = fragment.requireActivity().supportFragmentManager
                    dialog.show(supportFragmentManager, "")
                } else if (n_ is SwitchAccountList) {
                    val b4 = n_.accounts
                    // On a logout request, the session is ended, the back stack is popped to its
                    // root (1 is POP_BACK_STACK_INCLUSIVE), and the app returns to home, but only
                    // when hosted by MainActivity.
                    if (n_.shouldLogout) {
                        // The switch screen's event asks for it, so this is not a manual logout.
                        LoginManager.logout(false)
                        val activity1 = fragment.activity
                        val activity2 = activity1 as? MainActivity
                        if (activity2 != null) {
                            activity2.supportFragmentManager.popBackStack(null, 1)
                            activity2.resetToHome()
                        }
                    } else {
                        val value = b2.value
                        // The new account list is assigned before the reselect so that the
                        // selection is made from the fresh accounts.
                        value.accounts = b4
                        value.selectCurrentAccount()
                        val c2 = fragment.binding
                        requireNotNull(c2)
                        // The add button is disabled when the list holds exactly 5 accounts.
                        c2.addButton.isEnabled = b4.size != 5
                        // The first list event after showing was false only sets the flag; later
                        // events also ask MainActivity to refresh its accounts.
                        if (fragment.showing) {
                            val activity1 = fragment.activity
                            if (activity1 is MainActivity) {
                                activity = activity1
                                o2 = activity
                            }
                            if (o2 != null) {
                                activity!!.refreshAccounts()
                            }
                        } else {
                            fragment.showing = true
                        }
                    }
                } else if (n_ != a4) {
                    if (n_ !is WrongNumber) {
                        throw NoWhenBranchMatchedException()
                    }
                    Toast.makeText(fragment.context, "請輸入相同的門號", Toast.LENGTH_SHORT).show()
                }
                return a3
            }
            25 -> {
                val f_ = b1 as ServiceSubAdapter
                @Suppress("UNCHECKED_CAST")
                val list = p as List<ServiceSubModel>
                // The new list replaces the items wholesale, and notifyDataSetChanged rebinds
                // every row.
                f_.items = list
                f_.notifyDataSetChanged()
                return a3
            }
            26 -> {
                val l_ = b1 as MemberRightItem
                p as View
                AppUiHelper.trackEvent("Ad", "CLICK", "button",
                    StringUtils.concat("用戶福利_五大福利_", l_.title), null, null, null, 0,
                    null, null, null)
                // The item must carry a product, because it is force-unwrapped before it is
                // opened.
                val c = l_.product
                val context = p.context
                CircleActionRouter.openProduct(null, c!!, 8, "", context)
                return a3
            }
        }
        return a3
    }
}
