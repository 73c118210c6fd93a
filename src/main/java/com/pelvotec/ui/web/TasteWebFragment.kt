/*
 * Hosts a WebView page whose address comes from SessionState.appUpdate's eating URL, or from
 * ServiceType.TASTE_TAIWAN.url when that is missing or empty. onCreateView checks that four child
 * views exist in fragment_taste, then fills the lateinit view fields. onViewCreated uses those
 * fields, so it must run after onCreateView. It gets an activity-scoped ContentViewModel, watches
 * its state, builds camera, location and audio permission requesters, and sets up the WebView, its
 * bridge and both clients. It then calls loadUrl, which passes the address through
 * Identity.appendVisitorInfoForURL. onCreateOptionsMenu binds the notification and service action
 * views, keeps the badge view and asks the view model to refresh.
 */
package com.pelvotec.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.actions.UiActionHandler
import app.adapter.FunctionObserver
import app.config.ServiceType
import app.config.SessionState
import app.filter2.ClickBinder
import app.home.ContentViewModel
import app.life.LambdaDispatcher
import app.callbacks.MapState
import app.web.TasteWebAction
import app.web.TasteWebLambda

import com.adobe.marketing.mobile.Identity
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.BuildConfig
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.component.web.SuperWebInterface
import com.pelvotec.component.web.SuperWebInterfaceCallback
import com.pelvotec.component.web.SuperWebViewClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.util.LogUtil

import kotlinx.coroutines.Job
import views.ViewFinder

class TasteWebFragment : Fragment() {
    @JvmField
    var permissionRequest: PermissionRequest? = null
    @JvmField
    var geolocationCallback: GeolocationPermissions.Callback? = null
    @JvmField
    var loadJob: Job? = null

    @JvmField
    var cameraPermission: PermissionsRequester? = null
    @JvmField
    var locationPermission: PermissionsRequester? = null
    @JvmField
    var audioPermission: PermissionsRequester? = null

    /**
     * These three are assigned in onCreateView. Reading them earlier throws
     * UninitializedPropertyAccessException; after onDestroyView they still point at the old views
     * until the next onCreateView.
     */
    lateinit var webView: WebView
    lateinit var progressMask: View
    lateinit var lottieProgress: LottieAnimationView
    @JvmField
    var notifyBadge: TextView? = null
    @JvmField
    var viewModel: ContentViewModel? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes items already added by the activity or other fragments, so only main_menu's
        // items are shown.
        menu.clear()
        inflater.inflate(R.menu.main_menu, menu)

        menu.findItem(R.id.notification)?.let { item ->
            item.actionView?.let { view ->
                ClickBinder.bind(TasteWebLambda(this, 1), view)
            }
        }

        menu.findItem(R.id.service)?.let { item ->
            item.actionView?.let { view ->
                ClickBinder.bind(TasteWebLambda(this, 2), view)
            }
        }
        notifyBadge = menu.findItem(R.id.notification)?.actionView?.findViewById(R.id.notify_badge)
        // A refresh is requested each time the menu is built; before onViewCreated the null view
        // model makes this a no-op.
        viewModel?.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Holds the ID being checked, so the exception can name the first one that is missing.
        var missingId: Int
        val rootView = inflater.inflate(R.layout.fragment_taste, container, false)

        // Checks run in order: lottie, progress bar, mask, web. For example, if only
        // taste_progress_mask is absent, the message names that ID.
        missingId = R.id.taste_lottie_progress
        if (ViewFinder.findChildViewById(missingId, rootView) != null) {
            missingId = R.id.taste_progress_bar
            if (ViewFinder.findChildViewById(missingId, rootView) != null) {
                missingId = R.id.taste_progress_mask
                if (ViewFinder.findChildViewById(missingId, rootView) != null) {
                    missingId = R.id.taste_web
                    if (ViewFinder.findChildViewById(missingId, rootView) != null) {
                        // The root of fragment_taste must be a ConstraintLayout, or this cast
                        // throws.
                        val view = rootView as ConstraintLayout
                        webView = view.findViewById(R.id.taste_web)
                        progressMask = view.findViewById(R.id.taste_progress_mask)
                        lottieProgress = view.findViewById(R.id.taste_lottie_progress)
                        view.findViewById<ProgressBar>(R.id.taste_progress_bar)
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        try {
            // Same teardown as elsewhere; errors are logged so that super.onDestroyView still
            // runs.
            webView.clearCache(true)
            webView.clearHistory()
            webView.webViewClient = WebViewClient()
            webView.webChromeClient = null
            webView.loadUrl("about:blank")
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        super.onDestroyView()
    }

    fun loadUrl(url: String) {
        // The WebView is only handed to the callback here; this method makes no direct load call
        // on it.
        webView.requestFocus()
        // Adobe Identity appends the visitor info to the URL before it is handed on
        val dispatcher = LambdaDispatcher(webView, 20)
        Identity.appendVisitorInfoForURL(url, MapState(dispatcher, 18))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true)
        viewModel = ViewModelProvider(requireActivity()).get(ContentViewModel::class.java)
        // The observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed.
        viewModel?.state?.observe(viewLifecycleOwner, FunctionObserver(22, TasteWebLambda(this, 0)))
        cameraPermission = constructPermissionsRequest("android.permission.CAMERA", onShowRationale = TasteWebLambda(this, 5), onPermissionDenied = TasteWebAction(this, 7), onNeverAskAgain = TasteWebAction(this, 8), requiresPermission = TasteWebAction(this, 9))
        // The location request asks for coarse and fine location together, under one set of
        // handlers.
        locationPermission = constructPermissionsRequest("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", onShowRationale = { request -> UiActionHandler(19).invoke(request) }, onPermissionDenied = TasteWebAction(this, 10), onNeverAskAgain = TasteWebAction(this, 0), requiresPermission = TasteWebAction(this, 1))
        audioPermission = constructPermissionsRequest("android.permission.RECORD_AUDIO", onShowRationale = { request -> UiActionHandler(18).invoke(request) }, onPermissionDenied = TasteWebAction(this, 4), onNeverAskAgain = TasteWebAction(this, 5), requiresPermission = TasteWebAction(this, 6))

        // Suffix appended to the default user agent
        val agentSign = " fet/" + BuildConfig.VERSION_NAME.split(".").first()
        val webSettings = webView.getSettings()
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings?.setUseWideViewPort(true)
        webSettings?.setLoadWithOverviewMode(true)
        webSettings?.setGeolocationEnabled(true)
        webSettings?.setJavaScriptCanOpenWindowsAutomatically(true)

        webSettings?.setDomStorageEnabled(true)
        webSettings?.setDefaultTextEncodingName("utf-8")
        webSettings?.setAllowContentAccess(true)
        webSettings?.setAllowFileAccess(true)
        webSettings?.setTextZoom(100)
        webSettings?.setUserAgentString(webSettings?.getUserAgentString() + agentSign)
        // The two appends give, for example, "<default agent> fet/5 aspt".
        webSettings?.setUserAgentString(webSettings?.getUserAgentString() + " aspt")
        //Prohibit making text suggestions
        webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)

        val swi = SuperWebInterface(context, "", webView, null, null, true)
        // Page scripts reach this bridge as window.android.
        webView.addJavascriptInterface(swi, "android")
        // Back-button mode "NONE" is passed here, where the other web fragment passes "JS_CALL".
        val webPagePrefs = CirclePageResponse.Data.CategoryProduct.ProductLayoutOptions(webview_back_btn_mode = "NONE")
        webView.setWebViewClient(SuperWebViewClient(context, progressMask, lottieProgress, webPagePrefs, SsoMethodType.NONE, null, TasteWebAction(this, 2), SuperWebInterfaceCallback(swi, 2)))
        webView.setWebChromeClient(SuperWebChromeClient(context, null, TasteWebLambda(this, 3), TasteWebAction(this, 3), TasteWebLambda(this, 4)))
        // A null appUpdate, a null eating or a null URL each leave eatingUrl null.
        val appUpdate = SessionState.appUpdate; val eating = appUpdate?.eating ; val eatingUrl = if (eating != null) eating.url else null
        // A null or empty eating URL, for example "", falls back to ServiceType.TASTE_TAIWAN.url.
        loadUrl(if (eatingUrl.isNullOrEmpty()) ServiceType.TASTE_TAIWAN.url else eatingUrl)
    }
}
