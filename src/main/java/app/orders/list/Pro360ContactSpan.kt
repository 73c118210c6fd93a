/*
 * Clickable text span that opens the contact page in a web fragment signed in with
 * SsoMethodType.ID_TOKEN_HINT. A click while the fragment is detached does nothing, because
 * getActivity() is then null.
 */
package app.orders.list

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import app.config.AppUtils
import com.pelvotec.ui.product.data.SsoMethodType
import app.web.WebLaunchHelper

import com.pelvotec.ui.orders.Pro360Fragment

class Pro360ContactSpan(private val fragment: Pro360Fragment,) : ClickableSpan() {
    override fun onClick(widget: View) {
        val activity = fragment.getActivity()
        if (activity != null) {
            AppUtils.addFragment(activity, WebLaunchHelper.createWebFragment("https://www.pro360.com.tw/contact/", ssoMethod = SsoMethodType.ID_TOKEN_HINT))
        }
    }

    /**
     * Only the underline is set and super is not called, so the span keeps the surrounding text
     * colour instead of taking the link colour.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(true)
    }
}
