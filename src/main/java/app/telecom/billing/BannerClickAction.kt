/*
 * Handles a tap on a bill-collection banner: the integer type picks which URL from the model to
 * open and which analytics click event to record. Type 0, and any value other than 0 or 1, opens
 * bannerWebURL as an "Ad" banner event, each with its own event name; type 1 opens bindingURL as a
 * "Modification" button event.
 */
package app.telecom.billing

import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils

internal class BannerClickAction(val model: BillCollectionModel, val type: Int) : Function1<View, Unit> {
    override operator fun invoke(p1: View) {
        when(type) {
            0 -> {
                // A null URL is passed on as an empty string, so openUrl is called even when the
                // model has no link.
                AppUtils.openUrl(model.bannerWebURL ?: "");
                AppUiHelper.trackClickEvent(
                    category = "Ad",
                    action = "CLICK",
                    actionType = "banner",
                    name = "已綁定_代收優惠banner_Google"
                );
            }
            1 -> {
                AppUtils.openUrl(model.bindingURL ?: "")
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = "未綁定_立即綁定_Google"
                );
            }
            else -> {
                AppUtils.openUrl(model.bannerWebURL ?: "");
                AppUiHelper.trackClickEvent(
                    category = "Ad",
                    action = "CLICK",
                    actionType = "banner",
                    name = "未綁定_代收優惠banner_Google"
                );
            }
        }
    }
}
