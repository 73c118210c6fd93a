package app.actions

import app.analytics.AppUiHelper
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.click.Placeholder
import app.click.RegexFailure
import com.pelvotec.reactnative.module.RNShareModule
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import app.config.AppUtils
import app.config.ServiceType
import app.config.SessionState
import permissions.dispatcher.PermissionRequest
import app.fileio.FileHandleManager
import app.fileio.TimedFileReader
import io.privonor.sdk.internal.PrivonorActivity
import java.io.IOException
import log.Logger2
import oq.c_2
import pn.d_2
import app.promo.AdBannerListItem
import app.promo.FourActionItem
import app.promo.HeaderItem
import sq.z0_2
import util.FragmentUtils
import app.filter2.a_2

/********
 * 依 kind 執行對應的處理並回傳結果
 * */
class UiActionHandler(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        when (kind) {
            0 -> {
                // This is the only kind that returns null for a side effect; other side-effect
                // kinds return Unit.
                PrivonorActivity.a(v as Exception)
                return null
            }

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
                // An empty value or a bare "09" counts as input not yet entered, so no error is
                // shown.
                if ((v as String).isEmpty() || v == "09") {
                    return Placeholder.EMPTY
                } else if (TextUtils.isDigitsOnly((v).trim()) && (v).trim().length == 10 && v.startsWith(
                        prefix = "09"
                    )
                ) {
                    // Reached only for exactly 10 digits starting with "09". A number equal to the
                    // current msisdn2 is rejected as gifting to oneself.
                    return if (v == SessionState.msisdn2) {
                        RegexFailure(hint = "贈送者與受贈者不可為同一門號")
                    } else {
                        Placeholder.DISABLED
                    }
                } else {
                    return RegexFailure(hint = "手機號碼格式錯誤")
                }
            }

            7 -> return (v as String).replaceFirstChar { it.uppercase() }
            8 -> {
                AppUtils.openInChrome(url = v as String)
            }

            9 -> {
                // Masking with 0xFF keeps the value in 0–255 with two hex digits. For example, 10u
                // gives "0a".
                return (v as UByte).toInt().and(0x000000FF).toString(radix = 16)
                    .padStart(length = 2, padChar = '0')
            }

            10 -> {
                // a_2.M is tried first. c_2 is used only when it returns null and z0_2.g accepts
                // v; otherwise the result is null.
                return a_2.M(v as d_2<*>)
                    ?: v.takeIf(z0_2::g)?.let(::c_2)
            }

            11 -> {
                // Same lookup as kind 10, wrapped by nullableSerializer. A null lookup stays null.
                return (a_2.M(v as d_2<*>)
                    ?: v.takeIf(z0_2::g)?.let(::c_2))?.let(FragmentUtils::nullableSerializer)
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
                    // Only a FragmentActivity context can host the fragment; other contexts are
                    // ignored.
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
                // %02x formats a signed Byte as unsigned two-digit lowercase hex. For example, -1
                // gives "ff" and 10 gives "0a".
                return String.format("%02x", v as Byte)
            }

            24 -> {
                val (_, meta) = v as Map.Entry<*, *>
                meta as TimedFileReader
                // Returns true once the deadline has passed, after closing the stream. A failed
                // close is only logged, and the entry is still reported as expired.
                if (System.currentTimeMillis() >= meta.deadline) {
                    try {
                        meta.stream.close()
                    } catch (e: IOException) {
                        Logger2.warn(FileHandleManager.TAG, "Failed to close expired file", e)
                    }
                    return true
                }
                return false
            }

            25 -> {
                return v as Map<*, *>
            }

            26 -> {
                return RNShareModule.openUrl(v as String)
            }

            27 -> {
                val binding = (v as CirclePageResponse.Data)
                return AdBannerListItem(data = binding)
            }

            28 -> {
                val binding = (v as CirclePageResponse.Data)
                return HeaderItem(data = binding)
            }

            else -> {
                // Every kind not listed above builds a FourActionItem, so v must be
                // CirclePageResponse.Data.
                val binding = (v as CirclePageResponse.Data)
                return FourActionItem(data = binding)
            }
        }
        // Kinds without an explicit return, including the empty ones, yield Unit.
        return Unit
    }
}
