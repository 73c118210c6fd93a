/*
 * Reacts to the terms-and-conditions page's events: kind 0 reads a state from a SingleUseValue and
 * updates the loading panel, navigation, an error dialog, a toast or the terms banner to match it.
 * Any other kind pops the back stack.
 */
package app.payment

import android.view.View
import android.widget.Toast
import app.analytics.AppUiHelper
import app.config.SessionState
import app.config.SingleUseValue
import com.pelvotec.ui.paytaipei.PayTaipeiMainFragment
import state.TandCAccepted as TandCConfirmed
import state.Loading as TandCLoading
import state.ExistingUser as TandCNew
import state.UnknownUser as TandCRetry
import state.NewUser as TandCShowTerms
import state.ReceiptLoginState as TandCState
import state.TandCRejected as TandCToast

// Callbacks of PayTaipeiMainFragment; kind selects the action.
class MainFragmentCallback(private val kind: Int, private val fragment: PayTaipeiMainFragment): (Any?) -> Unit
{
    override fun invoke(p1: Any?)
    {
        when (kind)
        {
            // If p1 is null or take() returns null, nothing happens; otherwise the value must be a
            // TandCState or the cast throws.
            0 -> (p1 as SingleUseValue<*>?)?.take()?.let { state ->
                state as TandCState
                // Visibility is set before the when for every state, so the loading panel shows
                // only for TandCLoading and is hidden for all other states.
                fragment.binding!!.cardToolbar13.rootLayout.visibility =
                    if (state == TandCLoading) View.VISIBLE else View.GONE

                // TandCNew and TandCConfirmed both go on to handleLaunchArguments.
                when (state) {
                    is TandCNew -> PayTaipeiMainFragment.handleLaunchArguments(fragment)
                    is TandCRetry -> {
                        // The dialog's positive action pops the back stack, leaving the page.
                        AppUiHelper.showLogoutDialog(
                            context = fragment.requireContext(),
                            title = "請稍後再試",
                            message = "糟糕，發生了一些突發狀況，請稍後再試。",
                            onPositive = { fragment.requireActivity().supportFragmentManager.popBackStack() }
                        )
                    }
                    is TandCToast -> {
                        // A fragment without a context shows no toast.
                        fragment.context?.let { ctx ->
                            if (SessionState.isFirstLaunch) {
                                // On first launch, only a non-empty pinCache is shown, and an
                                // empty one shows nothing.
                                if (SessionState.pinCache.isNotEmpty()) {
                                    Toast.makeText(ctx, SessionState.pinCache, Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // Outside first launch, a fixed try-again message is shown instead
                                // of pinCache.
                                Toast.makeText(ctx, "糟糕，發生了一些突發狀況，請稍後再試。", Toast.LENGTH_SHORT).show()
                            }
                        }
                }
                    is TandCConfirmed -> PayTaipeiMainFragment.handleLaunchArguments(fragment)
                    is TandCShowTerms -> {
                        // TandCShowTerms reveals the terms banner and logs a screen view for it.
                        fragment.binding!!.cardBanner17.rootLayout.visibility = View.VISIBLE
                        AppUiHelper.trackScreenView("All_Life_Invoice-T&C", null)
                    }
                    // TandCLoading only shows the loading panel above.
                    else -> {}
                } }
            else -> {
                // Every kind except 0 ignores p1.
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
