/*
 * Opens a product URL in an external app after decorating it with server-issued values. It sends a
 * signed request built from one timestamp and the cached user id, then appends the returned w and
 * s as mc_w and mc_s query parameters. Adobe Identity then adds visitor info before the URL is
 * launched.
 */
package app.circle

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import api.fetchFridayTurn
import app.config.SessionState
import com.adobe.marketing.mobile.Identity
import com.pelvotec.App
import com.pelvotec.Secrets
import com.pelvotec.retrofit.model.circle.CirclePageResponse

internal class TrackedUrlLauncher(
    private val product: CirclePageResponse.Data.CategoryProduct
) {

    suspend fun launch() {

        // The same timestamp goes into both the header value and the body, so the two parts of the
        // request match.
        val timestamp = System.currentTimeMillis().toString()
        val h = Secrets().getH("com.pelvotec", timestamp)
        val p = "${SessionState.userId2Cache}|$timestamp"
        val requestBody = Secrets().getP("com.pelvotec", p)

        // A failed response or missing body leaves w and s null, which leads to the toast below.
        val friday = fetchFridayTurn(h, requestBody).body()

        val w = friday?.result?.w
        val s = friday?.result?.s

        if (w.isNullOrEmpty() || s.isNullOrEmpty()) {
            Toast.makeText(App.appContext, "請稍後再試", Toast.LENGTH_SHORT).show()
            return
        }

        // With a null detailed_URL the chain yields null and the page is not opened.
        val finalUrl = product.detailed_URL
            ?.let { Uri.parse(it) }
            ?.buildUpon()
            ?.appendQueryParameter("mc_w", w)
            ?.appendQueryParameter("mc_s", s)
            ?.toString() ?: return

        Identity.appendVisitorInfoForURL(finalUrl) { urlWithVisitorInfo ->
            // 以附帶訪客資訊的網址開啟外部頁面
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlWithVisitorInfo))
            // The activity is started from the application context rather than an Activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            App.appContext.startActivity(intent)
        }
    }
}
