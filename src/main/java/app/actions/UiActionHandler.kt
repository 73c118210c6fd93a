/*
 * Maps the kind fixed at construction to one action on the single argument: logging an analytics
 * click, opening a URL or a fragment, resuming a permission request, validating a phone number,
 * formatting text or bytes, or wrapping page data in a list item. Each branch casts the argument
 * to the type it expects, so a mismatched argument throws ClassCastException. Branches that
 * compute a value return it, and every other branch falls through to return Unit.
 */
package app.actions

import app.analytics.AppUiHelper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.click.Placeholder
import app.click.RegexFailure
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import permissions.dispatcher.PermissionRequest
import app.promo.AdBannerListItem
import app.promo.FourActionItem
import app.promo.HeaderItem

/********
 * 依 kind 執行對應的處理並回傳結果
 * Kinds 0 (the Privonor SDK's offerwall error hook), 10 and 11 (kotlinx.serialization's serializer
 * lookup) and 24 (a file cache's expiry sweep) are dropped: copies of those libraries' internals
 * that nothing in the app constructs; the served library holds that code.
 * */
class UiActionHandler(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        // Kinds 3, 13, 15 and 16 have empty branches and only return Unit, while any kind without
        // its own branch reaches the final else and is treated as page data.
        when (kind) {
            1 -> {
                AppUiHelper.logEvent("Life", "CLICK", "button", "確定_忘記選杯數了嗎？")
            }

            2 -> {
                AppUiHelper.logEvent("Life", "CLICK", "button", "聯名卡_點點幣明細辦卡賺幣")
                AppUtils.openUrl(ServiceType.FRIDAY_CREDIT_CARD.url)
            }

            3 -> {
            }

            4 -> {
                AppUtils.openUrl(url = "https://ecare.telco.example/DigService/help-center/store")
            }

            5 -> {
                AppUtils.openUrl(url = ServiceType.SWEET_SERVICE.url)
            }

            6 -> {
                // Worked cases: an empty string or exactly "09" gives Placeholder.EMPTY.
                // "0912345678" passes the digit, length-10 and prefix checks and gives
                // Placeholder.DISABLED, unless it equals SessionState.msisdn2, which gives the
                // same-number RegexFailure. "0912" fails the length check and gives the
                // format-error RegexFailure.
                if ((v as String).isEmpty() || v == "09") {
                    return Placeholder.EMPTY
                } else if (TextUtils.isDigitsOnly((v).trim()) && (v).trim().length == 10 && v.startsWith(
                        prefix = "09"
                    )
                ) {
                    return if (v == SessionState.msisdn2) {
                        RegexFailure(hint = "贈送者與受贈者不可為同一門號")
                    } else {
                        Placeholder.DISABLED
                    }
                } else {
                    return RegexFailure(hint = "手機號碼格式錯誤")
                }
            }

            // Only the first character is upper-cased, so "abc" becomes "Abc" and the rest of the
            // string is kept as it is.
            7 -> return (v as String).replaceFirstChar { it.uppercase() }
            8 -> {
                AppUtils.openInChrome(url = v as String)
            }

            9 -> {
                // Formats one unsigned byte as two lowercase hex digits: 10 becomes "a" and is
                // padded to "0a", while 255 becomes "ff".
                return (v as UByte).toInt().and(0x000000FF).toString(radix = 16)
                    .padStart(length = 2, padChar = '0')
            }

            12 -> {
                AppUiHelper.logEvent("Ad", "CLICK", "button", "聯名卡_電信繳費辦卡", pageName = "應繳金額")
                AppUtils.openUrl(ServiceType.FRIDAY_CREDIT_CARD_TELECOM.url)
            }

            13 -> {
            }

            14 -> {
                AppUiHelper.logEvent("Modification", "CLICK", "button", "門號管理")
                (v as View).context?.let {
                    when (it) {
                        is FragmentActivity -> {
                            AppUtils.addFragment(it, SwitchAccountFragment())
                        }
                    }
                }
            }

            15 -> {
            }

            16 -> {
            }

            17 -> {
                AppUiHelper.logEvent("Modification", "CLICK", "button", "門號管理")
                (v as View).context?.let {
                    when (it) {
                        is FragmentActivity -> {
                            AppUtils.addFragment(it, SwitchAccountFragment())
                        }
                    }
                }
            }

            // Kinds 18 to 21 all resume the pending permission request and do nothing else.
            18 -> {
                (v as PermissionRequest).proceed()
            }

            19 -> {
                (v as PermissionRequest).proceed()
            }

            20 -> {
                (v as PermissionRequest).proceed()
            }

            21 -> {
                (v as PermissionRequest).proceed()
            }

            22 -> {
                AppUiHelper.logEvent("Modification", "CLICK", "button", "門號管理_刪除登入門號_關閉")
            }

            23 -> {
                // Gives the same two-digit lowercase hex form as kind 9 but for a signed Byte, so
                // 0x0F gives "0f".
                return String.format("%02x", v as Byte)
            }

            25 -> {
                // Returns the argument unchanged once it is cast to a map; an argument that is not
                // a map throws ClassCastException.
                return v as Map<*, *>
            }

            26 -> {
                AppUtils.openInChrome(v as String?)
            }

            27 -> {
                // Kinds 27, 28 and the final else wrap the same CirclePageResponse.Data in a
                // banner, a header or a four-action list item.
                val binding = (v as CirclePageResponse.Data)
                return AdBannerListItem(data = binding)
            }

            28 -> {
                val binding = (v as CirclePageResponse.Data)
                return HeaderItem(data = binding)
            }

            else -> {
                val binding = (v as CirclePageResponse.Data)
                return FourActionItem(data = binding)
            }
        }
        return Unit
    }
}
