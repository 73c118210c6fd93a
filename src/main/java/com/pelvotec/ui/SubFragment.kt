/*
 * Provides a base fragment that sets up the shared toolbar menu for each kind of sub page and
 * handles its home, support and search items. After the view is created it prepares the host
 * activity and turns on the options menu, so the framework then calls onCreateOptionsMenu. That
 * method picks one branch by the fragment's concrete type to show or hide items, tint icons and
 * sometimes swap the up arrow, then decides from the back stack depth whether the home item
 * appears. onOptionsItemSelected tracks each handled click, then pops the back stack or adds a new
 * fragment through the activity. Loading indicators are driven only when the host is a
 * MainActivity.
 */
package com.pelvotec.ui

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.AppUiHelper
import app.config.addFragment
import app.config.ServiceType
import app.config.SessionState
import app.config.tintMenuIcons
import app.web.WebLaunchHelper
import com.pelvotec.R
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.reactnative.ui.SearchReactContainerFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.element.QRCodeBarCodeFragment
import com.pelvotec.ui.product.ProductFragment
import com.pelvotec.ui.voicecommand.VoiceCommandFragment
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import com.pelvotec.ui.web.WebFragment
import androidx.appcompat.app.AppCompatActivity as CoinHost
import util.ActivityUtils

/**
 * Subclasses supply a title and tracking hook, and inherit the menu setup and item handling below.
 */
abstract class SubFragment : Fragment() {
    abstract fun actionTitle(): String?
    abstract fun trackingCode()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast skips prepare when the fragment's context is not an Activity, for example
        // after the fragment is detached and context is null.
        val activity = context as? Activity
        if (activity != null) {
            ActivityUtils.prepare(activity)
        }
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    /**
     * Does nothing when the fragment is detached, because activity is then null, or when the host
     * is any activity other than MainActivity.
     */
    fun dismissLoadingView() {
        val activity = activity
        if (activity is MainActivity) {
            activity.hideLoading()
        }
    }

    /**
     * Counterpart of dismissLoadingView, with the same rule that only a MainActivity host is
     * affected.
     */
    fun showLoadingView() {
        val activity = activity
        if (activity is MainActivity) {
            activity.showLoading()
        }
    }

    /**
     * The type checks run in order and only the first match runs, so a fragment that is an
     * instance of more than one listed class gets the earlier branch. Items that a branch does not
     * mention keep whatever visibility they already had.
     */
    open override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Stays false unless the back stack check at the end finds at least two entries.
        var isDecoration = false
        if (this is WebFragment) {
            // findItem returns null for an id that is not in the inflated menu, so every lookup is
            // null checked and a missing item is skipped.
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val closeButton = menu.findItem(R.id.close)
            if (closeButton != null) {
                // Web pages show the close item and hide every other item listed here.
                closeButton.isVisible = true
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)
        } else if (this is VoiceCommandFragment) {
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val closeButton = menu.findItem(R.id.close)
            if (closeButton != null) {
                closeButton.isVisible = true
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            // Voice command pages use the same visibility as web pages but tint icons white
            // instead of black.
            tintMenuIcons(this, menu, android.R.color.white)
        } else if (this is ProductFragment) {
            // Product pages leave service, subService and close untouched, so those items keep any
            // visibility they already had.
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.white)

            // Only an AppCompatActivity host has a support action bar, and a host without one
            // skips this step. The white up arrow matches the white tint above.
            val activity = activity
            val host = activity as? CoinHost
            if (host != null) {
                val adapter = host.supportActionBar
                if (adapter != null) {
                    adapter.setHomeAsUpIndicator(R.drawable.ic_action_left_white)
                }
            }
        } else if (this is QRCodeBarCodeFragment) {
            // Same as the web branch, except that close is left as it was instead of being shown.
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)
        } else if (this is ChoosePayMethodFragment) {
            // Only subService stays visible here, and close is hidden outright.
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = true
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val closeButton = menu.findItem(R.id.close)
            if (closeButton != null) {
                closeButton.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)
        } else if (this is HeartDiscoverWebFragment) {
            // Same visibility and black tint as the pay method branch.
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = true
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val closeButton = menu.findItem(R.id.close)
            if (closeButton != null) {
                closeButton.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)
        } else if (this is SearchReactContainerFragment) {
            // This is the only branch that shows the search item, and it keeps subService visible
            // alongside it.
            val supportButton = menu.findItem(R.id.service)
            if (supportButton != null) {
                supportButton.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = true
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = true
            }
            val button = menu.findItem(R.id.notification)
            if (button != null) {
                button.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)
        } else {
            // Fallback for every other subclass: subService is visible, close is untouched, and
            // the default up arrow is set, replacing any white arrow the product branch set on the
            // shared action bar.
            val button = menu.findItem(R.id.service)
            if (button != null) {
                button.isVisible = false
            }
            val subSupportButton = menu.findItem(R.id.subService)
            if (subSupportButton != null) {
                subSupportButton.isVisible = true
            }
            val notificationButton = menu.findItem(R.id.notification)
            if (notificationButton != null) {
                notificationButton.isVisible = false
            }
            val searchButton = menu.findItem(R.id.search)
            if (searchButton != null) {
                searchButton.isVisible = false
            }
            val torrolioButton = menu.findItem(R.id.menu_f_coin)
            if (torrolioButton != null) {
                torrolioButton.isVisible = false
            }
            tintMenuIcons(this, menu, android.R.color.black)

            val activity = activity
            val host = activity as? CoinHost
            if (host != null) {
                val adapter = host.supportActionBar
                if (adapter != null) {
                    adapter.setHomeAsUpIndicator(R.drawable.ic_action_left)
                }
            }
        }

        // The home button is only offered when there are at least two pages on the back stack
        if (this !is WebFragment && this !is QRCodeBarCodeFragment) {
            // This check runs after every branch above, so it overrides any home visibility those
            // branches might imply.
            val backHomeButton = menu.findItem(R.id.home)
            if (backHomeButton != null) {
                // For example one back stack entry leaves home hidden, while two or more entries
                // show it.
                if (parentFragmentManager.backStackEntryCount >= 2) {
                    isDecoration = true
                }
                backHomeButton.isVisible = isDecoration
            }
        } else {
            // Web and QR pages always hide home, whatever the stack depth.
            val backHomeButton = menu.findItem(R.id.home)
            if (backHomeButton != null) {
                backHomeButton.isVisible = false
            }
        }
    }

    /**
     * Every case falls through to the super call, so the result is whatever the base Fragment
     * returns, whichever item matched.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.home -> {
                AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", "Home")
                // The count is read once from parentFragmentManager, but the pops go to the
                // activity's supportFragmentManager. These are the same manager only when this
                // fragment is added directly to the activity.
                val count = parentFragmentManager.backStackEntryCount
                // Pop once per back stack entry to return to the first page
                for (i: Int in 0 until count) {
                    val activity = activity
                    if (activity != null) {
                        val manager = activity.supportFragmentManager
                        manager?.popBackStack()
                    }
                }
            }
            R.id.subService -> {
                // The click is tracked before the activity check, so it is recorded even when
                // nothing opens.
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "客服",
                    ServiceType.SERVICE_CHAT.value
                )
                val activity = activity
                if (activity != null) {
                    // The web page is built from the same SERVICE_CHAT value that was passed to
                    // tracking.
                    activity.addFragment(WebLaunchHelper.createWebFragment(ServiceType.SERVICE_CHAT.value))
                }
            }
            R.id.search -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "搜尋")
                // The click is already tracked at this point, whether or not a filter is found.
                val type = SessionState.resolvePaidType(SessionState)
                // The search page is filtered by the paid type of the current session
                val query = when (type.ordinal) {
                    1 -> "{\"paidType\":\"postpaid\"}"
                    2 -> "{\"paidType\":\"prepaid\"}"
                    3 -> "{\"paidType\":\"nonfet\"}"
                    else -> null
                }
                if (query != null) {
                    val activity = activity
                    if (activity != null){
                        // The arguments passed are the screen name, the title and the JSON filter
                        // string built above.
                        activity.addFragment(ReactContainerFragment.newInstance("TelecomSearchListsRevamp", "搜尋", query))
                    }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the MainActivity loading view whenever the fragment leaves the foreground, so an
     * indicator shown by showLoadingView does not stay over the next page.
     */
    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity is MainActivity) {
            activity.hideLoading()
        }
    }
}
