package app.analytics

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import api.ApiClient
import com.pelvotec.AppProperty
import com.pelvotec.BuildConfig
import com.pelvotec.retrofit.model.sys.AppUpdate
import com.pelvotec.retrofit.service.SysService
import com.pelvotec.util.TrackManager
import utils.KeyboardUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The app's shared UI helpers: click, screen and open-event tracking, the common dialogs and
 * bottom sheets, barcode and QR rendering, and the request tokens of the bill API.
 *
 * Tracking: each event goes to the app's own tracker, [TrackManager], and is written to the log
 * under [TAG].
 *
 * Dialog callbacks receive the button that was pressed.
 */
object AppUiHelper {
    const val TAG = "AppUiHelper"

    /** The dialog that [showLoadingDialog] shows, until [dismissLoadingDialog] closes it. */
    @JvmStatic
    var loadingDialog: Dialog? = null

    private const val TOKEN_KEY = "00000000000AES_KEY_16_BYTES"

    // --- Tracking ---

    /**
     * A click: [category] (the app area, e.g. "Life"), [action] ("CLICK"), [actionType] ("button",
     * "tab", "banner"), [name] (the label). [destination] is the URL the click opens,
     * [actionIntent] 0 for a plain click, 1 and 2 for clicks that open another page.
     */
    @JvmStatic
    @JvmOverloads
    fun trackClickEvent(
        category: String?,
        action: String?,
        actionType: String?,
        name: String?,
        destination: String? = null,
        itemId: String? = null,
        recommendMode: String? = null,
        actionIntent: Int = 0,
        pageName: String? = null,
        itemCategory: String? = null,
        locationId: String? = null,
    ) {
        TrackManager.event(category.orEmpty(), action.orEmpty(), actionType.orEmpty(), name.orEmpty(), destination, itemId, recommendMode)
        track("click", Bundle().apply {
            putString("category", category)
            putString("action", action)
            putString("action_type", actionType)
            putString("name", name)
            putString("destination", destination)
            putString("item_id", itemId)
            putString("recommend_mode", recommendMode)
            putInt("action_intent", actionIntent)
            putString("page_name", pageName)
            putString("item_category", itemCategory)
            putString("location_id", locationId)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun trackClick(category: String?, action: String?, actionType: String?, name: String?, destination: String? = null) =
        trackClickEvent(category, action, actionType, name, destination)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        category: String?,
        action: String?,
        actionType: String?,
        name: String?,
        destination: String? = null,
        itemId: String? = null,
        recommendMode: String? = null,
        actionIntent: Int = 0,
        pageName: String? = null,
        itemCategory: String? = null,
        locationId: String? = null,
    ) = trackClickEvent(category, action, actionType, name, destination, itemId, recommendMode, actionIntent, pageName, itemCategory, locationId)

    /** A named event with optional data, such as a page's "see all" view; the data goes as its destination. */
    @JvmStatic
    fun trackEvent(name: String, data: String?) {
        TrackManager.event(name = name, destination = data)
        track("event", Bundle().apply {
            putString("name", name)
            putString("data", data)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun logEvent(
        category: String?,
        action: String?,
        actionType: String?,
        name: String?,
        destination: String? = null,
        itemId: String? = null,
        recommendMode: String? = null,
        actionIntent: Int = 0,
        pageName: String? = null,
        itemCategory: String? = null,
        locationId: String? = null,
    ) = trackClickEvent(category, action, actionType, name, destination, itemId, recommendMode, actionIntent, pageName, itemCategory, locationId)

    @JvmStatic
    fun logEvent(name: String, data: String?) = trackEvent(name, data)

    /** A screen view; [recommendMode] is the recommendation mode a page was opened with. */
    @JvmStatic
    @JvmOverloads
    fun trackScreenView(pageName: String, recommendMode: String? = null) {
        TrackManager.screen(pageName, recommendMode)
        track("screen_view", Bundle().apply {
            putString("page_name", pageName)
            putString("recommend_mode", recommendMode)
        })
    }

    @JvmStatic
    @JvmOverloads
    fun trackScreen(pageName: String, recommendMode: String? = null) = trackScreenView(pageName, recommendMode)

    /** Sends a page's tracking code as its screen view. */
    @JvmStatic
    @JvmOverloads
    fun dispatchTrackingCode(trackingCode: String, recommendMode: String? = null) =
        trackScreenView(trackingCode, recommendMode)

    /**
     * An open event, e.g. a web page handing over to the app: [label] is its source, [value] the
     * link and [url] the page it came from, which the tracker gets as the title.
     */
    @JvmStatic
    @JvmOverloads
    fun trackOpenEvent(action: TrackingAction, label: String?, value: String?, url: String? = null) {
        TrackManager.openApp(label, value, url)
        track("open", Bundle().apply {
            putString("action", action.value)
            putString("label", label)
            putString("value", value)
            putString("url", url)
        })
    }

    /**
     * The user kind that screen and event names begin with: "PO_Telecom", "PP_Telecom" or
     * "ALL_Life" (see [TrackManager.getPaidType]).
     */
    @JvmStatic
    fun getCarrierTypeName(): String = TrackManager.getPaidType()

    @JvmStatic
    fun getScreenName(): String = getCarrierTypeName()

    @JvmStatic
    fun getTrackingPrefix(): String = getCarrierTypeName()

    private fun track(event: String, params: Bundle) {
        Log.i(TAG, event + " " + params.keySet().sorted().mapNotNull { key ->
            params.get(key)?.let { "$key=$it" }
        }.joinToString(", "))
    }

    // --- Dialogs and sheets ---

    /** A one- or two-button alert; [onConfirm] runs on the confirm button. */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String? = "確定",
        negativeText: String? = null,
        onNegative: ((View) -> Any?)? = null,
        onConfirm: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText, onConfirm, negativeText, onNegative)
    }

    @JvmStatic
    @JvmOverloads
    fun showDialog(
        context: Context?,
        title: String?,
        message: String?,
        confirmLabel: String?,
        cancelLabel: String? = null,
        onCancelClick: ((View) -> Any?)? = null,
        onConfirmClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmLabel, onConfirmClick, cancelLabel, onCancelClick)
    }

    /**
     * The message dialog of the invoice-carrier login: [cancelable] lets a tap outside close it,
     * [cancelText] adds a second button.
     */
    @JvmStatic
    @JvmOverloads
    fun showMessageDialog(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String? = "確定",
        cancelable: Boolean = true,
        cancelText: String? = null,
        onCancelClick: ((View) -> Any?)? = null,
        onConfirmClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText, onConfirmClick, cancelText, onCancelClick, cancelable)
    }

    /** The common message sheet with a confirm button and an optional cancel button. */
    @JvmStatic
    @JvmOverloads
    fun showMessageSheetDefaults(
        context: Context?,
        title: String?,
        content: String?,
        confirmText: String? = "確定",
        cancelable: Boolean = true,
        cancelText: String? = null,
        onCancelClick: ((View) -> Any?)? = null,
        onConfirmClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, content, confirmText, onConfirmClick, cancelText, onCancelClick, cancelable)
    }

    @JvmStatic
    @JvmOverloads
    fun showErrorBottomSheet(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String? = "確定",
        cancelable: Boolean = true,
        cancelText: String? = null,
        onCancelClick: ((View) -> Any?)? = null,
        onConfirmClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText, onConfirmClick, cancelText, onCancelClick, cancelable)
    }

    @JvmStatic
    @JvmOverloads
    fun showTwoButtonDialog(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String?,
        cancelable: Boolean = true,
        cancelText: String? = null,
        onCancelClick: ((View) -> Any?)? = null,
        onConfirmClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText, onConfirmClick, cancelText, onCancelClick, cancelable)
    }

    /** A confirmation whose message may carry styled text. */
    @JvmStatic
    @JvmOverloads
    fun showConfirmDialog(
        context: Context?,
        title: String?,
        message: CharSequence?,
        confirmText: String? = "確定",
        cancelText: String? = null,
        onConfirmClick: ((View) -> Any?)? = null,
        onCancelClick: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText ?: "確定", onConfirmClick, cancelText, onCancelClick)
    }

    /**
     * A sheet with a title and a body; with [html] the body is styled text. [showCancelButton]
     * adds [cancelActionText], whose press runs [handler]; [clickHandler] runs on the action.
     */
    @JvmStatic
    @JvmOverloads
    fun showMessageSheet(
        context: Context?,
        title: String?,
        body: String?,
        actionButtonText: String? = "確定",
        showCloseButton: Boolean = false,
        cancelActionText: String? = null,
        showCancelButton: Boolean = false,
        handler: ((View) -> Any?)? = null,
        clickHandler: ((View) -> Any?)? = null,
        html: Boolean = false,
    ) {
        val text: CharSequence? = if (html && body != null) Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY) else body
        showButtons(
            context, title, text, actionButtonText, clickHandler,
            if (showCancelButton) cancelActionText else null, handler, cancelable = showCloseButton || !showCancelButton,
        )
    }

    /** A sheet with an exclamation mark: one button that runs [onClick]. */
    @JvmStatic
    fun showExclamationSheet(context: Context?, title: String?, message: String?, buttonText: String?, onClick: ((View) -> Any?)?) {
        showButtons(context, title, message, buttonText, onClick)
    }

    /** The prize dialog of the invoice scan: [onConfirm] on its button, [onDismiss] when closed otherwise. */
    @JvmStatic
    fun showDailySignDialog(
        context: Context?,
        title: String?,
        message: CharSequence?,
        onConfirm: ((View) -> Any?)?,
        onDismiss: ((View) -> Any?)?,
    ) {
        val dialog = showButtons(context, title, message, "確定", onConfirm) ?: return
        dialog.setOnCancelListener { onDismiss?.invoke(dialog.window!!.decorView) }
    }

    /** Tells that a feature cannot be used now. */
    @JvmStatic
    fun showFeatureUnavailable(context: Context?) {
        showButtons(context, "功能暫停服務", "此功能目前暫停服務，請稍後再試", "我知道了", null)
    }

    /** The logout-style notice: a title, a message and up to two buttons. */
    @JvmStatic
    @JvmOverloads
    fun showLogoutDialog(
        context: Context?,
        title: String?,
        message: String?,
        positiveText: String? = null,
        negativeText: String? = null,
        onPositive: ((View) -> Any?)? = null,
        onNegative: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, positiveText ?: "確定", onPositive, negativeText, onNegative)
    }

    @JvmStatic
    @JvmOverloads
    fun showPayTaipeiErrorOneBtn(
        context: Context?,
        title: String?,
        message: String?,
        oneBtn: String? = "我知道了",
        clickEvent: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, oneBtn, clickEvent, cancelable = false)
    }

    /** [confirmText] runs [onConfirm]; the second button, "取消", runs [onCancel]. */
    @JvmStatic
    @JvmOverloads
    fun showPayTaipeiErrorTwoBtn(
        context: Context?,
        title: String?,
        message: String?,
        confirmText: String?,
        onConfirm: ((View) -> Any?)? = null,
        onCancel: ((View) -> Any?)? = null,
    ) {
        showButtons(context, title, message, confirmText, onConfirm, "取消", onCancel, cancelable = false)
    }

    /** The error of a fee query that cannot go on: one button, which leaves through [onExit]. */
    @JvmStatic
    fun showPayTaipeiErrorAlert(context: Context?, error: Any?, onExit: () -> Unit) {
        val message = (error as? CharSequence) ?: "查詢失敗，請稍後再試"
        showButtons(context, "提醒", message, "我知道了", { onExit() }, cancelable = false)
    }

    /**
     * The how-to-scan guide named [imageFile] before a scan of [paymentType]; its button runs
     * [clickEvent].
     */
    @JvmStatic
    fun showPayTaipeiScanInstruction(
        context: Context?,
        imageFile: String,
        paymentType: java.io.Serializable?,
        clickEvent: ((View) -> Any?)?,
    ) {
        val message = if (imageFile == "QR_CODE_INSTRUCTION") "請將繳費單上的 QR Code 對準掃描框" else "請將繳費單上的三段條碼依序對準掃描框"
        showButtons(context, "掃描說明", message, "開始掃描", clickEvent)
    }

    @JvmStatic
    fun showLoadingDialog(context: Context?): Dialog? {
        dismissLoadingDialog()
        if (context == null) return null
        return Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            show()
            loadingDialog = this
        }
    }

    @JvmStatic
    fun showLoading(context: Context?): Dialog? = showLoadingDialog(context)

    @JvmStatic
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showButtons(
        context: Context?,
        title: CharSequence?,
        message: CharSequence?,
        confirmText: CharSequence?,
        onConfirm: ((View) -> Any?)?,
        cancelText: CharSequence? = null,
        onCancel: ((View) -> Any?)? = null,
        cancelable: Boolean = true,
    ): AlertDialog? {
        if (context == null) return null
        val builder = AlertDialog.Builder(context).setCancelable(cancelable)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!message.isNullOrEmpty()) builder.setMessage(message)
        val dialog = builder.create()
        if (confirmText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, confirmText) { _, which -> onConfirm?.invoke(dialog.getButton(which)) }
        }
        if (cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText) { _, which -> onCancel?.invoke(dialog.getButton(which)) }
        }
        dialog.show()
        return dialog
    }

    // --- App update ---

    /**
     * Fetches the app's settings (sys/v1/appUpdate) and applies them: they become
     * [AppProperty.appConfig]. Null when the fetch fails; the settings in place then stay.
     */
    @JvmStatic
    suspend fun fetchAndApplyUpdateConfig(): AppUpdate? {
        val config = ApiClient.request<AppUpdate>(1) { ApiClient.create(SysService::class.java).appUpdate() } ?: return null
        AppProperty.appConfig = config
        AppProperty.isAPIReduce = config.apiReduce == true
        return config
    }

    /**
     * Checks this version against [config] (the applied settings when null). Below
     * androidRequiredVersion, or below androidVersion with force, the user must update: the
     * sheet's only button opens the store and the screen closes. Below androidVersion with
     * reminder_update_enable, the user may update or go on later. Otherwise [onContinue] runs at once.
     */
    @JvmStatic
    fun checkAppUpdate(activity: Activity, config: AppUpdate?, onContinue: (() -> Unit)?) {
        val update = config ?: AppProperty.appConfig
        val newer = update != null && isOlderVersion(BuildConfig.VERSION_NAME, update.androidVersion)
        val message = update?.message.takeUnless { it.isNullOrEmpty() } ?: "請更新至最新版本"
        // The startup calls this off the main thread; its dialog is built on it.
        activity.runOnUiThread { when {
            update != null && (isOlderVersion(BuildConfig.VERSION_NAME, update.androidRequiredVersion) || (newer && update.force == true)) ->
                showButtons(activity, "版本更新", message, "立即更新", {
                    KeyboardUtils.openStoreRating(activity)
                    activity.finish()
                }, cancelable = false)
            newer && update?.reminder_update_enable == true ->
                showButtons(activity, "版本更新", message, "立即更新", {
                    KeyboardUtils.openStoreRating(activity)
                    onContinue?.invoke()
                }, "稍後再說", { onContinue?.invoke() }, cancelable = false)
            else -> onContinue?.invoke()
        } }
    }

    /** Whether version [current] comes before [target], compared number by number ("9.2" before "9.10"). */
    @JvmStatic
    fun isOlderVersion(current: String?, target: String?): Boolean {
        val a = current.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        val b = target.orEmpty().split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    // --- Barcodes and QR codes ---

    /**
     * Draws [content] into [imageView]: a QR code when the size is about square, else a Code 128
     * barcode. A size of 0 takes the view's size. [backgroundColor] 0 is white.
     */
    @JvmStatic
    @JvmOverloads
    fun loadQrIntoView(
        content: String?,
        imageView: ImageView?,
        width: Int = 0,
        height: Int = 0,
        backgroundColor: Int = 0,
        margin: Int = 0,
    ) {
        if (imageView == null) return
        val w = if (width > 0) width else imageView.width.takeIf { it > 0 } ?: 600
        val h = if (height > 0) height else imageView.height.takeIf { it > 0 } ?: 160
        val format = if (w < h * 2) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128
        imageView.setImageBitmap(encode(content, format, w, h, backgroundColor, margin))
    }

    @JvmStatic
    @JvmOverloads
    fun renderBarcode(
        content: String?,
        imageView: ImageView?,
        width: Int = 0,
        height: Int = 0,
        backgroundColor: Int = 0,
        margin: Int = 0,
    ) = loadQrIntoView(content, imageView, width, height, backgroundColor, margin)

    /** The invoice carrier's barcode. */
    @JvmStatic
    fun drawBarcode(content: String?, imageView: ImageView?) = generateBarcode(content, imageView)

    /** A payment barcode. */
    @JvmStatic
    fun showBarcode(imageView: ImageView?, content: String?) = generateBarcode(content, imageView)

    @JvmStatic
    @JvmOverloads
    fun generateBarcode(content: String?, imageView: ImageView?, color: Int = 0) {
        imageView?.setImageBitmap(encode(content, BarcodeFormat.CODE_128, 600, 160, color, 0))
    }

    /**
     * Draws [content] as the code [type] names: a QR code for the "…QRCODE" types, else a barcode.
     * [withMargin] keeps the code's quiet zone.
     */
    @JvmStatic
    @JvmOverloads
    fun generateCode(type: String?, content: String?, imageView: ImageView?, withMargin: Boolean = false, backgroundColor: Int = 0) {
        imageView ?: return
        val qr = type?.endsWith("QRCODE") == true
        imageView.setImageBitmap(
            encode(content, if (qr) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128, 600, if (qr) 600 else 160, backgroundColor, if (withMargin) 4 else 0)
        )
    }

    @JvmStatic
    @JvmOverloads
    fun generateBarcodeIntoView(type: String?, content: String?, imageView: ImageView?, withMargin: Boolean = false, backgroundColor: Int = 0) =
        generateCode(type, content, imageView, withMargin, backgroundColor)

    /**
     * The bitmap of [content]; as in [loadQrIntoView], its size decides QR code or barcode.
     * [mask] is the home-screen widget's last argument, the mask of the arguments it leaves at
     * their defaults in its compiled form; it changes nothing here.
     */
    @JvmStatic
    @JvmOverloads
    fun generateQrBitmap(content: String?, width: Int, height: Int, backgroundColor: Int = 0, margin: Float = 0f, @Suppress("UNUSED_PARAMETER") mask: Int = 0): Bitmap? =
        encode(content, if (width < height * 2) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128, width, height, backgroundColor, margin.toInt())

    private fun encode(content: String?, format: BarcodeFormat, width: Int, height: Int, backgroundColor: Int, margin: Int): Bitmap? {
        if (content.isNullOrEmpty() || width <= 0 || height <= 0) return null
        val hints = HashMap<EncodeHintType, Any>()
        hints[EncodeHintType.MARGIN] = margin
        if (format == BarcodeFormat.QR_CODE) hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        val matrix = try {
            MultiFormatWriter().encode(content, format, width, height, hints)
        } catch (e: WriterException) {
            Log.w(TAG, "cannot encode $format", e)
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "cannot encode $format", e)
            return null
        }
        val background = if (backgroundColor == 0) Color.WHITE else backgroundColor
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else background
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    // --- Input checks and request tokens ---

    /**
     * The first rule the passwords break, as the message to show, or null when they are fine: the
     * old one given, the new one given, 8 to 14 letters and digits with both kinds, the two new
     * ones the same.
     */
    @JvmStatic
    fun checkPasswords(oldPassword: String?, newPassword: String?, confirmPassword: String?): String? = when {
        oldPassword.isNullOrEmpty() -> "請確認輸入舊密碼"
        newPassword.isNullOrEmpty() -> "請確認輸入新密碼和確認密碼"
        !Pattern.compile("^(?!\\d+\$)(?![a-zA-Z]+\$)[\\dA-Za-z]{8,14}\$").matcher(newPassword).matches() ->
            "新密碼需包含英文及數字共碼8-14請勿輸入!@#...等特殊字元"
        newPassword != confirmPassword -> "請確認輸入新密碼和確認密碼一致"
        else -> null
    }

    /** The bill API's token: the current Taipei time, AES-encrypted, in hex. */
    @JvmStatic
    fun buildTimestampToken(): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        format.timeZone = TimeZone.getTimeZone("Asia/Taipei")
        return aesHex(format.format(Date()).toByteArray(Charset.forName("MS950")))
    }

    /** [value] AES-encrypted with the bill API's key, in hex; null stays null. */
    @JvmStatic
    fun encryptAes(value: String?): String? = value?.let { aesHex(it.toByteArray(Charsets.UTF_8)) }

    private fun aesHex(plain: ByteArray): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(TOKEN_KEY.substring(11, 27).toByteArray(), "AES"))
        return cipher.doFinal(plain).joinToString("") { "%02x".format(it) }
    }

    /**
     * The common fields of a bill API request: the channel, a fresh token, the query [type] and,
     * when given, the number it is about.
     */
    @JvmStatic
    fun buildRequestParams(type: Int, msisdn: String?): Map<String, String> = LinkedHashMap<String, String>().apply {
        put("channelId", "MobileCircle")
        put("token", buildTimestampToken())
        put("queryType", type.toString())
        if (msisdn != null) put("msisdn", encryptAes(msisdn)!!)
    }
}

fun trackClickEvent(
    category: String?,
    action: String?,
    actionType: String?,
    name: String?,
    destination: String? = null,
    itemId: String? = null,
    recommendMode: String? = null,
    actionIntent: Int = 0,
    pageName: String? = null,
    itemCategory: String? = null,
    locationId: String? = null,
) = AppUiHelper.trackClickEvent(category, action, actionType, name, destination, itemId, recommendMode, actionIntent, pageName, itemCategory, locationId)

fun trackScreenView(pageName: String, recommendMode: String? = null) = AppUiHelper.trackScreenView(pageName, recommendMode)

fun showMessageSheetDefaults(
    context: Context?,
    title: String?,
    content: String?,
    confirmText: String? = "確定",
    cancelable: Boolean = true,
    cancelText: String? = null,
    onCancelClick: ((View) -> Any?)? = null,
    onConfirmClick: ((View) -> Any?)? = null,
) = AppUiHelper.showMessageSheetDefaults(context, title, content, confirmText, cancelable, cancelText, onCancelClick, onConfirmClick)

fun showPayTaipeiErrorOneBtn(
    context: Context?,
    title: String?,
    message: String?,
    oneBtn: String? = "我知道了",
    clickEvent: ((View) -> Any?)? = null,
) = AppUiHelper.showPayTaipeiErrorOneBtn(context, title, message, oneBtn, clickEvent)

fun showPayTaipeiErrorTwoBtn(
    context: Context?,
    title: String?,
    message: String?,
    confirmText: String?,
    onConfirm: ((View) -> Any?)? = null,
    onCancel: ((View) -> Any?)? = null,
) = AppUiHelper.showPayTaipeiErrorTwoBtn(context, title, message, confirmText, onConfirm, onCancel)
