/*
 * Hosts a React page: onViewCreated gives the root view a stable id, then adds a ReactPageFragment
 * into it through the parent fragment manager under RN_HOME_TAG. The options menu wires a
 * notification action, a chat service action and a badge driven by the activity-scoped
 * ContentViewModel's count. Screen data pushed through saveE2EScreenData reaches the
 * fragment-scoped ReactContainerViewModel, whose observer stores the page name and recommend mode
 * and then records a screen view. Hide and show changes are sent out as pause and resume events
 * prefixed with componentName.
 */
package com.pelvotec.reactnative.ui

import app.analytics.AppUiHelper
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.App
import com.pelvotec.emitEvent
import com.pelvotec.R
import com.pelvotec.reactnative.module.E2EScreenDataModel
import com.pelvotec.reactnative.module.ReactContainerViewModel
import com.pelvotec.ui.notification.NotificationFragment
import com.pelvotec.util.LogUtil
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import app.filter2.ClickBinder
import app.home.ContentViewModel
import com.pelvotec.ui.login.LoginNavigator
import app.web.WebLaunchHelper

class HeartDiscoverFragment : Fragment() {

    /**
     * Assigned only in handleE2EScreenDataOnChanged from onViewCreated; calling saveE2EScreenData
     * before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ReactContainerViewModel
    /**
     * Zero means no id has been assigned yet; the chosen id is saved in onSaveInstanceState so a
     * restored page stays in the same container.
     */
    private var viewId: Int = 0
    private var componentName: String? = ""
    private var title: String? = ""
    private var initProps: String? = ""

    /**
     * Written only by the screen-data observer and read by trackingCode.
     */
    private var pageName: String? = ""
    private var recommendMode: String? = ""

    /**
     * Set in onCreateOptionsMenu, so the count observer uses safe calls until the menu exists.
     */
    private var notifyBadge: TextView? = null
    private var notifyBadgeViewModel: ContentViewModel? = null

    companion object {
        const val RN_HOME_TAG = "ReactFragment_Home"
        const val COMPONENT_NAME = "COMPONENT_NAME"
        const val TITLE = "TITLE"
        const val INIT_PROPS = "INIT_PROPS"
        private const val VIEW_ID = "VIEW_ID"
        fun newInstance(
            componentName: String,
            title: String,
            initProps: String?,
        ): HeartDiscoverFragment {
            val fragment = HeartDiscoverFragment()
            val args = bundleOf(
                COMPONENT_NAME to componentName,
                TITLE to title
            )
            args.putString(INIT_PROPS, initProps)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * LiveData hands its latest value to a new observer, so a re-created view records the last
     * screen again.
     */
    private fun handleE2EScreenDataOnChanged() {
        viewModel = ViewModelProvider(this)[ReactContainerViewModel::class.java]
        viewModel.e2eScreenData.observe(viewLifecycleOwner) {
            this.pageName = it.screenPageName
            this.recommendMode = it.recommendMode
            trackingCode()
        }
    }

    private fun initViewModel() {
        // Scoped to the activity, so the count is shared with anything else that asks the
        // activity's provider for ContentViewModel.
        notifyBadgeViewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java)
        notifyBadgeViewModel?.let { vm ->
            vm.notifyBadgeCount?.observe(viewLifecycleOwner) { count ->
                if (count > 0) {
                    notifyBadge?.apply {
                        visibility = View.VISIBLE
                        text = count.toString()
                    }
                } else {
                    notifyBadge?.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_heart_discover, container, false)

        return rootView
    }

    /**
     * Called on show and hide transactions, not on the first add, so only later visibility changes
     * send pause or resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            this.pause()
        } else {
            this.resume()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handleE2EScreenDataOnChanged()

        val arguments = arguments
        // Without arguments the fields keep their empty defaults; a missing key gives null, which
        // the launch options turn into "".
        if (arguments != null) {
            this.componentName = arguments.getString(COMPONENT_NAME)
            this.title = arguments.getString(TITLE)
            this.initProps = arguments.getString(INIT_PROPS)
        }

        setHasOptionsMenu(true)
        initViewModel()
        // The registered component is always "main"; the requested component name, title and raw
        // props travel as launch options, and params may be null.
        val reactFragment = ReactPageFragment.Builder()
            .setComponentName("main")
            .setLaunchOptions(Bundle().apply {
                putString("componentName", componentName ?: "")
                putString("title", title ?: "")
                putString("params", initProps)
            })
            .build()
        // A stable id lets the child page be added into this root view, restored into it, and
        // found again by reactHostResume.
        viewId = savedInstanceState?.getInt(VIEW_ID, viewId) ?: viewId
        // No saved state, or no saved VIEW_ID, keeps the current value, and only a zero id gets a
        // newly generated one.
        if (viewId == 0) {
            viewId = View.generateViewId()
        }
        view.id = viewId
        view.setBackgroundColor(Color.WHITE)
        // Added to the parent manager under RN_HOME_TAG, so the page is not owned by this
        // fragment's child manager; a page the manager restored is not added again.
        if (parentFragmentManager.findFragmentByTag(RN_HOME_TAG) == null) {
            parentFragmentManager.commit {
                add(viewId, reactFragment, RN_HOME_TAG)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(VIEW_ID, viewId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items inflated by other menu owners so only main_menu's items show.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)
        menu.findItem(R.id.notification)?.actionView?.let { actionView ->
            ClickBinder.setOnClick({
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "\u901a\u77e5")
                // A non-empty access token opens the notification page; otherwise the user is sent
                // to login.
                if (SessionState.accessToken.isNotEmpty()) {
                    AppUtils.addFragment(requireActivity(), NotificationFragment())
                } else {
                    val activity = context as FragmentActivity
                    LoginNavigator.openLogin(activity)
                }
            }, actionView)
        }
        menu.findItem(R.id.service)?.actionView?.let { actionView ->
            ClickBinder.setOnClick({
                // The same service value is used as the tracking extra and to build the web page.
                val serviceType = ServiceType.SERVICE_CHAT
                AppUiHelper.trackClickEvent("Other", "CLICK", "button", "\u5ba2\u670d", serviceType.value)
                AppUtils.addFragment(requireActivity(), WebLaunchHelper.createWebFragment(serviceType.value))
            }, actionView)
        }

        // Looked up after inflation, then refresh asks for a new count, which the observer
        // registered in initViewModel applies to this badge.
        notifyBadge = menu.findItem(R.id.notification)?.actionView?.findViewById(R.id.notify_badge)
        notifyBadgeViewModel?.refresh()
    }

    fun pause() {
        // Kotlin string concatenation turns a null componentName into "null:pause".
        App.emitEvent(App.instance(), this.componentName + ":pause")
        LogUtil.i("ReelItem: native ${this.componentName}:pause")
    }

    fun reactHostResume() {
        // Looks up the page by its container id, which only works after onViewCreated assigns
        // viewId; anything other than a ReactPageFragment is ignored.
        val currentFragment = parentFragmentManager.findFragmentById(viewId)
        if (currentFragment is ReactPageFragment) {
            currentFragment.reactHostResume()
        }
    }

    fun resume() {
        App.emitEvent(App.instance(), this.componentName + ":resume")
        LogUtil.i("ReelItem: native ${this.componentName}:resume")
    }

    fun saveE2EScreenData(e2eScreenData: E2EScreenDataModel) {
        // The viewModel observer then updates pageName and recommendMode and calls trackingCode.
        viewModel.updateE2EScreenData(e2eScreenData)
    }

    fun trackingCode() {
        // A null or empty page name records nothing; a null recommendMode is passed through as is.
        if (!pageName.isNullOrEmpty()) {
            AppUiHelper.trackScreenView(pageName ?: "", recommendMode)
        }
    }
}
