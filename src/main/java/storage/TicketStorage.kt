package storage

import com.google.gson.Gson
import com.pelvotec.App
import qa.PrefsUtil

/** The pinned ticket ids: a JSON string list under "ktsd", as EcouponLoader reads it. */
object TicketStorage {
    @JvmStatic
    fun saveStickyIds(ids: ArrayList<String>) {
        PrefsUtil.putPreference(App.getInstance(), "ktsd", Gson().toJson(ids))
    }
}
