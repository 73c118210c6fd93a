package app.prefs

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvotec.App
import qa.PrefsUtil

/**
 * The partner prefixes whose confirmation page the user has accepted: the JSON string list under
 * "kcps" that the product and ticket openers read to skip the confirmation check.
 */
object PrefixStore {
    fun load(): MutableList<String> {
        val stored = PrefsUtil.getString(App.appContext(), "kcps") ?: ""
        if (stored.isEmpty()) return ArrayList()
        return Gson().fromJson(stored, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun save(prefixes: List<String>) {
        PrefsUtil.putString(App.appContext(), "kcps", Gson().toJson(prefixes))
    }
}
