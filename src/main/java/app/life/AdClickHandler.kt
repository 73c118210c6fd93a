/*
 * Handles a click on one of two ad buttons, chosen by kind. Kind 0 logs an Ad click labelled with
 * the service text and opens the SWEET_SERVICE URL. Any other kind logs one labelled with the
 * store text and opens the fixed store help page. The view argument is ignored.
 */
package app.life

import app.analytics.AppUiHelper
import cards.CardHolder
import app.config.AppUtils
import app.config.ServiceType

class AdClickHandler(
    val binding: CardHolder,
    val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "訪客文字_" + binding.textService.text + "^2"
                )
                AppUtils.openUrl(
                    ServiceType.SWEET_SERVICE.value
                )
            }
            else -> {
                AppUiHelper.trackClickEvent(
                    "Ad",
                    "CLICK",
                    "button",
                    "訪客文字_" + binding.textStore.text + "^1"
                )
                AppUtils.openUrl(
                    "https://help.telecom.example/DigService/help-center/store"
                )
            }
        }
    }

}
