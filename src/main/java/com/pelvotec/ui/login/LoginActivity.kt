package com.pelvotec.ui.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.NetworkType
import app.auth.LoginChromeClient
import app.auth.LoginJsBridge
import app.auth.LoginManager
import app.auth.LoginPageLoader
import app.auth.LoginStateSupplier
import app.auth.LoginWebViewClient
import app.config.ServiceFactory
import app.config.SessionState
import com.pelvotec.R
import com.pelvotec.ui.BaseActivity
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationRequest

/**
 * The log-in screen: the single sign-on page in a WebView. The page's redirect is handled by
 * LoginWebViewClient (LoginAuthorizationHandler then stores the tokens and closes the screen with
 * RESULT_OK); the page can also close it through LoginJsBridge. The launching intent says which
 * flow it is: REQUEST_CODE 111 adds an account, a MSISDN switches to that account, a USER_CODE
 * finishes a device-code log-in.
 */
class LoginActivity : BaseActivity() {

    /** The screen's views: the page and the bar that shows its progress. */
    class Binding(@JvmField val webView: View, @JvmField val progressBar: View, @JvmField val loading: View)

    lateinit var binding: Binding

    val context: Context get() = this

    /** Set while a redirect is being turned into a session. */
    var isAuthorizing = false

    val networkType = lazy(LoginStateSupplier(this, 0))
    val isAddAccount = lazy(LoginStateSupplier(this, 1))
    val msisdn = lazy(LoginStateSupplier(this, 2))
    private val authRequest = lazy(ServiceFactory(6))

    fun authRequest(): AuthorizationRequest = authRequest.value as AuthorizationRequest

    fun isSwitchAccount(): Boolean = LoginStateSupplier(this, 3)() as Boolean

    fun showLoading() {
        binding.loading.visibility = View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        binding = Binding(findViewById(R.id.web_view), findViewById(R.id.progress_bar), findViewById(R.id.loading))
        val webView = binding.webView as WebView
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = LoginWebViewClient(this)
        webView.webChromeClient = LoginChromeClient(this)
        webView.addJavascriptInterface(LoginJsBridge(this), "loginBridge")
        showLoading()
        lifecycleScope.launch {
            val url = LoginManager.buildAuthUrl(authRequest(), networkType.value as NetworkType, SessionState.getRefreshToken2())
            LoginPageLoader(this@LoginActivity, url).load()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val webView = binding.webView as WebView
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        fun hideLoading(activity: LoginActivity) {
            activity.binding.loading.visibility = View.GONE
        }

        /** Opens the log-in screen for [requestCode]'s flow, with a device-code [userCode] or the [msisdn] to switch to. */
        fun startLogin(activity: Activity, requestCode: Int = 0, userCode: String? = null, msisdn: String? = null) {
            val intent = Intent(activity, LoginActivity::class.java)
                .putExtra("REQUEST_CODE", requestCode)
            if (userCode != null) intent.putExtra("USER_CODE", userCode)
            if (msisdn != null) intent.putExtra("MSISDN", msisdn)
            activity.startActivityForResult(intent, requestCode)
        }

        fun openLogin(activity: Activity) = startLogin(activity)
        fun open(activity: Activity) = startLogin(activity)
        fun start(activity: Activity) = startLogin(activity)
        fun launch(activity: Activity) = startLogin(activity)
        fun loginFragment(activity: Activity) = startLogin(activity)

        /** Opens the log-in screen from [fragment] to switch to the account of [msisdn]. */
        fun navigateToLogin(fragment: Fragment, msisdn: String?) = startLogin(fragment.requireActivity(), 0, null, msisdn)
    }
}
