package com.pelvotec.ui

import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.snackbar.Snackbar
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.home.ContentViewModel
import app.home.ContractViewModel
import app.life.LifeTabViewModel
import app.member.AccountMenuViewModel
import app.prize.PrizeViewModel
import app.tasks.MainActivityStartupTask
import app.tasks.LoginFlowTask
import app.tasks.CoroutineTask
import app.tasks.FragmentBackStackListener
import app.tasks.NetworkStateCallback
import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import app.web.WebLaunchHelper
import app.config.addFragment
import app.dispatch.TaskReceiver
import app.life.FirstPageLoader
import app.map.BrandType
import app.navigation.WebNavigator
import androidx.lifecycle.viewModelScope
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.gson.Gson
import com.pelvotec.R
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.element.FullScreenCampaignDialog
import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.ui.notification.NotificationItem
import com.pelvotec.ui.service.ServiceFragment
import java.util.Locale

/**
 * The main screen: a content area and the bottom tabs (home/telecom, phone, life, discovery, member,
 * taste). Each tab shows its fragment; a tab whose fragment class is not in this build is left off
 * the bar.
 */
class MainActivity : BaseActivity(), NavigationBarView.OnItemSelectedListener {

    /** The screen's views: [b] the content area, [f] the bottom navigation bar. */
    class Binding(@JvmField val b: View, @JvmField val f: BottomNavigationView)

    lateinit var binding: Binding

    /** The name of the shown tab: telecom, phone, life, discovery, member or taste. */
    var selectedTabName: String? = null
        private set

    val mainFragment = lazy { tabFragment(R.id.navigation_home) }
    val mobileStoreFragment = lazy { tabFragment(R.id.navigation_phone) }
    val lifeFragment = lazy { tabFragment(R.id.navigation_life) }
    val discoverFragment = lazy { tabFragment(R.id.navigation_discovery) }
    val memberFragment = lazy { tabFragment(R.id.navigation_member) }
    var tasteWebFragment: Fragment? = null

    /** The activity-scoped view models, set by the startup (MainActivityStartupTask step 1). */
    var contentViewModel: ContentViewModel? = null
    var accountViewModel: ContractViewModel? = null
    var memberViewModel: AccountMenuViewModel? = null
    var homeViewModel: LifeTabViewModel? = null

    /** Recounts the unread notifications when a push is stored (the in-app broadcast com.pelvotec.PUSH). */
    private val pushReceiver = TaskReceiver(this, 1)

    /** The daily sign-in prize; its answer is shown by BlockingStepRunnable step 6. */
    var searchViewModel: PrizeViewModel? = null

    /** The no-network snackbar while it shows (LoginFlowTask step 2); dismissed when the network returns. */
    var eventTracker: Snackbar? = null

    /** The wait before the no-network snackbar (LoginFlowTask step 2); cancelled when the network returns. */
    var loadJob: Job? = null

    /** Tells this screen of a lost or returned network (NetworkStateCallback index 0). */
    private val networkCallback = NetworkStateCallback(0, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        binding = Binding(findViewById(R.id.container), findViewById(R.id.nav_view))
        val menu = binding.f.menu
        // The discovery tab stays off the bar: the app's links open the taste tab for "discovery"
        // (SuperWebViewClient's opentab), and Material 1.4.0's bar measures at most five items.
        for (tab in TABS) {
            if (menu.size() < binding.f.maxItemCount && tab.id != R.id.navigation_discovery && isInBuild(tab.fragmentClass)) {
                menu.add(0, tab.id, menu.size(), tab.label).setIcon(R.drawable.ic_tab)
            }
        }
        binding.f.setOnItemSelectedListener(this)
        // The startup steps: the view models, the life tab with the launch intent, the member data,
        // the guide, then the push registration.
        for (step in 1..5) MainActivityStartupTask(step, this).run()
        // The home action bar (what TaskRunnable kind 1 runs; that merged class is not in the build).
        binding.b.post { AppUtils.setupHomeActionBar(this) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(pushReceiver, IntentFilter("com.pelvotec.PUSH"), RECEIVER_NOT_EXPORTED)
        else registerReceiver(pushReceiver, IntentFilter("com.pelvotec.PUSH"))
        val connectivity = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) connectivity.registerDefaultNetworkCallback(networkCallback)
        else connectivity.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(pushReceiver)
        (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(networkCallback)
    }

    /** The network was lost: the no-network snackbar shows after a short wait (LoginFlowTask step 2). */
    fun loadPushSession() {
        loadJob = lifecycleScope.launch { LoginFlowTask(2, this@MainActivity).run() }
    }

    /** Selects the tab at [index] (0 home, 1 phone, 2 life, 3 discovery, 4 member, 5 taste); [clearStack] first closes the screens opened over the tabs. */
    fun selectBottomTab(index: Int, clearStack: Boolean) {
        if (clearStack && supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        val id = TABS.getOrNull(index)?.id ?: return
        if (binding.f.menu.findItem(id) != null) binding.f.selectedItemId = id
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /** A launch's push (the extra "data", a notification item as JSON) or link opens what it names. */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val item = intent.getStringExtra("data")?.let { Gson().fromJson(it, NotificationItem::class.java) }
        val link = item?.openLink?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) } ?: intent.data
        if (link != null) handleDeeplink(item != null, link)
    }

    /**
     * Opens an app link (superapp://, from the widget, a push or a page): its first known key names
     * what opens. "opentab" selects the tab it names; openReceipt the e-invoice home, which goes on
     * to its login or records; openPayment the bill; opencategory/fetchcategory a life category's
     * see-more page; openproduct/fetchproduct a product of the life page; opencoinpage the coin
     * details; opentickets the tickets on the tab it names; openmap the store (or parking) map;
     * dailycheckin the daily sign-in. An http(s) link opens in the browser. [force] first closes
     * the screens opened over the tabs.
     */
    fun handleDeeplink(force: Boolean, uri: Uri?) {
        uri ?: return
        if (uri.scheme == "http" || uri.scheme == "https") return startActivity(Intent(Intent.ACTION_VIEW, uri))
        for (key in uri.queryParameterNames) {
            val value = uri.getQueryParameter(key).orEmpty()
            when (key.lowercase(Locale.ROOT)) {
                "opentab" -> when (value.lowercase(Locale.ROOT)) {
                    "telecom" -> selectBottomTab(0, force)
                    "phone" -> selectBottomTab(1, force)
                    "life" -> selectBottomTab(2, force)
                    "taste", "discovery" -> selectBottomTab(5, force)
                    "member" -> selectBottomTab(4, force)
                }
                "openreceipt" -> {
                    selectBottomTab(2, force)
                    addFragment(ReceiptHomeFragment().apply { arguments = Bundle().apply { putString("INTENT_ACTION", value) } })
                }
                "openpayment" -> addFragment(BillFragment().apply {
                    arguments = Bundle().apply {
                        putString("INVOICE_ID", null)
                        putSerializable("INFO_MODEL", null)
                        putSerializable("CUSTOMER_TYPE", null)
                    }
                })
                "opencategory", "fetchcategory" -> {
                    selectBottomTab(2, force)
                    WebNavigator.openCategory(this, value, null)
                }
                "openproduct", "fetchproduct" -> {
                    selectBottomTab(2, force)
                    if (value.isNotEmpty()) homeViewModel?.viewModelScope?.launch(Dispatchers.IO, block = FirstPageLoader(value, this, null))
                }
                "opencoinpage" -> {
                    selectBottomTab(4, force)
                    addFragment(TorroLioInfoFragment())
                }
                "opentickets" -> {
                    selectBottomTab(2, force)
                    addFragment(TicketsFragment().apply { arguments = Bundle().apply { putString("TAB_TAG", value) } })
                }
                "openmap" -> AppUtils.openMap(this, if (value == "parking") BrandType.parking else BrandType.fet_stores)
                "dailycheckin" -> {
                    selectBottomTab(2, force)
                    checkContractSigning()
                }
                else -> continue
            }
            return
        }
    }

    /**
     * A finished log-in (request 0; 102 by number, 111 an added account) shows the member as
     * [refreshAccounts] does. The scan (request 100) leads where its
     * link says: result 0, a link of the company's site, and 1, a file of its storage, through
     * [handleDeeplink]; 2, the fmc site, in the app's web page.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            0, 102, 111 -> if (resultCode == RESULT_OK) refreshAccounts()
            100 -> when (resultCode) {
                0, 1 -> handleDeeplink(true, data?.data)
                2 -> data?.data?.let { addFragment(WebLaunchHelper.createWebFragment(it.toString())) }
            }
        }
    }

    /** After a logout: the screens over the tabs close and the default tab shows again. */
    fun onLoggedOut(animate: Boolean) {
        if (animate) supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Startup step 0: the life tab, without the bottom bar of a logged-in user.
        MainActivityStartupTask(0, this).run()
    }

    /** After a logout from a screen over the tabs: the default tab shows again. */
    fun resetToHome() = selectBottomTab(DEFAULT_TAB_INDEX, true)

    fun showLoading() {
        AppUiHelper.showLoadingDialog(this)
    }

    fun hideLoading() = AppUiHelper.dismissLoadingDialog()

    fun showLoadingView() = showLoading()

    fun dismissLoadingView() = hideLoading()

    /** Reloads the member's data shown on the tabs: the coin balance and the member tab's page. */
    fun refreshMemberData() {
        memberViewModel?.refreshBalance()
        memberViewModel?.loadBirthdayCoupon()
    }

    /**
     * The most accurate last known location of the device's location providers ([enabledOnly]: only
     * the enabled ones), or null when none has one or the location permission is not granted.
     */
    fun getBestLocation(enabledOnly: Boolean): Location? {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        return manager.getProviders(enabledOnly).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.minByOrNull { it.accuracy }
    }

    /**
     * After a finished log-in or a change of the switch-account list (a switch signs in as another
     * number): the signed-in bar and the member's action bar (greeting, level, coins) are set up
     * again, and the main screen's data reloads, the accounts' contracts and the member data included
     * (CoroutineTask kind 1).
     */
    fun refreshAccounts() {
        FragmentBackStackListener(this).onBackStackChanged()
        AppUtils.setupHomeActionBar(this)
        lifecycleScope.launch(block = CoroutineTask(this, null, null, 1))
    }

    /**
     * The daily check-in (a web page's "dailycheckin" link): the day's sign-in prize is asked for
     * behind the loading dialog; the answer comes through [searchViewModel] (BlockingStepRunnable
     * step 6, CoroutineTask kind 2, which closes the dialog).
     */
    fun checkContractSigning() {
        val prize = searchViewModel ?: return
        showLoading()
        prize.loginForPrize()
    }

    /** The life tab's campaign: [product] shown in the full-screen campaign dialog. */
    fun showCampaignDialog(product: CirclePageResponse.Data.CategoryProduct?) {
        product ?: return
        val dialog = FullScreenCampaignDialog()
        dialog.arguments = Bundle().apply { putString("column-data", Gson().toJson(product)) }
        dialog.show(supportFragmentManager, "FullScreenCampaignDialog")
    }

    /** The customer-service button of a tab's menu: opens the service chat page. */
    fun menuButtonPressed() {
        val serviceUrl = ServiceType.SERVICE_CHAT.value
        AppUiHelper.trackClickEvent("Other", "CLICK", "button", "客服", serviceUrl)
        AppUtils.addFragment(this, WebLaunchHelper.createWebFragment(url = serviceUrl))
    }

    /** The notification button of a tab's menu: the notification list, or the login when logged out. */
    fun notificationListActivity() {
        AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "通知")
        if (SessionState.getAccessToken2().isNotEmpty()) {
            AppUtils.addFragment(this, NotificationFragment())
        } else {
            LoginActivity.openLogin(this)
        }
    }

    /**
     * Searches the services for [keyword]: the service list opens over the tabs with the keyword in
     * its search box, which filters the list.
     */
    fun searchServices(keyword: String) {
        val fragment = ServiceFragment.newInstance()
        AppUtils.addFragment(this, fragment)
        supportFragmentManager.executePendingTransactions()
        fragment.view?.findViewById<EditText>(R.id.search)?.setText(keyword)
    }

    /** Opens [fragment] over the tabs under [tag], on the back stack. */
    fun openSubFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
            .add(R.id.full_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    fun setCurrentTab(name: String) {
        selectedTabName = name
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val tab = TABS.firstOrNull { it.id == item.itemId } ?: return false
        val fragment = when (tab.id) {
            R.id.navigation_home -> mainFragment.value
            R.id.navigation_phone -> mobileStoreFragment.value
            R.id.navigation_life -> lifeFragment.value
            R.id.navigation_discovery -> discoverFragment.value
            R.id.navigation_member -> memberFragment.value
            else -> tasteWebFragment ?: tabFragment(tab.id).also { tasteWebFragment = it }
        }
        show(fragment)
        setCurrentTab(tab.name)
        getSharedPreferences("SharedPreferencesUtil", MODE_PRIVATE).edit().putInt("BottomTabPosition", TABS.indexOf(tab)).apply()
        return true
    }

    /** Shows [fragment] in the content area and hides the other tabs' fragments. */
    private fun show(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        for (other in supportFragmentManager.fragments) {
            if (other !== fragment && other.id == R.id.container) transaction.hide(other)
        }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.container, fragment, fragment.javaClass.simpleName)
        transaction.commitNow()
    }

    private fun tabFragment(id: Int): Fragment {
        val tab = TABS.first { it.id == id }
        supportFragmentManager.findFragmentByTag(tab.fragmentClass.substringAfterLast('.'))?.let { return it }
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, tab.fragmentClass).apply { arguments = tab.arguments }
    }

    private fun isInBuild(className: String) =
        try {
            Class.forName(className, false, classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }

    /** One bottom tab: its menu id, name, label and fragment (class and arguments, as the tab's factory makes it). */
    class Tab(val id: Int, val name: String, val label: Int, val fragmentClass: String, val arguments: Bundle? = null)

    companion object {
        const val DEFAULT_TAB_INDEX = 2

        /** In the order of the tab positions. */
        val TABS = listOf(
            Tab(R.id.navigation_home, "telecom", R.string.tab_telecom, "com.pelvotec.ui.main.MainFragment"),
            Tab(R.id.navigation_phone, "phone", R.string.tab_phone, "com.pelvotec.ui.mobilestore.MobileStoreFragment"),
            Tab(R.id.navigation_life, "life", R.string.tab_life, "com.pelvotec.ui.life.LifeFragment"),
            Tab(
                R.id.navigation_discovery, "discovery", R.string.tab_discovery, "com.pelvotec.reactnative.ui.HeartDiscoverFragment",
                Bundle().apply {
                    putString("COMPONENT_NAME", "HeartDiscoverVideo")
                    putString("TITLE", "心發現")
                    putString("INIT_PROPS", null)
                }
            ),
            Tab(R.id.navigation_member, "member", R.string.tab_member, "com.pelvotec.ui.member.MemberFragment"),
            Tab(R.id.navigation_taste, "taste", R.string.tab_taste, "com.pelvotec.ui.web.TasteWebFragment"),
        )
    }
}
