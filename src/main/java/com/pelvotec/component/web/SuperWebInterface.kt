/*
 * Exposes app data and actions to page scripts running in a WebView; each method marked as a
 * JavaScript interface can be called from the page and runs on a background bridge thread rather
 * than the main thread. Getters return session values as JSON strings built with Gson. Other
 * methods copy text, share, save PDFs, or open and close screens. `currentHost` must be set
 * through `setCurrentHost` before `getWdf` returns anything but an empty string. Results from
 * pages opened by `openWebView` come back to this page's script through its `sendDataAppToFriday`
 * function.
 */
package com.pelvotec.component.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import app.config.AppUtils
import app.config.SessionState
import app.web.WebLaunchHelper


import com.pelvotec.App
import com.pelvotec.Secrets
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.MainActivity
import com.pelvotec.util.LogUtil
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import utils.KeyboardUtils

import net.drarevex.fetlog_lib.LogBuilder

import qa.PrefsUtil

/**
 * `context` may be null or any Context, so each method that needs an activity checks or casts its
 * type first. The two optional callbacks are run only by `sendDataFridayToApp` and
 * `dismissBirthGiftGuide`.
 */
class SuperWebInterface(
    private val context: Context?,
    private val network: String = "",
    private val webView: WebView? = null,
    private val sendDataAppToFriday: ((String) -> Unit)? = null,
    private val ticketManualCloseAction: (() -> Unit)? = null,
    private val isTasteWebFragment: Boolean = false
) {

    /**
     * Gson writes each property name as a JSON key, so renaming a property changes what the page
     * receives.
     */
    data class DeviceModel(
        val device: String,
        val platform: String,
        val os: String,
        val appVersion: String,
        val network: String,
        val accessToken: String
    )

    data class BirthAndLevel(
        val birth: String,
        val level: String
    )

    /**
     * Gson fills these fields by name from the page's JSON; a key absent from the JSON leaves its
     * field null even though the type is non-null.
     */
    data class TxObject(
        val txId: String,
        val txDataTime: String,
        val txResult: String,
        val txData: String,
        val partnerName: String
    )

    data class BillPDF(
        val invoiceId: String,
        val subId: String?,
        val token: String
    )

    private val fiveSecondsLock = AtomicBoolean()
    /**
     * Stays null until `setCurrentHost` runs, and is empty when the URL has no host; in both cases
     * no allowed host matches.
     */
    private var currentHost: String? = null

    @JavascriptInterface
    fun getDeviceInfo(): String {
        LogUtil.i("JS:getDeviceInfo()")
        val device = DeviceModel(
            android.os.Build.MODEL,
            "android",
            android.os.Build.VERSION.RELEASE,
            "7.17.0",
            network,
            SessionState.getAccessToken2()
        )
        return Gson().toJson(device)
    }

    @JavascriptInterface
    fun getWdf(): String {
        LogUtil.i("JS:getWdf()")
        // only pages on the allowed hosts receive the signed value
        return when {
            // A host matches exactly or as a subdomain: "m.cuisine.example" passes through the
            // ".cuisine.example" suffix, while "xcuisine.example" fails because the dot is
            // required.
            listOf("telco.example", "cuisine.example", "vendor.example").any {
                currentHost == it || currentHost?.endsWith(".$it") == true
            } -> {
                val userId = SessionState.getUserId2()
                // Joins the user id and the current epoch milliseconds with a pipe, for example
                // "42|1700000000000". The staging flag then picks which of the two `Secrets`
                // methods receives it.
                val string = userId + "|" + System.currentTimeMillis()
                if (SessionState.isGooglePlayStaging) {
                    Secrets().getU("com.pelvotec", string)
                } else {
                    Secrets().getUP("com.pelvotec", string)
                }
            }

            else -> ""
        }
    }

    @JavascriptInterface
    fun getBirthAndLevel(): String {
        LogUtil.i("JS:getBirthAndLevel()")
        val birth = SessionState.getBirth2()
        val level = SessionState.getMemberLevel2()
        return Gson().toJson(BirthAndLevel(birth, level))
    }

    @JavascriptInterface
    fun openExternalBrowser(url: String?) {
        LogUtil.i("JS:openExternalBrowser()")
        if (url != null) {
            AppUtils.openUrl(url)
        }
    }

    @JavascriptInterface
    fun sendLogHandler(txDatasJson: String) {
        try {
            // Malformed JSON throws here and is only logged below; the page gets no result either
            // way.
            val txObject = Gson().fromJson(txDatasJson, TxObject::class.java)
            LogBuilder.txEvent(
                txObject.txId,
                txObject.txDataTime,
                txObject.txResult,
                txObject.partnerName,
                txObject.txData,
                "",
                ""
            ).with(App.propertyDelegates.getInstance().logger)
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
    }

    fun setCurrentHost(url: String) {
        // A relative or malformed URL parses with a null host, which is stored as "".
        currentHost = Uri.parse(url).host ?: ""
    }

    @JavascriptInterface
    fun sendDataFridayToApp(payload: String) {
        LogUtil.i("sendDataFridayToApp $payload")
        // The callback runs before the back stack is popped, so the owner gets the payload first;
        // the pop happens only for a MainActivity context.
        sendDataAppToFriday?.invoke(payload)
        if (context is MainActivity) {
            context.supportFragmentManager?.popBackStack()
        }
    }

    @JavascriptInterface
    fun dismissBirthGiftGuide(dataType: Boolean) {
        LogUtil.i("JS:dismissBirthGiftGuide()")
        // The flag is saved before the screen closes and before the manual-close callback runs.
        PrefsUtil.putBoolean(App.propertyDelegates.getInstance(), "nsttm", dataType)
        if (context is MainActivity) {
            context.supportFragmentManager?.popBackStack()
        }
        ticketManualCloseAction?.invoke()
    }

    @JavascriptInterface
    fun closeHandler() {
        LogUtil.i("JS:closeHandler()")
        // Accepts any FragmentActivity, a wider check than the MainActivity check used by the
        // other close paths.
        if (context is FragmentActivity) {
            context.supportFragmentManager?.popBackStack()
        }
    }

    @JavascriptInterface
    fun copyToClipboard(s: String): Boolean {
        val manager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val data = ClipData.newPlainText("複製", s)
        // A null context, or a service that is not a ClipboardManager, yields null here, which
        // shows a toast and returns false to the page.
        if (manager == null) {
            Toast.makeText(context, "複製失敗", Toast.LENGTH_SHORT).show()
            return false
        }
        manager.setPrimaryClip(data)
        return true
    }

    @JavascriptInterface
    fun eServiceBillPDF(): String {
        LogUtil.i("JS:eServiceBillPDF()")
        val transactionId = SessionState.deviceId
        val invoiceType = SessionState.getSubscriberId2()
        val invoiceNo = SessionState.msisdn

        // Values go into BillPDF in constructor order: invoiceId, subId, token.
        return Gson().toJson(BillPDF(transactionId, invoiceType, invoiceNo))
    }

    @JavascriptInterface
    fun storeRatingHandler(station: String?) {
        LogUtil.i("JS:storeRatingHandler($station)")
        // Only the exact string "open" acts; null or any other value does nothing.
        if (station == "open") {
            KeyboardUtils.openStoreRating(context as? Activity)
        }
    }

    @JavascriptInterface
    fun showBackButton(backButton: Boolean) {
        // Pages in the taste fragment are ignored completely, leaving both the session flag and
        // the action bar unchanged.
        if (isTasteWebFragment) {
            return
        }
        SessionState.isPushEnabled = backButton
        (context as MainActivity).runOnUiThread {
            context.supportActionBar?.setDisplayHomeAsUpEnabled(backButton)
        }
    }

    @JavascriptInterface
    fun pdfHandler(fileBytes: String) {
        LogUtil.i("JS:pdfHandler()")
        try {
            // The file name is the account id, an underscore, the time to the second, then ".pdf",
            // inside the app's external files directory. Opening the stream without append
            // overwrites a file saved in the same second.
            val timestamp = SimpleDateFormat("yyyyMMdd_HH:mm:ss", Locale.getDefault()).format(Date())
            val dir = context?.getExternalFilesDir(null)
            val storagePath = "$dir/${SessionState.getAccountId2()}_$timestamp.pdf"
            val file = File(storagePath)
            // Flag 0 is Base64.DEFAULT; invalid input throws IllegalArgumentException, which only
            // the last catch logs, with no toast.
            val pdfAsBytes: ByteArray = Base64.decode(fileBytes, 0)
            FileOutputStream(file, false).use { os ->
                os.write(pdfAsBytes)
                // flush OutputStream to write any buffered data to file
                os.flush()
            }
            if (!file.exists()) return
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.flags = intent.flags or Intent.FLAG_GRANT_READ_URI_PERMISSION

            // The authority must match a FileProvider declared under that name. A null context
            // throws here and falls to the generic catch.
            val contentUri = FileProvider.getUriForFile(context!!, "com.pelvotec.provider", file)
            intent.setDataAndType(contentUri, "application/pdf")
            // With no app able to view PDFs, this throws ActivityNotFoundException, which gets its
            // own toast below.
            context.startActivity(intent)
        } catch (e: IOException) {
            LogUtil.exception(e)
            if (context != null) {
                Toast.makeText(context, "無法存取檔案", Toast.LENGTH_LONG).show()
            }
        } catch (e: android.content.ActivityNotFoundException) {
            LogUtil.exception(e)
            if (context != null) {
                Toast.makeText(context, "沒有可支援開啟PDF的程式", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            LogUtil.exception(e)
        }
    }

    @JavascriptInterface
    fun share(content: String?) {
        LogUtil.i("JS:share($content)")
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, content)
            type = "text/plain"
        }
        // The chooser makes the user pick a target each time instead of reusing a default share
        // app.
        val shareIntent = Intent.createChooser(sendIntent, "請選擇分享工具")
        context?.startActivity(shareIntent)
    }

    /**
     * Has no JavaScript interface annotation, so only app code can call it. It acts only for the
     * taste fragment with a MainActivity context.
     */
    fun openEatingView(data: String) {
        LogUtil.i("JS:openEatingView $data")

        if (isTasteWebFragment) {
            (context as? MainActivity)?.let {
                // The new fragment gets a category-product config with image radio "NONE" and the
                // add-to-cart button hidden.
                val fragment = WebLaunchHelper.createWebFragment(data, CirclePageResponse.Data.CategoryProduct(
                    product_layout_options = CirclePageResponse.Data.CategoryProduct.ProductLayoutOptions(
                        productImageRadio = "NONE",
                        showAddToCartButton = false
                    )
                ))
                AppUtils.addFragment(it, fragment)
            }
        }
    }

    @JavascriptInterface
    fun openWebView(url: String) {
        LogUtil.i("openWebView: $url")
        (context as? MainActivity)?.let {
            val fragment =
                WebLaunchHelper.createWebFragment(url)
            // data sent by the opened page is passed on to this page's script
            fragment.webCallback = { payload: String ->
                context.runOnUiThread {
                    // Gson turns the payload into a quoted, escaped JS string, so a"b becomes
                    // "a\"b", and the script call stays valid whatever the text holds.
                    webView?.loadUrl(
                        "javascript:sendDataAppToFriday(" + Gson().toJson(payload) + ")"
                    )
                }
            }
            AppUtils.addFragment(it, fragment)
        }
    }
}
