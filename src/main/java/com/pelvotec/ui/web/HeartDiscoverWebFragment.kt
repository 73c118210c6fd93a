/*
 * Shows a web page in a WebView, with the URL and title taken from the fragment arguments that
 * newInstance sets. onCreateView inflates the binding. onViewCreated reads the arguments and stops
 * early when the URL is missing. Otherwise it sets up the WebView, clears its stored form and auth
 * data, attaches the JavaScript bridge and both clients, starts a coroutine and registers a
 * back-press callback. onDestroyView detaches the clients and blanks the page before it sets
 * binding to null, so any `binding!!`, including the one in showOverlayText, works only while the
 * view exists.
 */
package com.pelvotec.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase

import androidx.appcompat.app.ActionBar
import androidx.lifecycle.lifecycleScope

import app.analytics.AppUiHelper
import databinding.GiftConfirmBinding
import app.config.AppUtils
import app.config.addFragment
import app.config.ServiceType
import pipeline.PipelineStep
import app.web.HeartDiscoverLambda
import app.web.HeartDiscoverSetupCoroutine
import app.web.WebLaunchHelper

import com.pelvotec.BuildConfig
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.component.web.SuperWebInterface
import com.pelvotec.component.web.SuperWebInterfaceCallback
import com.pelvotec.component.web.SuperWebViewClient
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil

import kotlinx.coroutines.launch

class HeartDiscoverWebFragment : SubFragment() {
    @JvmField
    var url: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var binding: GiftConfirmBinding? = null
    @JvmField
    var loaded: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GiftConfirmBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Swapping in a plain WebViewClient and a null chrome client stops callbacks for a page
        // still loading from reaching the fragment-bound clients. Loading about:blank then stops
        // the page. Errors are only logged, so super and the null assignment still run.
        try {
            binding!!.webView.clearCache(true)
            binding!!.webView.clearHistory()
            binding!!.webView.webViewClient = WebViewClient()
            binding!!.webView.webChromeClient = null
            binding!!.webView.loadUrl("about:blank")
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
        super.onDestroyView()
        binding = null
    }

    override fun actionTitle(): String {
        // A null title gives an empty action bar title.
        return title ?: ""
    }
    override fun trackingCode() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Pops every entry above the one named "ReactFragment_Home"; flag 0 leaves that
                // named entry on the stack.
                activity?.supportFragmentManager?.popBackStack("ReactFragment_Home", 0)
            }
            R.id.service -> {
                val serviceType = ServiceType.SERVICE_CHAT
                AppUiHelper.trackEvent("Other", "CLICK", "button", "\u5ba2\u670d", serviceType.url)
                // Records a click event, then opens the chat service URL in a new web fragment on
                // top of this one.
                activity?.addFragment(WebLaunchHelper.createWebFragment(serviceType.url))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments, when present, overwrite both fields; a missing key sets that field to null.
        arguments?.let {
            url = it.getString("URL")
            title = it.getString("TITLE")
        }
        if (url.isNullOrEmpty()) {
            return
        }
        // Suffix appended to the default user agent
        val agentSign = " fet/" + BuildConfig.VERSION_NAME.split(".").first()
        val webSettings = binding!!.webView.settings
        webSettings?.setJavaScriptEnabled(true)
        // An HTTPS page will not load HTTP subresources.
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

        // Appends to the WebView's current user agent. The binding is inflated fresh for each
        // view, so the suffix appears once.
        webSettings?.setUserAgentString(webSettings?.getUserAgentString() + agentSign)

        binding!!.webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO)
        // Drop any form data and HTTP auth credentials the WebView has stored
        try {
            // Any failure here is only printed, so setup continues without the clearing.
            val database = WebViewDatabase.getInstance(activity)
            if (database != null) {
                if (database.hasFormData()) {
                    database.clearFormData()
                }
                if (database.hasHttpAuthUsernamePassword()) {
                    database.clearHttpAuthUsernamePassword()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        (this.view?.context as MainActivity).supportActionBar?.setDisplayOptions(0, ActionBar.DISPLAY_HOME_AS_UP)

        val swi = SuperWebInterface(context)
        // Page scripts reach this object as window.android, through its methods marked with
        // @JavascriptInterface.
        binding!!.webView.addJavascriptInterface(swi, "android")

        // Passes back-button mode "JS_CALL" to the client through the layout options.
        val webPagePrefs =
            CirclePageResponse.Data.CategoryProduct.ProductLayoutOptions(webview_back_btn_mode = "JS_CALL")
        val superWebViewClient =
            SuperWebViewClient(context, binding!!.progressMask, binding!!.lottieProgress, webPagePrefs, pageStartFun = SuperWebInterfaceCallback(swi, 1))
        binding!!.webView.webViewClient = superWebViewClient

        binding!!.webView.webChromeClient = SuperWebChromeClient(context, binding!!.progressBar, HeartDiscoverLambda(this, 0))
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed, not when only its view is destroyed.
        lifecycleScope.launch(block = HeartDiscoverSetupCoroutine(this, null, 2))
        binding!!.webView.requestFocus()
        // Tied to viewLifecycleOwner, so the callback is removed with the view and does not pile
        // up when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, PipelineStep(this, 4))
    }

    companion object {
        /** The discovery page at [url] under [title]. */
        @JvmStatic
        fun newInstance(url: String?, title: String?) = HeartDiscoverWebFragment().apply {
            // These keys must match the ones read in onViewCreated.
            arguments = Bundle().apply {
                putString("URL", url)
                putString("TITLE", title)
            }
        }

        @JvmStatic
        fun showOverlayText(f: HeartDiscoverWebFragment, str: String) {
            // Works only while the view exists; after onDestroyView the `!!` throws.
            f.binding!!.circleBinding.overlayLayout.visibility = View.VISIBLE
            f.binding!!.circleBinding.overlayText.text = str
        }
    }
}
