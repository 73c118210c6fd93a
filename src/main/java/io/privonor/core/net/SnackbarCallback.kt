package io.privonor.core.net

import android.view.View
import io.privonor.sdk.internal.PrivonorActivity
import org.json.JSONObject

/**
 * The action of a snackbar that the offerwall's page showed (written from WebAppBridge, its
 * caller): a tap hands the action's id to the page's handler, as [TrackingLinkRunnable] hands on a
 * tracking link, if the page defines one.
 */
internal class SnackbarCallback(private val activity: PrivonorActivity, private val actionId: String?) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.evaluateScript(
            "document.onSnackbarActionClicked && document.onSnackbarActionClicked(" + JSONObject.quote(actionId.toString()) + ");"
        )
    }
}
