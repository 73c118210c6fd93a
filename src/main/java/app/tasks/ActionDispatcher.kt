/*
 * Turns an integer actionId, fixed at construction, into one of many small callbacks, so one
 * Function1 class can act as a click handler, permission continuation, URL opener or text
 * validator. Each invoke switches on the id and keeps no other state. Most branches cast input,
 * record a click event through AppUiHelper or open a link through AppUtils, then return Unit. The
 * validator branches instead map a String to Placeholder.EMPTY, Placeholder.DISABLED or a
 * RegexFailure.
 */
package app.tasks

import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.click.Placeholder
import app.click.RegexFailure
import permissions.dispatcher.PermissionRequest
import app.payment.SuccessResult
import app.payment.ResultState

// One dispatcher class serves several actions, selected by actionId
// Actions 3, 6, 9, 10, 11, 21, 22 and 24 are dropped: copies of the Kotlin library's regex match-group
// iterator, React Native's, react-native-video's and Firebase Sessions' internals that nothing in the app
// constructs; the served library holds that code.
class ActionDispatcher(private val actionId: Int) : Function1<Any?, Any?> {

    /**
     * Each branch casts input to the type that branch expects, so a wrong type throws
     * ClassCastException. Return values differ by branch: Unit, Boolean, iterator,
     * placeholder, failure or null.
     */
    override fun invoke(input: Any?): Any? {
        // The when is an expression, so each branch's last value is the result; ids without a
        // branch of their own fall to else.
        return when (actionId) {
            0 -> {
                // The cast's value is unused; it only makes a non-View input fail with
                // ClassCastException before any event is logged.
                input as View
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    "\u505c\u8eca\u9810\u4ed8\u963b\u64cb-\u56de\u9996\u9801_\u6211\u77e5\u9053\u4e86"
                )
                Unit
            }
            1 -> {
                (input as PermissionRequest).proceed()
                Unit
            }
            2 -> {
                (input as PermissionRequest).proceed()
                Unit
            }
            // Returns input unchanged, including null.
            4 -> input
            // True only for null input; any object, even an empty string, gives false.
            5 -> input == null
            7 -> {
                AppUtils.openInChrome(input as String)
                Unit
            }
            // Behaves like 7, 27 and 28: the cast to non-null String makes null input throw.
            8 -> {
                AppUtils.openInChrome(input as String)
                Unit
            }
            12 -> {
                input as View
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    "\u5df2\u767b\u5165\u8f09\u5177-menu_\u8a2d\u5b9a\u9818\u734e\u5e33\u6236",
                    pageName = "已登入載具"
                )
                // The click event is recorded before the link is opened.
                AppUtils.openInChrome(url = "https://link.example/vcShDR")
                Unit
            }
            13 -> {
                input as View
                AppUiHelper.trackClickEvent(
                    "Modification", "CLICK", "button",
                    "\u767c\u7968\u8f09\u5177_\u672a\u767b\u5165\u5f15\u5c0e\u7d81\u5b9a\u8996\u7a97_\u53d6\u6d88"
                )
                Unit
            }
            14 -> {
                input as View
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    "\u767c\u7968\u8f09\u5177_\u53d6\u6d88\u540c\u610f\u689d\u6b3e\u8996\u7a97_\u4e0b\u6b21\u518d\u8aaa-\u8fd4\u56de"
                )
                Unit
            }
            15 -> {
                input as View
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "text",
                    "\u524d\u5f80\u7533\u8acb"
                )
                AppUtils.openInChrome("https://link.example/zWe4Xe")
                Unit
            }
            16 -> {
                input as View
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "text",
                    "\u5fd8\u8a18\u9a57\u8b49\u78bc"
                )
                AppUtils.openInChrome("https://link.example/V5WZWc")
                Unit
            }
            17 -> {
                (input as String).run {
                    // Empty text gives EMPTY, a number accepted by AppUtils.isValidPhone gives
                    // DISABLED, and anything else gives a RegexFailure with a phone format
                    // message; for example "" yields EMPTY and "abc" yields the failure.
                    when (this.isEmpty()) {
                        true -> Placeholder.EMPTY
                        false -> when (AppUtils.isValidPhone(this)) {
                            true -> Placeholder.DISABLED
                            false -> RegexFailure("手機號碼格式錯誤 ")
                        }
                    }
                }
            }
            18 -> {
                (input as String).run {
                    // Unlike 17, any non-empty text gives DISABLED with no format check.
                    when (this.isEmpty()) {
                        true -> Placeholder.EMPTY
                        false -> Placeholder.DISABLED
                    }
                }
            }
            19 -> {
                (input as String).run {
                    when (this.isEmpty()) {
                        true -> Placeholder.EMPTY
                        false -> when (AppUtils.isValidPhone(this)) {
                            true -> Placeholder.DISABLED
                            false -> RegexFailure("手機號碼格式錯誤 ")
                        }
                    }
                }
            }
            20 -> {
                (input as String).run {
                    when (this.isEmpty()) {
                        true -> Placeholder.EMPTY
                        // Same three-way shape as 17, but checked with AppUtils.isValidEmail and
                        // failing with an email format message.
                        false -> when (AppUtils.isValidEmail(this)) {
                            true -> Placeholder.DISABLED
                            false -> RegexFailure(" 電子郵件信箱格式錯誤 ")
                        }
                    }
                }
            }
            // Rethrows the input; a non-Exception or null input makes the cast itself throw
            // instead.
            23 -> throw input as Exception
            25 -> {
                input as View
                AppUtils.openUrl(url = "https://portal.example/ECP/loginPage")
                Unit
            }
            26 -> {
                // The nullable cast lets null through to else, giving null; only a SuccessResult
                // is returned, any other ResultState becomes null.
                when (val result = input as ResultState?) {
                    is SuccessResult -> result
                    else -> null
                }
            }
            27 -> {
                AppUtils.openInChrome(input as String)
                Unit
            }
            28 -> {
                AppUtils.openInChrome(input as String)
                Unit
            }
            else -> {
                // Unlike the numbered URL branches, this cast accepts null and passes it on to
                // openInChrome.
                AppUtils.openInChrome(input as String?)
                Unit
            }
        }
    }
}
