/*
 * Reacts to receipt login state events by updating the home fragment's views. Kinds 0 to 2 each
 * unwrap a single-use event and stop when it yields nothing. They then cast it to
 * ReceiptLoginState, show the loading overlay only while the state is Loading, and react to their
 * own set of states. The fallback kind is handed to a dialog as a callback and pops the back
 * stack. The binding is force-unwrapped, so kinds 0 to 2 must only run while the fragment's view
 * exists.
 */
package app.receipt

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AppUiHelper
import app.callbacks.RegisterReceiptBinding
import app.config.AppUtils
import app.config.SessionState
import app.config.SingleUseValue
import state.Awarded
import state.ExistingUser
import state.Loading
import state.NewUser
import state.ReceiptLoginState
import state.TandCAccepted
import state.TandCRejected
import state.TandCText
import state.UnknownUser
import com.pelvotec.R
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.tandc.FridayWalletTandCFragment

// kind selects which state stream is handled; any other value pops the back stack
class ReceiptStateObserver(private val fragment: ReceiptHomeFragment, private val kind: Int):
        Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The nullable cast lets a null emission through. When it, or what take() returns,
                // is null, the handler returns before touching any view.
                val event = arg as SingleUseValue<*>?
                val unwrapped = event?.take() ?: return
                val state = unwrapped as ReceiptLoginState
                val homeBinding = fragment.binding
                val progress = homeBinding!!.loadingLayout
                val progressContainer = progress.root
                // The overlay check runs before any state branch, so every other state, including
                // ones no branch handles, hides the overlay.
                val visibleFlag = if (state == Loading) View.VISIBLE else View.GONE
                progressContainer.visibility = visibleFlag
                val fragmentHost = fragment
                // The handler is built on every event but attached only when the terms are not yet
                // checked. In that case the terms screen's home click reaches
                // RegisterReceiptBinding with id 7.
                val refreshHandler = RegisterReceiptBinding(fragmentHost, 7)
                if (state is TandCText) {
                    val activity = fragment.requireActivity()
                    val tandcFragment = FridayWalletTandCFragment()
                    val args = Bundle()
                    args.putString("T_AND_C", state.text)
                    tandcFragment.arguments = args
                    val termsFlag = fragment.termsChecked
                    if (!termsFlag) {
                        tandcFragment.onHomeClick = refreshHandler
                    }
                    AppUtils.addFragment(activity, tandcFragment)
                }
            }
            1 -> {
                val event = arg as SingleUseValue<*>?
                val unwrapped = event?.take() ?: return
                val state = unwrapped as ReceiptLoginState
                val homeBinding = fragment.binding
                val progress = homeBinding!!.loadingLayout
                val progressContainer = progress.root
                val visibleFlag = if (state == Loading) View.VISIBLE else View.GONE
                progressContainer.visibility = visibleFlag
                if (state is Awarded) {
                    val homeBinding2 = fragment.binding
                    homeBinding2!!.giftView.background = ContextCompat.getDrawable(fragment.requireActivity(),
                            R.drawable.ic_tickets_gift_select
                    )
                } else if (state is TandCRejected) {
                    val context = fragment.context
                    if (context != null) {
                        // On first launch, the pinCache text is shown only when it is not empty,
                        // so an empty cache shows nothing. On later launches, a fixed generic
                        // error toast appears instead. Nothing shows while the fragment is
                        // detached.
                        if (SessionState.isFirstLaunch) {
                            if (SessionState.pinCache.length > 0) {
                                Toast.makeText(context, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, "糟糕，發生了一些突發狀況，請稍後再試。",
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            2 -> {
                val event = arg as SingleUseValue<*>?
                val unwrapped = event?.take() ?: return
                val state = unwrapped as ReceiptLoginState
                val homeBinding = fragment.binding
                val progress = homeBinding!!.loadingLayout
                val progressContainer = progress.root
                val visibleFlag = if (state == Loading) View.VISIBLE else View.GONE
                progressContainer.visibility = visibleFlag
                // ExistingUser passes false, and TandCAccepted below passes true, to
                // showHomeContent. Only these two states change the home content here.
                if (state is ExistingUser) {
                    val showLoggedIn = false
                    val showFalse = showLoggedIn
                    fragment.showHomeContent(showFalse)
                } else if (state is UnknownUser) {
                    val context = fragment.context
                    if (context != null) {
                        // The null check uses context, so requireContext cannot throw at this
                        // point. An observer of kind 3 is passed to the dialog, and kind 3 falls
                        // into the back-stack branch at the end.
                        AppUiHelper.showLogoutDialog(
                            fragment.requireContext(), "請稍後再試",
                            "糟糕，發生了一些突發狀況，請稍後再試。", null, null,
                            ReceiptStateObserver(
                                fragment,
                                3
                            ), null
                        )
                    }
                } else if (state is TandCRejected) {
                    // Same toast rules as in kind 1.
                    val context = fragment.context
                    if (context != null) {
                        if (SessionState.isFirstLaunch) {
                            if (SessionState.pinCache.length > 0) {
                                Toast.makeText(context, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, "糟糕，發生了一些突發狀況，請稍後再試。",
                                    Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else if (state is TandCAccepted) {
                    val showLoggedInFalse = true
                    fragment.showHomeContent(showLoggedInFalse)
                } else if (state is NewUser) {
                    val homeBinding2 = fragment.binding
                    val bannerBinding = homeBinding2!!.termsBanner
                    val bannerContainer = bannerBinding.root
                    // NewUser shows the terms banner and logs a screen view on each event it
                    // arrives in.
                    bannerContainer.visibility = View.VISIBLE
                    AppUiHelper.trackScreenView("All_Life_Invoice-T&C", null)
                }
            }
            else -> {
                // The argument must be a View for this cast to succeed. The pop is skipped when
                // the fragment has no activity.
                val btnView = arg as View
                val act = fragment.activity
                act?.supportFragmentManager?.popBackStack()
            }
        }
    }
}
