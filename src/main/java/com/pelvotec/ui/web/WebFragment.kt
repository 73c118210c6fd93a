/*
 * Hosts a WebView page set up from fragment arguments: a URL, a JSON CategoryProduct holding
 * layout options, a referral code, a script to run after each load, and an SSO method.
 * onViewCreated reads these arguments, starts a performance trace and builds three permission
 * requesters. It can also detect the network type behind a phone-state request, and then calls
 * setupWebView, which attaches the JavaScript bridge, view client and chrome client and loads the
 * referral-adjusted URL. The chrome client's permission hooks store a geolocation callback or
 * PermissionRequest in fields, and the requesters answer them once the user decides. onCreateView
 * must bind the views first, and the requesters must exist before setupWebView, because the chrome
 * client launches them.
 */
package com.pelvotec.ui.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.BuildConfig
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.component.web.SuperWebInterface
import com.pelvotec.component.web.SuperWebViewClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse.Data.CategoryProduct
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.product.data.WebviewBacBtnMode
import com.pelvotec.util.LogUtil
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.gson.Gson

import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import databinding.GiftConfirmBinding
import network.ConnectionType
import app.analytics.CookieHelper
import app.web.BoolDialog
import app.web.WebLaunchHelper
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Toolbar actions, lifecycle hooks and activity results all act on the same webView, so each path
 * assumes onCreateView has already assigned it.
 */
class WebFragment : SubFragment() {
    var url: String? = null
    private var categoryProduct: CategoryProduct? = null
    private var referralCode: CategoryProduct.ReferralCode? = null
    var webJs: String? = null
    private var ssoMethod: SsoMethodType = SsoMethodType.NONE
    /**
     * Only used for the chat service URL: the first close press opens the in-page survey and sets
     * this flag, and the second press leaves the page.
     */
    private var surveyOpened = false

    /**
     * Stored by the chrome client's location hook and answered by locationPermissionLauncher; it
     * is reset to null only on the granted path.
     */
    var geolocationCallback: GeolocationPermissions.Callback? = null

    var pendingCallback: Job? = null

    /**
     * When true, pressing the toolbar home button leaves the error dialog on screen instead of
     * hiding it.
     */
    var keepErrorDialog = false
    //webview permission
    lateinit var cameraPermissionLauncher: PermissionsRequester
    lateinit var locationPermissionLauncher: PermissionsRequester
    lateinit var audioPermissionLauncher: PermissionsRequester

    /**
     * The web page's permission request, held while a runtime permission dialog is open, so the
     * requester callbacks can grant or deny it afterwards.
     */
    var pendingPermissionRequest: PermissionRequest? = null

    /**
     * Both callbacks are passed into SuperWebInterface as values when setupWebView runs, so
     * assigning them after that call does not reach the bridge.
     */
    var webCallback: ((String) -> Unit)? = null
    var callback: (() -> Unit)? = null

    /**
     * Stays "unknown" unless the GET_PHONE_STATUS argument is true, in which case it becomes
     * "mobile" or "wifi" before the bridge is built with it.
     */
    var networkType: String = "unknown"

    lateinit var webView: WebView
    lateinit var progressMask: View
    lateinit var lottieProgress: LottieAnimationView
    lateinit var progressBar: ProgressBar
    lateinit var primaryText: TextView
    lateinit var secondaryText: TextView
    private lateinit var errorDialog: ConstraintLayout
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var binding: GiftConfirmBinding? = null
    /**
     * Started in onViewCreated; it is stopped there only on the early return for a missing URL.
     */
    var pageLoadTrace: Trace? = null

    /**
     * Runs script in the current page by loading a javascript: URL, so
     * evaluateJs("openSurveyPage()") loads "javascript:openSurveyPage()".
     */
    fun evaluateJs(js: String?) {
        webView.loadUrl("javascript:" + js)
    }

    override fun actionTitle(): String {
        return ""
    }

    override fun trackingCode() {

    }

    /**
     * WebView calls must run on the main thread, so this switches to Dispatchers.Main before
     * loading; a null url loads nothing.
     */
    private suspend fun loadUrlOnMain() {
        withContext(Dispatchers.Main) {
            url?.let { webView.loadUrl(it) }
        }
    }

    fun setupWebView() {
        // Takes the major part of the version name, so "3.12.0" splits into ["3","12","0"] and
        // gives "fet/3", which is appended to the default user agent after a space.
        val uAppendString = "fet/" + BuildConfig.VERSION_NAME.split(".").first()
        webView.settings.apply {
            javaScriptEnabled = true
            // An https page may not load http subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            userAgentString = userAgentString + " $uAppendString"
            useWideViewPort = true
            loadWithOverviewMode = true
            setGeolocationEnabled(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            domStorageEnabled = true
            defaultTextEncodingName = "utf-8"
            allowContentAccess = true
            allowFileAccess = true
            // Fixed at 100 so the page's text does not scale with the system font size.
            textZoom = 100
        }
        webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
        try {
            // Clears saved form entries and HTTP auth credentials from the shared WebView database
            // each time the page is set up; an exception is printed and setup carries on.
            WebViewDatabase.getInstance(activity)?.apply {
                if(hasFormData()){
                    clearFormData()
                }
                if(hasHttpAuthUsernamePassword()){
                    clearHttpAuthUsernamePassword()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (view?.context as MainActivity).supportActionBar?.apply {
            // The mask selects the home-as-up bit and the value 0 turns it off.
            setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP)
        }


        // Add JavaScript interface for callback
        val superWebInterface = SuperWebInterface(
            context,
            networkType,
            binding!!.webView,
            webCallback, callback
        )
        // Page scripts reach the bridge through the global name "android".
        webView.addJavascriptInterface(superWebInterface, "android")
        // After each page finishes, webJs is evaluated, and the value reported at page start is
        // passed to the bridge's setCurrentHost.
        webView.webViewClient = SuperWebViewClient(
            context,
            progressMask,
            lottieProgress,
            categoryProduct?.product_layout_options,
            ssoMethod,
            webFinished = {
                evaluateJs(webJs)
            },
            pageStartFun = {
                superWebInterface.setCurrentHost(it)
            }
        )

        // The location hook keeps the WebView's callback and the microphone hook keeps the
        // PermissionRequest before launching a requester, so the requester outcome can answer the
        // page.
        webView.webChromeClient = SuperWebChromeClient(
            context,
            progressBar,
            locationPermissionCallback = { callback ->
                geolocationCallback = callback
                locationPermissionLauncher.launch()
            },
            cameraPermissionCallback = {
                cameraPermissionLauncher.launch()
            },
            microphonePermissionCallback = { permissionRequest ->
                pendingPermissionRequest = permissionRequest
                audioPermissionLauncher.launch()
            }
        )

        // A local copy gives one stable value for both the cookie clearing below and the flush
        // inside the coroutine.
        val categoryProduct = categoryProduct
        val productLayoutOptions = categoryProduct?.product_layout_options
        LogUtil.i("webview_restore_cookies:" + productLayoutOptions?.webview_restore_cookies)
        // Cookies are cleared only when the option is explicitly false; a null product, null
        // options or a null flag all keep existing cookies.
        if (productLayoutOptions?.webview_restore_cookies == false) {
            CookieHelper.getCookieOrigins()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookies(null)
        }

        // The URL is rewritten with referral data before it is loaded, so url holds the adjusted
        // address from here on, including for later geolocation answers.
        url = WebLaunchHelper.buildReferralUrl(
            baseUrl = url,
            data = this.categoryProduct,
            cacheReferralCode = this.referralCode
        )

        // Inside one coroutine the flush runs before the load, so the page does not start while
        // the cleared cookie state is still unsaved.
        lifecycleScope.launch {
            if (productLayoutOptions?.webview_restore_cookies == false) {
                CookieManager.getInstance().flush()
            }
            loadUrlOnMain()
        }

        webView.requestFocus()
        val mainActivity = requireActivity()
        // Registered with viewLifecycleOwner, so the back-press callback is removed when this view
        // is destroyed.
        mainActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BoolDialog(true))
    }

    /**
     * Shows the error overlay with the given message; it stays up until the toolbar home press
     * hides it or keepErrorDialog is set.
     */
    fun showError(msg: String) {
        errorDialog.visibility = View.VISIBLE
        binding!!.errorLayout.messageText.text = msg
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101 is handled: RESULT_OK reloads the page on the main thread,
        // RESULT_CANCELED shows the default error message, and any other result or code is
        // ignored.
        when (requestCode) {
            101 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            webView.reload()
                        }
                    }

                    Activity.RESULT_CANCELED -> {
                        val msg = getString(R.string.error_dialog_default_msg)
                        showError(msg)
                    }

                    else -> {

                    }
                }
            }

            else -> {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GiftConfirmBinding.inflate(inflater, container)
        val view = binding!!.root as ConstraintLayout
        webView = view.findViewById(R.id.webView)
        progressMask = view.findViewById(R.id.progress_mask)
        lottieProgress = view.findViewById(R.id.lottie_progress)
        progressBar = view.findViewById(R.id.progress_bar)
        primaryText = view.findViewById(R.id.textView23)
        secondaryText = view.findViewById(R.id.textView24)
        errorDialog = view.findViewById<ConstraintLayout>(R.id.error_dialog)
        return view
    }

    /**
     * Detaches the clients and loads about:blank, so callbacks stop reaching this fragment's
     * views; any exception is logged so super.onDestroyView still runs.
     */
    override fun onDestroyView() {
        SessionState.isPushEnabled = null
        try {
            webView.clearCache(true)
            webView.clearHistory()
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = null
            webView.loadUrl("about:blank")
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        super.onDestroyView()
        // Cleared after super so the binding stays usable during the base class teardown.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                if (!keepErrorDialog) {
                    errorDialog.visibility = View.GONE
                }

                // NONE and URL_HISTORY both step back through the WebView history, and do nothing
                // if there is none; JS_CALL runs the configured script instead. Either way the
                // press is consumed.
                when (WebviewBacBtnMode.getTypeForName(categoryProduct?.product_layout_options?.webview_back_btn_mode)) {
                    WebviewBacBtnMode.NONE,
                    WebviewBacBtnMode.URL_HISTORY -> {
                        if (webView.canGoBack()) {
                            webView.goBack()
                        }
                    }

                    WebviewBacBtnMode.JS_CALL -> {
                        evaluateJs(categoryProduct?.product_layout_options?.webview_back_btn_js_func)
                    }
                }

                true
            }


            R.id.close -> {
                // The comparison is case-sensitive. For the chat service the first press opens the
                // survey in the page and the second pops the back stack; any other URL pops at
                // once.
                if (url.equals(ServiceType.SERVICE_CHAT.code, ignoreCase = false)) {
                    if (!surveyOpened) {
                        surveyOpened = true
                        evaluateJs("openSurveyPage()")
                    } else {
                        activity?.supportFragmentManager?.popBackStack()
                    }
                } else {
                    activity?.supportFragmentManager?.popBackStack()
                }
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Brightness is set with false on pause and true on resume, and only when the
        // ADJUST_BRIGHTNESS argument is set, so the two calls always pair up.
        if (arguments?.getBoolean("ADJUST_BRIGHTNESS") == true) {
            activity?.let {
                AppUtils.setScreenBrightness(it, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (arguments?.getBoolean("ADJUST_BRIGHTNESS") == true) {
            activity?.let {
                AppUtils.setScreenBrightness(it, true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Times the page load under "webview_load_time"; the url and user id attributes are added
        // once the arguments are read.
        pageLoadTrace = FirebasePerformance.getInstance().newTrace("webview_load_time")
        pageLoadTrace?.start()
        SessionState.isPushEnabled = null
        cameraPermissionLauncher = constructPermissionsRequest(
            *arrayOf(Manifest.permission.CAMERA),
            onShowRationale = {
                pendingPermissionRequest?.let { request -> request.grant(request.resources) }
            },
            onPermissionDenied = {
                pendingPermissionRequest?.deny()
            },
            onNeverAskAgain = {
                pendingPermissionRequest?.deny()
            },
            requiresPermission = {
                pendingPermissionRequest = null
            }
        )
        // Denial or never-ask answers the WebView with allow=false; a grant answers allow=true and
        // clears the callback. The third argument, false, means the WebView does not keep the
        // decision for later requests, and url is used as the origin.
        locationPermissionLauncher = constructPermissionsRequest(
            *arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            onShowRationale = {

            },
            onPermissionDenied = {
                geolocationCallback?.invoke(url, false, false)
            },
            onNeverAskAgain = {
                geolocationCallback?.invoke(url, false, false)
            },
            requiresPermission = {
                geolocationCallback?.invoke(url, true, false)
                geolocationCallback = null
            }
        )
        // On grant, the page receives every resource it asked for, and the request is then cleared
        // so no later outcome answers it twice.
        audioPermissionLauncher = constructPermissionsRequest(
            *arrayOf(
                Manifest.permission.RECORD_AUDIO
            ),
            onShowRationale = {

            },
            onPermissionDenied = {
                pendingPermissionRequest?.deny()
            },
            onNeverAskAgain = {
                pendingPermissionRequest?.deny()
            },
            requiresPermission = {
                pendingPermissionRequest?.let { request -> request.grant(request.resources) }
                pendingPermissionRequest = null
            }
        )

        // OPTIONS and referral_code hold JSON that Gson turns into objects. The SSO method comes
        // from the product's sso_method when it is present, and otherwise from the serializable
        // SSO_METHOD_TYPE argument.
        arguments?.also {
            url = it.getString("URL")
            categoryProduct =
                Gson().fromJson(
                    it.getString("OPTIONS"),
                    CategoryProduct::class.java
                )
            referralCode = Gson().fromJson(
                it.getString("referral_code"),
                CategoryProduct.ReferralCode::class.java
            )
            webJs = it.getString("web_js")
            ssoMethod = if (categoryProduct?.sso_method != null) {
                SsoMethodType.getTypeForName(categoryProduct?.sso_method)
            } else {
                it.getSerializable("SSO_METHOD_TYPE") as SsoMethodType
            }
        }

        // The trace attribute is capped at the first 100 characters, so a 150-character URL is
        // stored as its first 100.
        val shortUrl = url?.let { if (it.length > 100) it.substring(0, 100) else it }
        pageLoadTrace?.putAttribute("url", shortUrl ?: "")
        pageLoadTrace?.putAttribute("wid", SessionState.getUserId2().toString())

        // With no URL the trace is stopped and setupWebView never runs, so the WebView stays
        // unconfigured and loads nothing.
        if (url == null || url?.isEmpty() == true) {
            pageLoadTrace?.stop()
            return
        }

        // The network type is worked out first so it is ready when the bridge is built. Every
        // outcome of the phone-state request then calls setupWebView, so the page loads whether or
        // not the permission is granted.
        if (arguments?.getBoolean("GET_PHONE_STATUS") == true) {
            context?.also {
                var connectionType = ConnectionType.NO_NETWORK
                val connectivityManager =
                    it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork

                // With no active network the type stays NO_NETWORK. Only CELLULAR maps to
                // "mobile", so both NO_NETWORK and NON_CELLULAR give "wifi".
                if (activeNetwork != null) {
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork)

                    connectionType = if (
                        networkCapabilities != null &&
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    ) {
                        // Device is connected to a mobile network (CELLULAR)
                        ConnectionType.CELLULAR
                    } else {
                        // Device is connected to a non-mobile network (like Wi-Fi or Ethernet)
                        ConnectionType.NON_CELLULAR
                    }
                }
                networkType = if (connectionType == ConnectionType.CELLULAR) "mobile" else "wifi"
            }
            val phoneStatusPermissionLauncher = constructPermissionsRequest(
                *arrayOf(
                    Manifest.permission.READ_PHONE_STATE
                ),
                onShowRationale = {
                    setupWebView()
                },
                onPermissionDenied = {
                    setupWebView()
                },
                onNeverAskAgain = {
                    setupWebView()
                },
                requiresPermission = {
                    setupWebView()

                }
            )
            phoneStatusPermissionLauncher.launch()
        } else {
            setupWebView()
        }
    }

    /**
     * The factory defaults ssoMethodType to REDIS_SESSION, which differs from the NONE the field
     * starts with.
     */
    companion object {
        /** The page for [url]: the callers' form of WebLaunchHelper.createWebFragment. */
        @JvmStatic
        fun newInstance(
            url: String?,
            data: CategoryProduct? = null,
            loadJs: String? = null,
            ssoMethodType: SsoMethodType = SsoMethodType.REDIS_SESSION
        ): WebFragment = WebLaunchHelper.createWebFragment(url, data, loadJs, ssoMethodType)
    }
}
