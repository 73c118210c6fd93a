/*
 * Drives a WebView's page lifecycle for the app: it shows and hides a loading overlay, logs load
 * timing and errors, and decides which links stay in the WebView. Both shouldOverrideUrlLoading
 * overloads pass into handleUri. handleUri sends configured external prefixes and non-http schemes
 * to the system browser, can start a device-code login, and turns query parameters on portal hosts
 * into in-app navigation. onPageStarted records the start time and the URL that the later log
 * calls and tracking events read. Optional constructor callbacks let the owner react to loading,
 * page start, page finish and history updates.
 */
package com.pelvotec.component.web

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.pelvotec.ui.product.data.SsoMethodType
import app.model.WebBackMode

import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.App
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.torrolio.TorroLioInfoFragment
import com.pelvotec.ui.tickets.TicketsFragment
import com.pelvotec.util.LogUtil
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import okhttp3.OkHttpClient
import okhttp3.Request

import com.pelvotec.ui.login.LoginNavigator
import app.navigation.WebNavigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.analytics.AppUiHelper
import app.analytics.TrackingAction
import app.config.AppUtils
import app.config.SessionState
import app.config.addFragment

import java.util.Locale

import net.drarevex.fetlog_lib.LogBuilder

import app.life.FirstPageLoader
import app.life.LifeTabViewModel

/**
 * Several branches of handleUri cast context to FragmentActivity or MainActivity, so the context
 * passed in should be the hosting activity; the direct FragmentActivity casts throw for any other
 * context.
 */
class SuperWebViewClient(
  val context: Context?,
  private val progressMask: View? = null,
  private val lottieProgress: LottieAnimationView? = null,
  private val productLayoutOptions: CirclePageResponse.Data.CategoryProduct.ProductLayoutOptions? = null,
  private val ssoMethodType: SsoMethodType = SsoMethodType.NONE,
  private val webFinished: ((String?) -> Unit)? = null,
  private val showLoadingFun: (() -> Unit)? = null,
  private val pageStartFun: ((url: String) -> Unit)? = null,
  private val updateHistoryFun: ((url: String?) -> Unit)? = null
) : WebViewClient() {
  private val tag = SuperWebViewClient::class.java.simpleName

  /**
   * Set in onPageStarted and read by sendWebLog and sendErrorLog; a page started at 1000 ms and
   * finished at 1450 ms logs a duration of 450.
   */
  private var startLoadTime = 0L
  /**
   * URL of the most recently started page, sent as the url of each web-to-app tracking event so
   * the event records which page the link came from.
   */
  private var lastUrl: String? = ""

  /**
   * Called on page finish and on errors; a null view is simply skipped.
   */
  private fun dismissLoadingView() {
    lottieProgress?.visibility = View.GONE
    progressMask?.visibility = View.GONE
  }

  /**
   * Fetches the URL synchronously with a new OkHttpClient through the FirebasePerf wrapper, after
   * trimming leading and trailing characters up to space. It passes the content-encoding header,
   * or utf-8 when that header is absent, as the encoding argument, and returns null on any
   * exception.
   */
  private fun getNewResponse(url: String): WebResourceResponse? {
    try {
      val httpClient = OkHttpClient()
      val builder = Request.Builder()
      builder.url(url.trim { it <= ' ' })
      val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(builder.build()))
      val content = response.headers["content-encoding"] ?: "utf-8"
      val responseBody = response.body
      return WebResourceResponse(
        null,
        content,
        responseBody?.byteStream()
      )
    } catch (e: Exception) {
      return null
    }
  }

  /**
   * Returns true when the app has handled the link itself and false to let the WebView load it.
   * The checks run in a fixed order: about: links, external prefixes, device-code login, portal
   * query parameters, then the scheme.
   */
  private fun handleUri(uri: Uri?): Boolean {
    LogUtil.i("$tag:shouldOverrideUrlLoading: $uri")
    if (uri.toString().startsWith("about")) {
      return false
    }

    // A link that begins with any configured external URL counts as a match and opens in the
    // system browser.
    if (productLayoutOptions?.hookedExternalOpenURLs?.any { uri.toString().startsWith(it) } == true) {
      openExternalBrowser(uri)
      return true
    } else if ((productLayoutOptions?.device_code_flow_enable == true) or (ssoMethodType == SsoMethodType.DEVICE_CODE_FLOW)) {
      // A missing parameter becomes an empty string, so the login step is skipped and the link
      // falls through to the host checks.
      val code = uri?.getQueryParameter("userCode") ?: ""
      if (code.isNotEmpty()) {
        LogUtil.i("code: $code")
        LoginNavigator.startLogin(
          context as FragmentActivity,
          105,
          code
        )
        // Login is started in either case, but the WebView also keeps loading the link unless its
        // path contains /mobileCircle/R/.
        return uri.toString().contains("/mobileCircle/R/")
      }
    }
    val host = uri?.host
    // Query parameters are only treated as app commands on portal hosts; any other host skips
    // straight to the scheme check.
    val isOurSite = uri != null && host != null && isPortalHost(host)
    if (isOurSite) {
      // Names are visited in query order and the first recognised one returns. Only the lowercased
      // copy is matched, while the original key is used for getQueryParameter. For example,
      // ?openCategory=abc matches "opencategory" and still reads "abc".
      uri?.queryParameterNames?.forEach { key ->
        when (key.lowercase(Locale.ROOT)) {
          "openproduct", "fetchproduct" -> {
            // Each in-app branch first records a CLOSE_WEBVIEW web-to-app event with the clicked
            // link and lastUrl.
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            ((context as? MainActivity)?.let {
              it.selectBottomTab(2, true)
            })
            // The load runs on Dispatchers.IO in the activity-scoped LifeTabViewModel's
            // viewModelScope, so it is cancelled when that ViewModel is cleared.
            val lifeTabViewModel = (context as? MainActivity)?.let { activity ->
              ViewModelProvider(activity)[LifeTabViewModel::class.java]
            }
            // An empty or missing value skips the load, but the link is still consumed by the
            // return below.
            uri?.getQueryParameter(key)?.takeIf { it.isNotEmpty() }?.let { sec ->
              lifeTabViewModel?.viewModelScope?.launch(
                Dispatchers.IO,
                block = FirstPageLoader(sec, context, null)
              )
            }

            return true
          }

          "opencategory", "fetchcategory" -> {
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            ((context as? MainActivity)?.let {
              it.selectBottomTab(2, true)
            })
            // This cast requires context to be a FragmentActivity; any other context makes it
            // throw.
            WebNavigator.openCategory(context as FragmentActivity, uri?.getQueryParameter(key), null)
            return true
          }

          "opencoinpage" -> {
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            (context as? MainActivity)?.let { activity ->
              activity.selectBottomTab(4, true)
              activity.addFragment(TorroLioInfoFragment())
              return true
            }
            // The link is consumed even when the context is not a MainActivity, so it never loads
            // in the WebView.
            return true
          }

          "dailycheckin" -> {
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            (context as? MainActivity)?.let { activity ->
              activity.selectBottomTab(2, true)
              activity.checkContractSigning()
              return true
            }
            return true
          }

          "opentickets" -> {
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            (context as? MainActivity)?.let { activity ->
              activity.selectBottomTab(2, true)
              // May be null when the parameter has no value; TicketsFragment then receives a null
              // TAB_TAG.
              val tagName = uri?.getQueryParameter(key)
              val ticketFragment = TicketsFragment().apply {
                arguments = Bundle().apply {
                  putString("TAB_TAG", tagName)
                }
              }
              activity.addFragment(ticketFragment)
              return true
            }
            return true
          }

          "opentab" -> {
            AppUiHelper.trackOpenEvent(
              action = TrackingAction.CLOSE_WEBVIEW,
              label = "web-to-app",
              value = uri.toString(),
              url = lastUrl
            )
            (context as? MainActivity)?.let { activity ->
              when (uri?.getQueryParameter(key)?.lowercase()) {
                "telecom" -> {
                  activity.selectBottomTab(
                    0,
                    true
                  )
                  return true
                }

                "member" -> {
                  activity.selectBottomTab(4, true)
                  return true
                }

                "taste", "discovery" -> {
                  activity.selectBottomTab(5, true)
                  return true
                }

                "phone" -> {
                  activity.selectBottomTab(1, true)
                  return true
                }

                "life" -> {
                  activity.selectBottomTab(2, true)
                  return true
                }
              }
            }
            // An unrecognised or missing tab value still consumes the link without switching tabs.
            return true
          }
        }
      }
    }

    // Links that reach this point are either loaded in the WebView with the overlay shown at once
    // (http and https), or handed to the browser.
    if (uri.toString().startsWith("http")) {
      showLoadingView()
      return false
    }
    // open other URI by exernal browser
    openExternalBrowser(uri)
    return true

  }

  /**
   * Matches the domain itself or any subdomain after lowercasing and dropping a trailing dot. For
   * example, "Shop.Portal.Example." matches, while "evilportal.example" does not because the
   * required dot is missing.
   */
  private fun isPortalHost(host: String): Boolean {
    val normalized = host.lowercase(Locale.ROOT).trimEnd('.')
    return normalized == "portal.example" || normalized.endsWith(".portal.example")
  }

  private fun openExternalBrowser(uri: Uri?) {
    AppUtils.openUrl(uri.toString())
  }

  /**
   * Duration is measured from the last onPageStarted. The cookies for the view's current URL are
   * attached, and any failure while building or sending the log is logged instead of thrown.
   */
  private fun sendErrorLog(view: WebView?, code: String, msg: String?) {
    val duration = (System.currentTimeMillis() - startLoadTime).toInt()
    try {
      val cookies = CookieManager.getInstance().getCookie(view?.url)
      LogBuilder.webViewErr(context, code, msg, view?.url, cookies, duration)
        .with(App.propertyDelegates.instance().logger)
    } catch (e: Exception) {
      LogUtil.exception(e)
    }
  }

  private fun sendWebLog(view: WebView?) {
    try {
      val duration = (System.currentTimeMillis() - startLoadTime).toInt()
      LogBuilder.webView(context, view?.url, duration)
        .with(App.propertyDelegates.instance().logger)
    } catch (e: Exception) {
      LogUtil.exception(e)
    }
  }

  /**
   * Also notifies the owner through showLoadingFun each time the overlay is shown.
   */
  private fun showLoadingView() {
    lottieProgress?.visibility = View.VISIBLE
    progressMask?.visibility = View.VISIBLE
    showLoadingFun?.let { it() }
  }

  /**
   * A non-null SessionState.isPushEnabled decides the result outright. Otherwise the layout's
   * back-button mode decides, and only WHEN_CAN_GO_BACK depends on the view's history.
   */
  private fun showWebBack(view: WebView?) = SessionState.isPushEnabled ?: when (WebBackMode.fromValue(productLayoutOptions?.webview_back_btn_mode)) {
    WebBackMode.ALWAYS_VISIBLE -> true
    WebBackMode.WHEN_CAN_GO_BACK -> view?.canGoBack() == true
    WebBackMode.ALWAYS_HIDDEN -> false
  }

  /**
   * canGoBack changes as history entries are added, so the up button is re-evaluated here as well
   * as on page start.
   */
  override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
    super.doUpdateVisitedHistory(view, url, isReload)
    LogUtil.i("doUpdateVisitedHistory: $url")
    (view?.context as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showWebBack(view))
    updateHistoryFun?.let { it(url) }
  }

  /**
   * Hides the overlay, logs the elapsed load time, then tells the owner which URL finished.
   */
  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    LogUtil.i("$tag:onPageFinished: $url")
    dismissLoadingView()
    sendWebLog(view)
    webFinished?.let { it(url) }
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    LogUtil.i("$tag:onPageStarted: $url")
    showLoadingView()
    // The start time and lastUrl are updated before the owner callback, so later logs and tracking
    // events refer to this page.
    startLoadTime = System.currentTimeMillis()
    lastUrl = url
    pageStartFun?.let { it(url ?: "") }
    (view?.context as? MainActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showWebBack(view))
  }

  /**
   * Legacy overload, called only for main-page failures, so it always hides the overlay.
   */
  override fun onReceivedError(view: WebView?, code: Int, msg: String?, url: String?) {
    dismissLoadingView()
    sendErrorLog(view, code.toString(), msg)
  }

  override fun onReceivedError(
    view: WebView?,
    request: WebResourceRequest?,
    error: WebResourceError?
  ) {
    // On newer APIs this fires for subresources as well, so only a main-frame error hides the
    // loading overlay.
    if (request?.isForMainFrame == true) {
      dismissLoadingView()
    }
    sendErrorLog(view, error?.errorCode.toString(), error?.description.toString())
  }

  /**
   * Runs for any HTTP error status, including subresources, and always hides the overlay; the
   * logged message carries the request URL and the response headers.
   */
  override fun onReceivedHttpError(
    view: WebView?,
    request: WebResourceRequest?,
    errorResponse: WebResourceResponse?
  ) {
    super.onReceivedHttpError(view, request, errorResponse)
    dismissLoadingView()
    try {
      val url = request?.url
      val response = errorResponse?.responseHeaders
      val msg = "url:$url , response:$response"
      sendErrorLog(view, "-", "onReceivedHttpError:$msg")
    } catch (e: Exception) {
      LogUtil.exception(e)
    }
  }

  /**
   * Only logs the crash; whether the app survives it is left to the superclass's return value.
   */
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    sendErrorLog(
      view,
      "-",
      "onRenderProcessGone"
    )
    return super.onRenderProcessGone(view, detail)
  }

  override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
    val uri = request?.url
    return handleUri(uri)
  }

  override fun shouldOverrideUrlLoading(view: WebView?, urlStr: String?): Boolean {
    // A null string yields a null Uri, which handleUri still processes.
    val uri = urlStr?.let { Uri.parse(it) }
    return handleUri(uri)
  }

  @SuppressLint("WebViewClientOnReceivedSslError")
  override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
    // The handler is cancelled, so the load stops and the loading overlay is hidden.
    handler?.cancel()
    // The overlay is hidden here because no finish callback follows the cancelled load.
    dismissLoadingView()
    sendErrorLog(view, "-", "onReceivedSslError:$error")
  }
}
