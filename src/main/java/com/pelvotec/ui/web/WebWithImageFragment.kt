/*
 * Shows an optional header image above a WebView that loads either a URL or inline HTML.
 * onCreateView wraps four required child views and the root in a BannerBinding. onViewCreated then
 * uses that binding to configure the WebView, load or hide the image, register a back-press
 * callback and start loading content. The title, imageUrl and htmlContent fields are read when the
 * view is built or tracked, so they must be set before then.
 */
package com.pelvotec.ui.web

import views.ViewFinder
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pelvotec.R
import com.pelvotec.component.web.SuperWebChromeClient
import com.pelvotec.component.web.SuperWebViewClient
import com.pelvotec.ui.SubFragment
import com.pelvotec.util.LogUtil
import backpress.BackPressedCallback
import app.analytics.AppUiHelper
import banner.BannerBinding

// 內嵌網頁
class WebWithImageFragment : SubFragment() {

    /**
     * Returned by actionTitle and embedded in the screen name sent by trackingCode.
     */
    var title = ""
    private val url = ""
    var imageUrl = ""
    private val extraUrl = ""
    var htmlContent = ""
    private val extraText = ""
    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated uses !! because
     * onCreateView either sets it or throws.
     */
    private var binding: BannerBinding? = null
    override fun actionTitle(): String {
        return title
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_web_with_image, container, false)
        // Bind the required child views; the id of the first missing one is reported
        var missingId = R.id.image
        val image = ViewFinder.findChildViewById(R.id.image, view) as ImageView?
        if (image != null) {
            missingId = R.id.lottie_progress
            val lottieProgress =
                ViewFinder.findChildViewById(R.id.lottie_progress, view) as LottieAnimationView?
            if (lottieProgress != null) {
                missingId = R.id.progress_mask
                val progressMask = ViewFinder.findChildViewById(R.id.progress_mask, view)
                if (progressMask != null) {
                    missingId = R.id.webView
                    val webView = ViewFinder.findChildViewById(R.id.webView, view) as WebView?
                    if (webView != null) {
                        val root = view as ConstraintLayout
                        binding = BannerBinding(root, image, lottieProgress, progressMask, webView, 16)
                        return root
                    }
                }
            }
        }
        // missingId is advanced before each lookup, so it names the first view that came back
        // null. For example, if image is found but lottie_progress is not, the message names
        // lottie_progress.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment, which can outlive its view, does not hold the
        // destroyed hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        val webSettings = (b.webView as WebView).settings
        webSettings.javaScriptEnabled = true
        // Lets a secure page also load resources over plain HTTP.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        webSettings.useWideViewPort = true//設定可調整大小
        webSettings.loadWithOverviewMode = true//設定網頁寬和web內容一致
        // An empty imageUrl hides the ImageView with GONE so it takes no space. Otherwise Glide
        // caches the original download rather than the cropped result, and shows the default
        // drawable until the image arrives.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(requireContext())
                .load(imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.ic_default_img)
                .into(b.image as ImageView)
        } else {
            (b.image as ImageView).visibility = View.GONE
        }
        b.webView.importantForAutofill =
            View.IMPORTANT_FOR_AUTOFILL_NO
        b.webView.webViewClient = SuperWebViewClient(
            context,
            b.progressMask,
            b.lottieProgress as LottieAnimationView
        )
        b.webView.webChromeClient = SuperWebChromeClient(context)


        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // is not stacked if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 5))
        try {
            if (!TextUtils.isEmpty(url)) {
                // If parsing or building the URI throws, the exception is logged and the URL is
                // loaded without the channelId parameter.
                val newUrl = Uri.parse(url).buildUpon()
                    .appendQueryParameter("channelId", "SUPERAPP").build()
                b.webView.loadUrl(newUrl.toString())
            }
        } catch (ex: Exception) {
            LogUtil.exception(ex)
            if (!TextUtils.isEmpty(url)) {
                b.webView.loadUrl(url)
            }
        }

        if (!TextUtils.isEmpty(htmlContent)) {
            val htmlData = htmlContent
            // Issued after any URL load, so when both are set the HTML request comes last.
            b.webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
        }
    }


    override fun trackingCode() {
        // For example, a carrier type name X and title Sale give X_Notification_{Sale}; the braces
        // are literal.
        AppUiHelper.trackScreenView(
            AppUiHelper.getCarrierTypeName() + "_Notification_{" + title + "}",
            null
        )
    }
}
