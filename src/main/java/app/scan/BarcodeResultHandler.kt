/*
 * Handles scanner callbacks for LiveBarcodeScanningActivity. Kind 0 resumes the camera permission
 * request and shows a toast. Any other kind routes a scanned Barcode by the host of its raw value.
 * Recognised hosts finish the activity with result code 2, 0 or 1 and the parsed URI as intent
 * data, and the development storage host counts only when SessionState.isGooglePlayStaging is set.
 * Other http values need a confirmation dialog, smsto values that qualify go to AppUtils.openUrl,
 * and everything else is shown in promptChip.
 */
package app.scan

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.google.mlkit.vision.barcode.common.Barcode
import com.pelvotec.ui.scan.LiveBarcodeScanningActivity
import com.pelvotec.util.LogUtil
import app.config.AppUtils
import app.config.SessionState
import permissions.dispatcher.PermissionRequest
import androidx.appcompat.app.AlertDialog
import app.tasks.DialogClickListener
/**
 * kind 0: 繼續相機權限請求並顯示提示；其他: 依掃描到的條碼內容回傳結果、開啟連結或顯示內容
 */
class BarcodeResultHandler(
    private val activity: LiveBarcodeScanningActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (value as PermissionRequest).proceed()
                Toast.makeText(activity, "請求相機權限", Toast.LENGTH_SHORT).show()
            }

            else -> {
                val result = value as Barcode?
                result?.let { barcode ->
                    val detailParsed = barcode
                    var barcodeValue = detailParsed.rawValue.orEmpty()
                    LogUtil.i("BarcodeResult", "BarcodeResult:$barcodeValue")
                    // 使用Uri.parse()将字符串解析为URI对象
                    val uri = Uri.parse(barcodeValue)

                    // The subdomain is tested before its parent domain, because the parent check
                    // would also match it and give result code 0 instead of 2.
                    if (isHostOrSubdomain(uri.host, "fmc.telco.example")) {
                        val resultIntent = Intent()
                        resultIntent.data = uri
                        activity.setResult(2, resultIntent)
                        activity.finish()
                    } else if (isHostOrSubdomain(uri.host, "telco.example")) {

                        val resultIntent = Intent()
                        resultIntent.data = uri
                        activity.setResult(0, resultIntent)
                        activity.finish()

                    } else if (isHostOrSubdomain(uri.host, "files.storage.example")) {

                        val resultIntent = Intent()
                        resultIntent.data = uri
                        activity.setResult(1, resultIntent)
                        activity.finish()

                    } else if (SessionState.isGooglePlayStaging && isHostOrSubdomain(uri.host, "files-dev.storage.example")) {

                        val resultIntent = Intent()
                        resultIntent.data = uri
                        activity.setResult(1, resultIntent)
                        activity.finish()

                    } else {
                        // Any other value starting with "http" needs the user's confirmation. The
                        // dialog is skipped while the activity is finishing, so no dialog is
                        // attached to a closing activity.
                        if (barcodeValue.startsWith("http")) {
                            if (!activity.isFinishing) {
                                val builder = AlertDialog.Builder(activity)
                                // Because the dialog is not cancelable, it closes only through the
                                // go button, which FilterDialogListener handles with the barcode,
                                // or through the cancel button.
                                builder.setCancelable(false)
                                builder.setMessage("樂日子提醒您，" +
                                        "您將前往外部連結，" +
                                        "請小心個人資料安全。" +
                                        "")
                                builder.setPositiveButton("前往", FilterDialogListener(0, barcode, activity))
                                builder.setNegativeButton("取消", DialogClickListener(activity, 1))
                                builder.show()
                            }
                        } else {
                            if (barcodeValue.lowercase().startsWith("smsto")) {
                                // The prefix test ignores case but the split uses the raw text.
                                // For "SMSTO:1922:hello", message is "1922" and recipient is
                                // "hello", so AppUtils.openUrl receives the whole original value.
                                // "smsto:1923:hi" or "smsto:1922" go to the chip instead.
                                val message = barcodeValue.split(":").elementAtOrNull(1)
                                val recipient = barcodeValue.split(":").elementAtOrNull(2)
                                if (message == "1922" && recipient != null) {
                                    AppUtils.openUrl(barcodeValue)
                                } else {
                                    // When rawValue is null, the chip shows the literal text
                                    // "null".
                                    activity.promptChip?.text = detailParsed.rawValue ?: "null"
                                    activity.promptChip?.visibility = View.VISIBLE
                                }
                            } else {
                                activity.promptChip?.text = detailParsed.rawValue ?: "null"
                                activity.promptChip?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches the domain itself or any subdomain bounded by a dot, ignoring case. With domain
     * "b.com", the hosts "B.com" and "x.b.com" match but "xb.com" does not, because the suffix
     * test includes the leading dot. A null host never matches.
     */
    private fun isHostOrSubdomain(host: String?, domain: String): Boolean {
        if (host == null) return false
        return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
    }
}
