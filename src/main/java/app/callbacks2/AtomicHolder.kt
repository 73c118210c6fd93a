/*
 * One class serves many unrelated callback interfaces. The integer `kind` fixed at construction
 * picks the role an instance plays, and `target` holds the object that role works on. Each
 * overridden method casts `target` to the type its role needs, so calling a method on an instance
 * built for a different role fails with ClassCastException. The constructors build the target: a
 * map from bindings, a Choreographer or a counter, an unbounded thread pool, or a value passed in.
 * Roles include fitting views to window insets, running events through an event hub, choosing an
 * image decoder by format, handling popup and bottom-navigation menu selections, and creating
 * objects without running a constructor.
 */
package app.callbacks2

import android.content.Context
import android.graphics.ColorSpace
import android.graphics.Rect
import android.util.Log
import android.view.Choreographer
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ViewUtils
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.s_2

import app.home.TabBadge
import badge.TabBadgeViewModel

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.LoggingMode
import com.facebook.imagepipeline.decoder.DecodeException
import com.peltarel.mapsdk.view.PromoteStoreListView
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.component.CustomBottomNavigation
import com.pelvotec.reactnative.ui.HeartDiscoverFragment
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import com.pelvotec.ui.web.TasteWebFragment
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

import common.AppState
import common.FragmentSwitcher

import app.tickets.EcouponTicketsAdapter

import couponmenu.CouponMenuState

import app.file.w0_2

import i.y_2

import java.lang.reflect.Type
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import k2.f_2

import kotlin.jvm.internal.Ref

import popup.ListPopup

import prefs.Preferences

import app.emptyview.OnItemClickListener

import tracking.Analytics

class AtomicHolder : MenuBuilder.Callback, da.l_2, q8.a_2, gs.e_2, y6.b_2, ObjectConstructor<Any?>,
    OnApplyWindowInsetsListener, ia.a_2, q0.m_2, z2.t_2, me.a_2, me.i_2, ln.a_2, OnItemClickListener {

    /**
     * Read only by onMenuItemSelected (1 for the coupon popup, anything else for navigation) and
     * toString (25); the other methods rely on the runtime type of target instead.
     */
    val kind: Int
    /**
     * Nullable; the (kind, unused) constructor leaves it null, and `a` turns a null target into an
     * IllegalStateException.
     */
    var target: Any? = null

    /**
     * The boolean is never read; it only gives this constructor a signature distinct from the
     * single-Int one, and target stays null.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Copies every binding's key and value into a new HashMap with kind 0; an empty set gives an
     * empty map, and a duplicate key keeps the value of the last binding iterated. Any element
     * that is not a Binding fails the cast.
     */
    constructor(bindings: Set<*>) {
        kind = 0
        target = HashMap<Any?, Any?>()
        for (binding in bindings as Set<Binding>) {
            val map = target as HashMap<Any?, Any?>
            map.put(binding.key, binding.value)
        }
    }

    constructor(context: Context) {
        kind = 27
        // The target is whatever m1.l_2 builds from the context with false; nothing in this class
        // reads it back.
        target = m1.l_2(context, false)
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Choreographer.getInstance returns the instance for the calling thread, so kind 28
            // must be built on a thread with a Looper; every other kind gets a counter starting at
            // 0.
            28 -> target = Choreographer.getInstance()
            else -> target = AtomicInteger(0)
        }
    }

    constructor(threadFactory: dr.a_2) {
        kind = 10
        // Core size 0 with a SynchronousQueue means each submitted task goes straight to an idle
        // thread or to a new one made by threadFactory, with no upper limit; idle threads end
        // after 60 seconds.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    override fun A(item: Any?) {
        item as h8.a_2
        target as da.m_2
    }

    /**
     * Required by MenuBuilder.Callback; menu mode changes are ignored.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {}

    /**
     * Moves delegate.v below the system bars by copying fitted insets into its margins. It keeps a
     * plain View in delegate.C sized to cover the top margin, and when that view is shown and
     * delegate.Y is false it consumes the top inset before passing the insets to the default
     * handling.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var result = insets
        // Kept so that a new insets object is built further down only when the top value has
        // actually changed.
        val originalTop = insets.systemWindowInsetTop
        val delegate = target as y_2
        val context = delegate.k
        var newTop = insets.systemWindowInsetTop
        val actionModeView = delegate.v
        val showStatusGuard: Boolean
        // Margins are adjusted only when delegate.v exists and has margin layout params; in every
        // other case the guard ends up hidden.
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.v.layoutParams as ViewGroup.MarginLayoutParams
            val shown = delegate.v.isShown
            var paramsChanged = true
            if (shown) {
                // The two Rects are created together and reused on later passes, so checking t0
                // alone is enough.
                if (delegate.t0 == null) {
                    delegate.t0 = Rect()
                    delegate.u0 = Rect()
                }
                val insetsRect = delegate.t0
                val localInsets = delegate.u0
                insetsRect.set(
                    insets.systemWindowInsetLeft, insets.systemWindowInsetTop,
                    insets.systemWindowInsetRight, insets.systemWindowInsetBottom
                )
                // insetsRect is both input and output: after the call, its top, left and right
                // become the new margins of delegate.v.
                ViewUtils.computeFitSystemWindows(delegate.A, insetsRect, localInsets)
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                // Root insets are null when the view is not attached; the guard's side margins
                // then fall back to 0.
                val rootInsets = ViewCompat.getRootWindowInsets(delegate.A)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.systemWindowInsetLeft
                val rootRight = if (rootInsets == null) 0 else rootInsets.systemWindowInsetRight
                // Marks the params unchanged when all three margins already match, so layoutParams
                // is not reassigned and no extra layout request is made.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right
                ) {
                    paramsChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    paramsChanged = true
                }
                // The guard is created only once, the first time the top margin is positive; e.g.
                // top 63 gives a MATCH_PARENT-wide view 63 pixels high, inset from the sides by
                // the root left and right insets.
                if (top > 0 && delegate.C == null) {
                    val newGuard = View(context)
                    delegate.C = newGuard
                    // Starts GONE; its real visibility is set after all branches, from
                    // showStatusGuard.
                    newGuard.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    // Index -1 appends the guard after the existing children of delegate.A.
                    delegate.A.addView(delegate.C, -1, params)
                } else {
                    // An existing guard follows the current top margin and root side insets, and
                    // its params are reassigned only when one of the three values differs.
                    val existingGuard = delegate.C
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.C.layoutParams = guardParams
                        }
                    }
                }
                val statusGuard = delegate.C
                showStatusGuard = statusGuard != null
                // The colour is chosen only while the guard is not yet VISIBLE, so it is picked
                // when the guard is about to be shown, not on every pass.
                if (statusGuard != null && statusGuard.visibility != 0) {
                    // Light status bar gets the light guard color
                    statusGuard.setBackgroundColor(
                        if ((statusGuard.windowSystemUiVisibility and 0x2000) != 0)
                            ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                        else
                            ContextCompat.getColor(context, R.color.abc_decor_view_status_guard)
                    )
                }
                // Example: system top 63, a guard present and delegate.Y false gives newTop 0, so
                // views further down do not pad for the status bar a second time.
                if (!delegate.Y && showStatusGuard) {
                    newTop = 0
                }
            } else if (layoutParams.topMargin != 0) {
                // When delegate.v is hidden, a leftover top margin is cleared and counted as a
                // change, so the params are written back below.
                layoutParams.topMargin = 0
                showStatusGuard = false
            } else {
                showStatusGuard = false
                paramsChanged = false
            }
            if (paramsChanged) {
                delegate.v.layoutParams = layoutParams
            }
        } else {
            showStatusGuard = false
        }
        // Applied after every branch: VISIBLE only when the shown path found a guard, GONE
        // otherwise.
        val statusGuard = delegate.C
        if (statusGuard != null) {
            statusGuard.visibility = if (showStatusGuard) 0 else 8
        }
        // Example: originalTop 63 and newTop 0 give insets (left, 0, right, bottom); when they are
        // equal, the incoming object is passed on untouched.
        if (originalTop != newTop) {
            val left = insets.systemWindowInsetLeft
            val right = insets.systemWindowInsetRight
            val bottom = insets.systemWindowInsetBottom
            val builder = WindowInsetsCompat.Builder(insets)
            builder.setSystemWindowInsets(Insets.of(left, newTop, right, bottom))
            result = builder.build()
        }
        return ViewCompat.onApplyWindowInsets(view, result)
    }

    /**
     * Returns target as an App and throws naming the property while it is still null; toString for
     * kind 25 reports the same two states.
     */
    override fun a(thisRef: Any?, property: pn.u_2): Any? {
        val app = target as App?
        if (app == null) {
            throw IllegalStateException("Property " + property.name + " should be initialized before get.")
        }
        return app
    }

    /**
     * Calls source.B.b() first and only then reads source.U, so an error stored in U by the time
     * that call returns is rethrown here.
     */
    override fun b() {
        val source = target as f_2
        source.B.b()
        val error = source.U
        if (error != null) {
            throw error
        }
    }

    /**
     * Calls drawer.b(view) and reports the view handled only when k1.f_2.j(view) holds and
     * drawer.f(view) is not 2; otherwise returns false and does nothing.
     */
    override fun c(view: View): Boolean {
        val drawer = target as k1.f_2
        if (k1.f_2.j(view) && drawer.f(view) != 2) {
            drawer.b(view)
            return true
        }
        return false
    }

    /**
     * Logs under the Fresco tag the identity hashes of this holder and of the reference in hex,
     * the class of the held value or a placeholder when it is null, and the stack trace, or an
     * empty string when no error was given.
     */
    override fun d(reference: q8.d_2, error: Throwable?) {
        target as sj.b_2
        val value = reference.a()
        val typeName = if (value != null) value.javaClass.name else "<value is null>"
        n8.a_2.s(
            "Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", System.identityHashCode(this),
            System.identityHashCode(reference), typeName, if (error == null) "" else Log.getStackTraceString(error)
        )
    }

    /**
     * UnsafeAllocator makes the instance without running any constructor, so field initialisers do
     * not run and fields keep JVM defaults (null, 0, false); any failure is rethrown with the
     * cause and a hint about registering a creator.
     */
    override fun construct(): Any? {
        val type = target as Class<*>
        try {
            return UnsafeAllocator.INSTANCE.newInstance(type)
        } catch (e: Exception) {
            throw RuntimeException(
                "Unable to create instance of " + type
                        + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                e
            )
        }
    }

    override fun f(): Type {
        return target as Type
    }

    /**
     * Runs one event through the hub: every processor in eventHub.e rewrites it in turn, responses
     * are paired with waiting listeners, every container in eventHub.c receives the result, and
     * events with a mask may be recorded in history. The return value is always true.
     */
    override fun g(item: Any?): Boolean {
        val event = item as Event
        // Held in a Ref so the predicate built below sees the fully processed event rather than
        // the original one.
        val processedEvent = Ref.ObjectRef<Any?>()
        processedEvent.element = event
        val eventHub = target as h6.j
        val iterator = eventHub.e.iterator()
        while (iterator.hasNext()) {
            // Chained: with processors P1 then P2, event E becomes P2(P1(E)); with no processors
            // the original event goes through unchanged.
            processedEvent.element = (iterator.next() as h6.l_2).a(processedEvent.element as Event)
        }
        // Response events are handed to the listeners waiting for them
        if ((processedEvent.element as Event).g != null) {
            val responseListeners = eventHub.d
            val predicate = s_2(processedEvent, 4)
            val matchedListeners = ArrayList<Any?>()
            // matchedListeners starts empty and is filled through w0_2 while eventHub.d is scanned
            // with the predicate; the list and the processed event are then handed to eventHub.e
            // together.
            val filter = w0_2(matchedListeners, predicate)
            vm.r_2.b0(responseListeners, filter, true)
            eventHub.e(fj.r_2(8, matchedListeners, processedEvent))
        }
        // Containers receive the processed event, not the one passed in.
        for (container in eventHub.c.values as Iterable<h6.m_2>) {
            container.h.b(processedEvent.element as Event)
        }
        // Logs only when the configured level is DEBUG or later in the LoggingMode order; the
        // number printed comes from the original event while the text shows the processed one.
        if (p6.f_2.a.compareTo(LoggingMode.DEBUG) >= 0) {
            p6.f_2.a(
                "MobileCore", "EventHub",
                "Dispatched Event #" + eventHub.g(event) + " to extensions after processing rules - ("
                        + (processedEvent.element as Event) + ")"
            )
        }
        val dispatched = processedEvent.element as Event
        val mask = dispatched.h
        if (mask != null) {
            val eventHistory: n5.g_2? = eventHub.m
            if (eventHistory != null) {
                // A hash of 0 is treated as unrecordable and only produces a log; any other hash
                // is handed to the executor in i6.b_2.a together with the history object.
                val hash = j6.e_2.c(dispatched.e, mask)
                if (hash == 0L) {
                    p6.f_2.c(
                        "MobileCore", "AndroidEventHistory",
                        "The event with name \"" + dispatched.a + "\" has a fnv1a hash equal to 0. The event will not be recorded."
                    )
                } else {
                    i6.b_2.a.submit(i6.a_2(eventHistory, hash))
                }
            }
        }
        return true
    }

    override fun h() {
        target as sj.b_2
    }

    /**
     * Picks a decoder by the image format. Format a becomes a bitmap from decoder.d, c needs both
     * dimensions set, and c, j and m go to decoders a, b and c when those are present. c and j
     * fall back to decoder.d, while m returns null. w9.c_2.c is rejected, and any other format
     * goes to decoder.d.
     */
    override fun j(encodedImage: ka.i_2, length: Int, qualityInfo: ka.m_2, options: ea.b_2): ka.c_2? {
        encodedImage.v()
        val format = encodedImage.b
        val decoder = target as c9.b_2
        val disabled = false
        val colorSpace: ColorSpace?
        if (disabled) {
            encodedImage.v()
            colorSpace = encodedImage.j_2
        } else {
            colorSpace = null
        }
        if (format == w9.b_2.a) {
            val bitmapRef = (decoder.d as na.b_2).a(encodedImage, options.a, length, colorSpace)
            val image: ka.a_2
            try {
                encodedImage.v()
                val width = encodedImage.c
                encodedImage.v()
                val height = encodedImage.d
                image = ka.g_2(bitmapRef, qualityInfo, width, height)
                // The flag is written only when the key set ka.a_2.c lists "is_rounded".
                if (ka.a_2.c.contains("is_rounded")) {
                    image.a.put("is_rounded", disabled)
                }
            } catch (e: Throwable) {
                // The bitmap reference is released before the original error is rethrown; on
                // success the local reference is closed once the image has been built.
                q8.b_2.k(bitmapRef)
                throw e
            }
            bitmapRef.close()
            return image
        }
        if (format == w9.b_2.c) {
            encodedImage.v()
            // Both e and f must differ from -1; if either equals it, the method throws
            // DecodeException before any decoder is tried.
            if (encodedImage.e != -1) {
                encodedImage.v()
                if (encodedImage.f != -1) {
                    val gifDecoder = decoder.a as ia.a_2?
                    if (gifDecoder != null) {
                        return gifDecoder.j(encodedImage, length, qualityInfo, options)
                    }
                    return decoder.d(encodedImage, options)
                }
            }
            throw DecodeException("image width or height is incorrect", encodedImage)
        }
        if (format == w9.b_2.j) {
            val webpDecoder = decoder.b as ia.a_2?
            if (webpDecoder != null) {
                return webpDecoder.j(encodedImage, length, qualityInfo, options)
            }
            return decoder.d(encodedImage, options)
        }
        if (format == w9.b_2.m) {
            val xmlDecoder = decoder.c as ia.a_2?
            if (xmlDecoder != null) {
                return xmlDecoder.j(encodedImage, length, qualityInfo, options)
            }
            // This format has no fallback decoder, so without decoder.c the result is null.
            return null
        }
        if (format == w9.c_2.c) {
            throw DecodeException("unknown image format", encodedImage)
        }
        // Reached by every format not matched above.
        return decoder.d(encodedImage, options)
    }

    /**
     * Forwards the click with the same position and view to the list's itemClickListener, and does
     * nothing when none is set.
     */
    override fun onStoreClick(position: Int, view: View) {
        val listView = target as PromoteStoreListView
        val listener = listView.itemClickListener
        if (listener != null) {
            listener.onStoreClick(position, view)
        }
        val stores = listView.stores
        if (stores != null) {
            stores.size
        }
    }

    /**
     * Builds gs.g_2 from the job, passes job.Y an n5.g_2 wrapping that result with 16, and returns
     * the same result.
     */
    override fun l(job: gs.u_2): Any? {
        val result = gs.g_2(job)
        job.Y(n5.g_2(result, 16))
        return result
    }

    /**
     * kind 1 handles the coupon popup, returning true when a CouponMenuState is found and false
     * otherwise. Any other kind handles the bottom navigation: it returns false with no listener,
     * true when the current item is reselected while fragments exist, and false after switching
     * tabs.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        var handled = true
        when (kind) {
            1 -> {
                // The popup's tag carries the state; without it, nothing is logged and false is
                // returned.
                val state = (target as ListPopup).tag as CouponMenuState?
                if (state != null) {
                    val coupon = state.coupon as GetECouponTicketsResponse.Ecoupon
                    val adapter = state.adapter as EcouponTicketsAdapter
                    // The label depends on coupon.isStick, and the adapter's stickCallback then
                    // receives the coupon; a null callback is skipped.
                    Analytics.logEvent(
                        "Modification", "CLICK", "button",
                        if (coupon.isStick) "\u512a\u60e0\u5238_\u66f4\u591a_\u91d8\u9078"
                        else "\u512a\u60e0\u5238_\u66f4\u591a_\u53d6\u6d88\u91d8\u9078", null, null, null, 0, null,
                        null, null, 4080
                    )
                    val stickCallback = adapter.stickCallback
                    if (stickCallback != null) {
                        stickCallback.invoke(coupon)
                    }
                } else {
                    handled = false
                }
                return handled
            }
            else -> {
                val navigationBar = target as qh.e_2
                ei.q_2.`access$000`(navigationBar)
                if (navigationBar.selectedListener != null) {
                    val activity = navigationBar.selectedListener as MainActivity
                    val mobileStoreFragment = activity.mobileStoreFragment
                    val memberFragment = activity.memberFragment
                    val discoverFragment = activity.discoverFragment
                    val lifeFragment = activity.lifeFragment
                    val mainFragment = activity.mainFragment
                    // When the list from supportFragmentManager.c.f() is empty, the click events
                    // below are not logged and even a reselected item runs its full branch.
                    val noFragments = activity.supportFragmentManager.c.f().isEmpty()
                    var endDate: String? = null
                    val binding = activity.binding
                    val selectedByListener: Boolean
                    // Reselecting the item already shown while fragments exist skips all work and
                    // returns true.
                    if ((binding.f as CustomBottomNavigation).selectedItemId == item.itemId && !noFragments) {
                        selectedByListener = false
                    } else {
                        val itemId = item.itemId
                        // Each branch logs the click unless noFragments is true, stores the tab
                        // index, shows the fragment and records the tab name. The indexes are home
                        // 0, phone 1, life 2, discovery 3, member 4 and taste 5.
                        if (itemId == R.id.navigation_home) {
                            if (!noFragments) {
                                Analytics.logEvent(
                                    "Telecom", "CLICK", "button", "\u96fb\u4fe1\u670d\u52d9", null, null, null,
                                    0, null, null, null, 2032
                                )
                            }
                            AppState.tabPosition = 0
                            FragmentSwitcher.show(activity, mainFragment.value as MainFragment)
                            val fragment = mainFragment.value as MainFragment
                            fragment.trackingCode()
                            fragment.refresh()
                            activity.setCurrentTab("telecom")
                        } else if (itemId == R.id.navigation_life) {
                            if (!noFragments) {
                                Analytics.logEvent(
                                    "Life", "CLICK", "button", "\u5fc3\u751f\u6d3b", null, null, null, 0, null,
                                    null, null, 2032
                                )
                            }
                            AppState.tabPosition = 2
                            FragmentSwitcher.show(activity, lifeFragment.value as LifeFragment)
                            val fragment = lifeFragment.value as LifeFragment
                            Analytics.logScreen("All_Life", null)
                            fragment.refresh()
                            val accountMenu = activity.accountMenuViewModel
                            if (accountMenu != null) {
                                accountMenu.onLifeTabShown()
                            }
                            activity.setCurrentTab("life")
                            // After refreshing and loading products, a product already chosen in
                            // circleViewModel is opened straight away.
                            val circle = activity.circleViewModel
                            if (circle != null) {
                                circle.refresh()
                                circle.loadProducts()
                                val product = circle.selectedProduct.value as CirclePageResponse.Data.CategoryProduct?
                                if (product != null) {
                                    activity.openCategoryProduct(product)
                                }
                            }
                        } else if (itemId == R.id.navigation_discovery) {
                            if (!noFragments) {
                                Analytics.logEvent(
                                    "Discovery", "CLICK", "button", "\u5fc3\u767c\u73fe", null, null, null, 0,
                                    null, null, null, 2032
                                )
                            }
                            AppState.tabPosition = 3
                            FragmentSwitcher.show(activity, discoverFragment.value as HeartDiscoverFragment)
                            (discoverFragment.value as HeartDiscoverFragment).trackingCode()
                            activity.setCurrentTab("discovery")
                        } else if (itemId == R.id.navigation_member) {
                            if (!noFragments) {
                                Analytics.logEvent(
                                    "member", "CLICK", "button", "\u6703\u54e1", null, null, null, 0, null,
                                    null, null, 2032
                                )
                            }
                            AppState.tabPosition = 4
                            FragmentSwitcher.show(activity, memberFragment.value as MemberFragment)
                            memberFragment.value as MemberFragment
                            Analytics.logScreen("All_Member", null)
                            val accountMenu = activity.accountMenuViewModel
                            if (accountMenu != null) {
                                accountMenu.onMemberTabShown()
                            }
                            activity.setCurrentTab("member")
                        } else if (itemId == R.id.navigation_phone) {
                            if (!noFragments) {
                                Analytics.logEvent(
                                    "Phone", "CLICK", "tab", "\u7a7a\u6a5f\u914d\u4ef6", null, null, null, 0,
                                    null, null, null, 2032
                                )
                            }
                            AppState.tabPosition = 1
                            FragmentSwitcher.show(activity, mobileStoreFragment.value as MobileStoreFragment)
                            mobileStoreFragment.value as MobileStoreFragment
                            Analytics.logScreen("All_Phone", null)
                            activity.setCurrentTab("phone")
                        } else if (itemId == R.id.navigation_taste) {
                            AppState.tabPosition = 5
                            // The first selection only creates the fragment; later selections
                            // reload it with the campaign url when forceRedirect is true and a url
                            // exists.
                            if (activity.tasteWebFragment == null) {
                                activity.tasteWebFragment = TasteWebFragment()
                            } else {
                                val eating = AppState.appUpdate?.eating
                                val forceRedirect = if (eating != null) eating.forceRedirect == true else false
                                if (forceRedirect) {
                                    val url = AppState.appUpdate?.eating?.url
                                    if (url != null) {
                                        val fragment = activity.tasteWebFragment
                                        if (fragment != null) {
                                            fragment.loadUrl(url)
                                        }
                                    }
                                }
                            }
                            val fragment = activity.tasteWebFragment
                            // When tasteWebFragment is still null, a new fragment is shown but not
                            // stored on the activity.
                            FragmentSwitcher.show(activity, if (fragment == null) TasteWebFragment() else fragment)
                            activity.setCurrentTab("taste")
                        }
                        val badgeViewModel = activity.tabBadgeViewModel
                        if (badgeViewModel != null) {
                            val selectedId = item.itemId
                            // With area "life", start S and end E the key is "life_S_E"; without a
                            // campaign each part is the text "null", giving "null_null_null".
                            val area = AppState.appUpdate?.tabBarBadgeCampaign?.area?.lowercase(Locale.ROOT)
                            val startDate = AppState.appUpdate?.tabBarBadgeCampaign?.startDate
                            val campaign = AppState.appUpdate?.tabBarBadgeCampaign
                            if (campaign != null) {
                                endDate = campaign.endDate
                            }
                            val badgeItemId = TabBadgeViewModel.menuItemIdFor(area)
                            val badgeKey = area + "_" + startDate + "_" + endDate
                            // The badge is shown once per campaign period
                            if (badgeItemId != null && selectedId == badgeItemId.toInt()) {
                                val provider = App.provider
                                val seenKey = Preferences.getString(provider.context(), "td")
                                // A missing stored key counts as "", which never equals badgeKey
                                // because the key always contains underscores.
                                if ((seenKey ?: "") != badgeKey) {
                                    Preferences.putString(provider.context(), "td", badgeKey)
                                    badgeViewModel.badgeUpdates.postValue(TabBadge(4, badgeItemId))
                                }
                            }
                        }
                        // Saved after every switch; an item id matching no branch leaves the
                        // previous tab index and saves that again.
                        Preferences.putInt(activity, "BottomTabPosition", AppState.tabPosition)
                        selectedByListener = true
                    }
                    if (!selectedByListener) {
                        return handled
                    }
                }
                // Reached when there is no selected listener, or after a tab switch has been
                // handled.
                return false
            }
        }
    }

    override fun s(item: Any?) {
        item as h8.a_2
        target as da.m_2
    }

    override fun t(item: Any?) {
        item as h8.a_2
        target as da.m_2
    }

    /**
     * Only kind 25 gets the NotNullProperty description, which reports the value or that it is not
     * initialized yet; every other kind uses the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            25 -> {
                val app = target as App?
                return "NotNullProperty(" + (if (app != null) "value=" + app else "value not initialized yet") + ')'
            }
            else -> return super.toString()
        }
    }
}
