package prefs

import android.content.Context
import qa.PrefsUtil

/** Stores [value] under [key] in the app's shared preferences ("SharedPreferencesUtil"). */
fun Context.putSharedBoolean(key: String, value: Boolean) {
    PrefsUtil.getPreferences(this).edit().putBoolean(key, value).apply()
}
