/*
 * Supplies one value per caseIndex on each invoke: a new tab fragment, a fixed key-name table, a
 * compiled pattern, a thread check, a click-tracking call or a stored preference. Nothing is
 * cached, so each call builds a new object or reads preferences again.
 */
package app.tasks

import com.facebook.react.bridge.UiThreadUtil
import com.pelvotec.App
import com.pelvotec.reactnative.ui.HeartDiscoverFragment
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.life.LifeFragment
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.member.MemberFragment
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import app.analytics.AppUiHelper
import app.analytics.KeystoreRsa
import holders.InstanceHolder
import java.util.regex.Pattern
import qa.PrefsUtil
import setup.SetupContext
import setup.SetupOptions

/**
 * Any index outside 0 to 28, negatives included, falls to the else branch and reads the birth
 * preference.
 */
class CaseSupplier(@JvmField val caseIndex: Int) : () -> Any? {

    // The arguments are not used; this form always supplies the empty map.
    constructor(context: SetupContext, options: SetupOptions) : this(13)

    override fun invoke(): Any? = when (caseIndex) {
      // Cases 0 to 4 each build a new fragment per call, so no two callers share an instance.
      0 -> {
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        MainFragment()
      }
      1 -> {
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        LifeFragment()
      }
      2 -> {
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        // Unlike the other tabs, this one is built through a factory taking two strings and null,
        // not through a constructor.
        HeartDiscoverFragment.newInstance("HeartDiscoverVideo", "心發現", null)
      }
      3 -> {
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        MemberFragment()
      }
      4 -> {
        val defaultSelectedTab = MainActivity.DEFAULT_TAB_INDEX
        MobileStoreFragment()
      }
      // Case 5 returns Unit, not null, so callers still get a non-null result.
      5 -> Unit
      // Maps integer codes to names that keep left and right modifiers apart. For example, 59
      // gives ShiftLeft, and both 66 and 23 give Enter. Letters run in order over 29 to 54, so 29
      // plus n is the n-th letter; digits run over 7 to 16.
      6 -> mapOf(
        29 to "KeyA",
        30 to "KeyB",
        31 to "KeyC",
        32 to "KeyD",
        33 to "KeyE",
        34 to "KeyF",
        35 to "KeyG",
        36 to "KeyH",
        37 to "KeyI",
        38 to "KeyJ",
        39 to "KeyK",
        40 to "KeyL",
        41 to "KeyM",
        42 to "KeyN",
        43 to "KeyO",
        44 to "KeyP",
        45 to "KeyQ",
        46 to "KeyR",
        47 to "KeyS",
        48 to "KeyT",
        49 to "KeyU",
        50 to "KeyV",
        51 to "KeyW",
        52 to "KeyX",
        53 to "KeyY",
        54 to "KeyZ",
        7 to "Digit0",
        8 to "Digit1",
        9 to "Digit2",
        10 to "Digit3",
        11 to "Digit4",
        12 to "Digit5",
        13 to "Digit6",
        14 to "Digit7",
        15 to "Digit8",
        16 to "Digit9",
        66 to "Enter",
        62 to "Space",
        61 to "Tab",
        67 to "Backspace",
        111 to "Escape",
        59 to "ShiftLeft",
        60 to "ShiftRight",
        113 to "ControlLeft",
        114 to "ControlRight",
        57 to "AltLeft",
        58 to "AltRight",
        117 to "MetaLeft",
        118 to "MetaRight",
        19 to "ArrowUp",
        20 to "ArrowDown",
        21 to "ArrowLeft",
        22 to "ArrowRight",
        23 to "Enter"
      )
      // A smaller table for the same codes with the sides merged: 59 and 60 both give Shift, and
      // 62 gives a single space instead of Space. Letters and digits are absent, so a lookup of 29
      // here returns null.
      7 -> mapOf(
        66 to "Enter",
        23 to "Enter",
        62 to " ",
        61 to "Tab",
        67 to "Backspace",
        111 to "Escape",
        59 to "Shift",
        60 to "Shift",
        113 to "Control",
        114 to "Control",
        57 to "Alt",
        58 to "Alt",
        117 to "Meta",
        118 to "Meta",
        19 to "ArrowUp",
        20 to "ArrowDown",
        21 to "ArrowLeft",
        22 to "ArrowRight"
      )
      8 -> UiThreadUtil.getUiThreadHandler()
      // Cases 9 to 11 run their checks on whatever thread calls invoke, so the outcome depends on
      // the caller's thread.
      9 -> CrashlyticsWorkers.checkNotMainThread()
      10 -> CrashlyticsWorkers.checkBackgroundThread()
      11 -> CrashlyticsWorkers.checkBlockingThread()
      // Matches one hyphen, slash or space; splitting a-b/c d on it gives a, b, c and d. The
      // pattern is compiled again on every call.
      12 -> Pattern.compile("[-/ ]")
      13 -> emptyMap<Any?, Any?>()
      14 -> {
        AppUiHelper.trackClickEvent("member", "CLICK", "button", "成功變更密碼_確定")
        Unit
      }
      15 -> InstanceHolder()
      // Cases 16 to 24, 26, 27 and the else branch read a string preference by short key. A
      // missing value becomes the empty string, so these never return null.
      16 -> PrefsUtil.getString(App.appContext(), "at") ?: ""
      17 -> PrefsUtil.getString(App.appContext(), "ml") ?: ""
      18 -> PrefsUtil.getString(App.appContext(), "it") ?: ""
      19 -> PrefsUtil.getString(App.appContext(), "rt") ?: ""
      20 -> PrefsUtil.getString(App.appContext(), "sid") ?: ""
      21 -> PrefsUtil.getString(App.appContext(), "ft") ?: ""
      22 -> PrefsUtil.getString(App.appContext(), "pt") ?: ""
      23 -> PrefsUtil.getString(App.appContext(), "st") ?: ""
      24 -> PrefsUtil.getString(App.appContext(), "subid") ?: ""
      25 -> {
        val mobile: String? = PrefsUtil.getString(App.appContext(), "ms")
        // The stored value is decrypted only when it is present and not empty. Otherwise the empty
        // string comes back without touching the keystore.
        if (!mobile.isNullOrEmpty()) KeystoreRsa.getInstance().decrypt(mobile) else ""
      }
      26 -> PrefsUtil.getString(App.appContext(), "un") ?: ""
      27 -> PrefsUtil.getString(App.appContext(), "nn") ?: ""
      // Reads a separate preferences file in private mode (0). A missing uid gives 0L, so this
      // case returns a Long, unlike the string cases.
      28 -> App.appContext().getSharedPreferences("SharedPreferencesUtil", 0).getLong("uid", 0L)
      else -> PrefsUtil.getString(App.appContext(), "birth") ?: ""
    }
}
