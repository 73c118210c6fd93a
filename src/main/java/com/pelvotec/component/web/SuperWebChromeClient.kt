/*
 * Connects a WebView to the app's progress bar, permissions and file picker. Progress updates show
 * the bar and hide it shortly after loading completes. Geolocation prompts go straight to
 * locationPermissionCallback. A page's media requests are granted from the app's own runtime
 * permissions or passed to microphonePermissionCallback. A file chooser request stores the
 * WebView's callback in the shared uploadMessage and asks the user to choose camera or gallery,
 * and each path that gives up answers that callback with null and clears it.
 */
package com.pelvotec.component.web

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

import com.pelvotec.util.LogUtil

import androidx.core.content.ContextCompat

import androidx.appcompat.app.AlertDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * WebChromeClient自定義客戶端。
 *
 * @param mContext 上下文物件
 * @param progressBar 進行條物件
 * @param locationPermissionCallback 位置資訊許可權限回撥
 * @param cameraPermissionCallback 相機許可權限回撥
 * @param microphonePermissionCallback 麥克風權限回撥
 */
class SuperWebChromeClient(
    private val mContext: Context?, //上下文物件
    private val progressBar: ProgressBar? = null, //進行條物件
    private val locationPermissionCallback: ((GeolocationPermissions.Callback?) -> Unit)? =
        null, //位置資訊權限回撥
    private val cameraPermissionCallback: (() -> Unit)? = null, //相機許可權限回撥
    private val microphonePermissionCallback: ((PermissionRequest?) -> Unit)? =
        null //麥克風權限回撥
) : WebChromeClient() {

    /**
     * Updated with the WebView's current URL on every progress change and title change.
     */
    private var webUrl: String? = null //目前頁面的url

    /**
     * 記錄網頁的console訊息
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        LogUtil.d("onConsoleMessage:", consoleMessage?.message())
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressBar?.let {
            if (newProgress < 100) {
                if (View.VISIBLE != it.visibility) { //如果進行條沒有顯示，則將其顯示
                    it.visibility = View.VISIBLE
                }
                it.setProgress(newProgress, true) //更新進度
            } else { //完成隱藏進行條
                // The hide is delayed 500 ms on the main thread so the full bar is seen briefly,
                // while progress is set to 100 at once. This only happens while the bar is
                // visible, so a repeated 100 does not launch another hide.
                if (View.VISIBLE == it.visibility) { //如果進行條顯示，則延遲500毫秒後將其隱藏
                    CoroutineScope(Dispatchers.Main).launch {
                        delay(500)
                        it.visibility = View.GONE
                    }
                    it.setProgress(100, true) //更新進度
                }
            }
        }
        webUrl = view?.url.toString()
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        LogUtil.d("onReceivedTitle:", title)
        webUrl = view?.url.toString()
    }

    /**
     * Js端定位需要
     */
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        locationPermissionCallback?.invoke(callback) //方法回撥
    }

    /**
     * 網頁請求權限時呼叫
     */
    override fun onPermissionRequest(request: PermissionRequest?) {
        mContext?.let {
            //已取得麥克風權限時直接允許網頁的麥克風請求（相機請求需已取得相機權限），否則交由回撥處理
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Only resources the app itself holds permission for are granted: audio always,
                // because RECORD_AUDIO is held here, video only with CAMERA, and any other
                // resource is dropped. For example, a request for audio and video without camera
                // permission grants only audio, and a request with nothing left is denied.
                request?.let { req ->
                    val grantedResources = req.resources.filter { resource ->
                        when (resource) {
                            PermissionRequest.RESOURCE_AUDIO_CAPTURE -> true
                            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                            else -> false
                        }
                    }.toTypedArray()
                    if (grantedResources.isNotEmpty()) {
                        req.grant(grantedResources) //允許網頁請求
                    } else {
                        req.deny()
                    }
                }
            } else if (microphonePermissionCallback != null) {
                // Without RECORD_AUDIO the whole request goes to the callback, which then decides
                // whether to grant or deny it.
                microphonePermissionCallback?.invoke(request) //方法回撥
            }
        }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // make sure there is no existing message
        if (uploadMessage != null) {
            // A chooser still waiting from an earlier request is answered with null first, so each
            // callback gets one answer before it is replaced.
            uploadMessage!!.onReceiveValue(null)
            uploadMessage = null
        }
        uploadMessage = filePathCallback
        //讓使用者選擇以相機或相簿上傳
        mContext?.let {
            AlertDialog.Builder(it)
                .setTitle("請選擇檔案上傳方式")
                .apply {
                    setCancelable(false)
                    // No item is preselected (-1), and picking one runs its branch and then
                    // dismisses the dialog. Camera (0) only invokes cameraPermissionCallback and
                    // leaves uploadMessage pending.
                    setSingleChoiceItems(
                        arrayOf("相機", "相簿"),
                        -1
                    ) { dialog: DialogInterface, id: Int ->
                        when (id) {
                            0 -> cameraPermissionCallback?.invoke() //方法回撥
                            1 -> {
                                val intent =
                                    if (fileChooserParams != null) fileChooserParams.createIntent() else null
                                intent?.addCategory(Intent.CATEGORY_OPENABLE)
                                intent?.type = "image/*"
                                // The picker is started with request code 107, which the result
                                // handler must match to deliver the images to uploadMessage. Any
                                // exception here, such as a WebView context that is not an
                                // Activity, answers the pending callback with null.
                                try {
                                    ((webView?.context) as Activity).startActivityForResult(
                                        intent,
                                        107
                                    )
                                } catch (e: Exception) {
                                    uploadMessage?.onReceiveValue(null)
                                    uploadMessage = null
                                }
                            }
                        }
                        dialog.dismiss()
                    }
                    //點選取消時清除檔案路徑回撥
                    setNegativeButton("取消") { _, _ ->
                        uploadMessage?.onReceiveValue(null)
                        uploadMessage = null
                    }
                    show()
                }
        }
        // Returning true tells WebView that the app handles the chooser and will answer
        // filePathCallback itself.
        return true
    }

    companion object {
        /**
         * Kept in the companion object, so it is shared by every instance and can be reached by
         * the code that receives the picker's result.
         */
        var uploadMessage: ValueCallback<Array<Uri?>?>? = null
    }
}
