/*
 * Clickable text span that runs the given action, then logs a click event named by the shared
 * reference's current value unless that value is one fixed label.
 */
package app.billing

import app.analytics.AppUiHelper
import android.text.style.ClickableSpan
import android.view.View
import kotlin.jvm.internal.Ref

class LinkClickSpan(
    private val onClickAction: () -> Unit,
    private val nameRef: Ref.ObjectRef<String>
) : ClickableSpan() {

    override fun onClick(textView: View) {
        onClickAction()

        if (nameRef.element != "範例官網") {
            AppUiHelper.trackClickEvent("Telecom", "CLICK", "button", nameRef.element)
        }
    }
}
