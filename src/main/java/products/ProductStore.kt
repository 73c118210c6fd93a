package products

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvotec.App
import qa.PrefsUtil

/**
 * The ids of the promotions already shown today: the JSON string list under "kmti" that
 * app.analytics.filterCategories leaves out (clearStaleCache empties it each day).
 */
object ProductStore {
    fun loadIds(): MutableList<String> {
        val stored = PrefsUtil.getPreferenceString(App.appContext(), "kmti") ?: ""
        if (stored.isEmpty()) return ArrayList()
        return Gson().fromJson(stored, object : TypeToken<ArrayList<String>>() {}.type)
    }

    fun saveIds(ids: List<String>) {
        PrefsUtil.putPreference(App.appContext(), "kmti", Gson().toJson(ids))
    }
}
