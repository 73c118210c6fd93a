/*
 * Maps a fixed index to one click action: index 2 opens a web page through AppUtils.openUrl, and
 * every other index sends an analytics click event with its own category and label. The companion
 * holds seven shared instances, for indexes 0 through 6, so callers pass a ready (View) -> Unit
 * instead of building their own.
 */
package app.receipt

import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils

class DialogClickHandler(
    private val index: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Index 6, like any index outside 0 to 5, reaches the else branch and tracks the
        // phone-format label.
        when (index) {
            0 -> AppUiHelper.trackClickEvent("Modification", "CLICK", "button", "登入載具-Menu_發票記錄_發票捐贈_取消")
            1 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-登入-驗證碼驗證錯誤")
            2 -> AppUtils.openUrl("https://www.einvoice.nat.gov.tw/APCONSUMER/BTC500W")
            3 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-申請註冊-手機號碼及電子郵件已註冊")
            4 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-登入-手機條碼格式錯誤")
            5 -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-申請註冊-電子郵件格式錯誤")
            else -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "確定-申請註冊-手機號碼格式錯誤")
        }
    }

    companion object {
        @JvmField
        val cancelReceiptDonate: DialogClickHandler = DialogClickHandler(0)

        @JvmField
        val confirmLoginError: DialogClickHandler = DialogClickHandler(1)

        @JvmField
        val openInvoiceWebsite: DialogClickHandler = DialogClickHandler(2)

        @JvmField
        val signupPhoneEmailRegistered: DialogClickHandler = DialogClickHandler(3)

        @JvmField
        val loginPhoneFormatError: DialogClickHandler = DialogClickHandler(4)

        @JvmField
        val signupEmailFormatError: DialogClickHandler = DialogClickHandler(5)

        @JvmField
        val signupPhoneFormatError: DialogClickHandler = DialogClickHandler(6)
    }
}
