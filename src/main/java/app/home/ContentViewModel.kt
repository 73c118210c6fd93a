/*
 * Holds two LiveData values for the main tabs. The first is the unread message count from
 * RealmProvider, capped for display. The second is a tab-bar badge campaign read from
 * SessionState.appUpdate. Both are published with postValue, so the update methods can be called
 * from any thread. loadTabBarBadge shows the campaign badge only when the "td" preference does not
 * already hold this campaign's key, both dates parse and the current time falls in the range. In
 * every other case it posts a default TabBadge.
 */
package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.DateUtil
import app.config.SessionState
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.realm.RealmProvider
import com.pelvotec.util.LogUtil
import qa.PrefsUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class ContentViewModel : ViewModel() {


    val unReadCountLive = MutableLiveData<Int>()

    fun updateUnreadCount() {
        val number = RealmProvider.unReadCount
        // Caps the value at 99, so 150 becomes 99 while 5 stays 5.
        val count = if (number > 99) 99 else number

        unReadCountLive.postValue(count)

    }

    // The tab fragments read the unread count under these names; they are the same LiveData and
    // the same update.
    val notifyBadgeCount: MutableLiveData<Int> get() = unReadCountLive
    val badgeUpdate: MutableLiveData<Int> get() = unReadCountLive
    val state: MutableLiveData<Int> get() = unReadCountLive

    fun updateBadgeCount() = updateUnreadCount()

    fun refresh() = updateUnreadCount()

    val badgeLive = MutableLiveData<TabBadge>()

    fun loadTabBarBadge() {
        //1.get app update data
        val type = SessionState.appUpdate?.tabBarBadgeCampaign?.area?.lowercase()
        val startDate = SessionState.appUpdate?.tabBarBadgeCampaign?.startDate
        val endDate = SessionState.appUpdate?.tabBarBadgeCampaign?.endDate
        val content = SessionState.appUpdate?.tabBarBadgeCampaign?.content

        //2.check if has seen show red dot
        val key = "${type}_${startDate}_${endDate}"
        val hasSeen =
            PrefsUtil.getPreferenceString(App.propertyDelegates.getContext(), "td") ?: ""
        val hasSeenTD = hasSeen == key

        //3.get current date and match show time
        if (hasSeenTD.not() && startDate != null && endDate != null) {
            val navId = type.getNavigationId()
            val dateStringFormatter = DateUtil.isoOffsetFormat
            var startFilterDate: Date? = null
            var endFilterDate: Date? = null
            // Each date is parsed as midnight at the start of that day, so the current time is in
            // range from the start day up to the first moment of the end day.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

            try {
                startFilterDate = simpleDateFormat.parse(startDate)
                endFilterDate = simpleDateFormat.parse(endDate)
                var date: Date = Calendar.getInstance().time
                if (date.compareTo(startFilterDate) >= 0 &&
                    date.compareTo(endFilterDate) <= 0 && navId != null
                ) {
                    badgeLive.postValue(TabBadge(navId, true, content ?: ""))
                    // Returning here keeps the reset below from replacing the badge that was just
                    // posted.
                    return
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
        badgeLive.postValue(TabBadge())
    }

    companion object {
        /**
         * Matches the lowercased area, and a null or unknown area gives null, which keeps the
         * badge from showing.
         */
        fun String?.getNavigationId(): Int? = when (this) {
            "telecom" -> R.id.navigation_home
            "phone" -> R.id.navigation_phone
            "life" -> R.id.navigation_life
            "discovery" -> R.id.navigation_discovery
            "taste" -> R.id.navigation_taste
            "member" -> R.id.navigation_member
            else -> null
        }
    }


}
