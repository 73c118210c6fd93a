/*
 * Keeps the app's session in one process-wide object. Plain fields live only in memory, while
 * tokens, identity and account values go through PrefDelegate with a SessionValueLoader or
 * ServiceFactory of a fixed kind. It maps paid-type codes to UserType and caches the first circle
 * page entry per key, fetching through CirclePageRepository on a miss. The trailing members are
 * aliases over the same backing fields, so a write through any alias changes what the others
 * return.
 */
package app.config

import app.delegates.PrefDelegate
import app.network.CirclePageRepository
import app.profile.UserType
import app.session.SessionValueLoader
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.sys.AppUpdate
import com.pelvotec.retrofit.model.sys.TelecomActivityResponse
import com.pelvotec.ui.notification.NotificationItem

object SessionState {
    var crashFlag: String? = null
    var notificationItem: NotificationItem? = null
    var isPushEnabled: Boolean? = null
    var customerType: CheckEBUResponse.CustomerType? = null
    var telecomActivity: TelecomActivityResponse? = null
    var isLoggedIn: Boolean = false
    /** Whether the e-invoice carrier (mobile barcode) is logged in; the e-invoice home's logout clears it. */
    var receiptLoggedIn: Boolean = false
    var circleResponse: CirclePageResponse? = null
    var isBiometricEnabled: Boolean = false
    var isTermsAccepted: Boolean = false
    var isSessionValid: Boolean = false
    var isRemembered: Boolean = false
    var isAppUpdateChecked: Boolean = false
    var isDialogShown: Boolean = false
    var isRefreshing: Boolean = false
    var appUpdate: AppUpdate? = null
    var pageCount: Int = 0

    /**
     * Computed once when the object initializes, by a case-sensitive match on constant strings; as
     * a val it cannot change later, and ServiceFactory kinds 21 and 22 pick their default URL from
     * it.
     */
    val isGooglePlayStaging: Boolean = "googleplay".contains("Staging", false)
    var version: String = "1"
    var lastPage: String = ""
    var deepLink: String = ""
    var isNotificationOn: Boolean = true
    var promoCode: String = ""
    var campaignId: String = ""
    var referrer: String = ""
    var isFirstLaunch: Boolean = true
    var isPopupEnabled: Boolean = true

    var accessToken: String by PrefDelegate(SessionValueLoader(16))
    var idToken: String by PrefDelegate(SessionValueLoader(18))
    var refreshToken: String by PrefDelegate(SessionValueLoader(19))
    var sessionId: String? by PrefDelegate(SessionValueLoader(20))
    var drarevexToken: String? by PrefDelegate(SessionValueLoader(21))
    var paidType: String by PrefDelegate(SessionValueLoader(22))
    var subType: String? by PrefDelegate(SessionValueLoader(23))
    var subscriberId: String by PrefDelegate(SessionValueLoader(24))
    var msisdn: String by PrefDelegate(SessionValueLoader(25))
    var userName: String? by PrefDelegate(SessionValueLoader(26))
    var nickName: String? by PrefDelegate(SessionValueLoader(27))
    var userId: Long by PrefDelegate(SessionValueLoader(28))
    var birth: String? by PrefDelegate(SessionValueLoader(29))
    /**
     * accountId, refreshTokenTimeStamp, tokenExpiredSecond, deviceId, lastSubscriberId and pin
     * take ServiceFactory kinds 0 to 5 in declaration order; tokenExpiredSecond's kind 2 returns
     * 1800 when nothing is stored.
     */
    var accountId: String by PrefDelegate(ServiceFactory(0))
    var refreshTokenTimeStamp: Long by PrefDelegate(ServiceFactory(1))
    /**
     * Declared among the delegated values but kept only in memory, so it starts empty in each
     * process.
     */
    var pendingAction: String = ""
    var tokenExpiredSecond: Int by PrefDelegate(ServiceFactory(2))
    var deviceId: String by PrefDelegate(ServiceFactory(3))
    var lastSubscriberId: String by PrefDelegate(ServiceFactory(4))
    var pin: String by PrefDelegate(ServiceFactory(5))
    var memberLevel: String by PrefDelegate(SessionValueLoader(17))

    /**
     * -1 marks no selection; the field is nullable and is also reached through id.
     */
    var selectedIndex: Int? = -1

    // First page entry per circle key, filled on first successful load
    val circlePageCache = HashMap<String, CirclePageResponse.Data>()

    /**
     * Codes match as exact strings: "8" gives Postpaid and "16" gives NoneFET, while "08", an
     * empty string or any unlisted code gives Logout.
     */
    fun getUserType(type: String): UserType {
        return when (type) {
            "2", "4", "12" -> UserType.Prepaid
            "6", "8", "10" -> UserType.Postpaid
            "16", "20" -> UserType.NoneFET
            else -> UserType.Logout
        }
    }

    fun getCurrentUserType(): UserType {
        return getUserType(paidType)
    }

    suspend fun getCirclePageData(key: String?): CirclePageResponse.Data? {
        // A null or empty key returns null without reading the cache or calling the repository.
        if (key.isNullOrEmpty()) {
            return null
        }
        var cached: CirclePageResponse.Data? = circlePageCache[key]
        if (cached != null) {
            return cached
        }
        // On a cache miss this suspends on the repository call, passing null as its first
        // argument.
        val response = CirclePageRepository.getCirclePage(null, key)
        if (response != null) {
            val data = response.data
            if (data != null) {
                val first = data.firstOrNull()
                if (first != null) {
                    // Only the first entry of a non-empty list is cached; a null response, null
                    // data or an empty list returns null and caches nothing, so the next call for
                    // that key fetches again.
                    circlePageCache[key] = first
                    cached = first
                }
            }
        }
        return cached
    }
    // The names the callers read and write these values under.
    var f_point: Int? = null
    /**
     * Both names read and write the single f_point field, so setting totalTorroLio to 5 makes
     * torroLioTotal return 5.
     */
    var torroLioTotal: Int?
        get() = f_point
        set(value) { f_point = value }
    var totalTorroLio: Int?
        get() = f_point
        set(value) { f_point = value }
    val current: SessionState get() = this
    /**
     * The JvmName is required because the property's default getter would be getAccessToken2,
     * which clashes on the JVM with the function of that name below; the other renamed getters
     * follow the same rule.
     */
    @get:JvmName("accessToken2Property")
    val accessToken2: String get() = accessToken
    val _accessToken2: String get() = accessToken
    fun getAccessToken2(): String = accessToken
    val idToken2: String get() = idToken
    fun getRefreshToken2(): String = refreshToken
    var aid: String
        get() = accountId
        set(value) { accountId = value }
    fun getAccountId2(): String = accountId
    var pt: String
        get() = paidType
        set(value) { paidType = value }
    fun getPaidType2(): String = paidType
    var st: String?
        get() = subType
        set(value) { subType = value }
    var ml: String
        get() = memberLevel
        set(value) { memberLevel = value }
    @get:JvmName("memberLevel2Property")
    val memberLevel2: String get() = memberLevel
    fun getMemberLevel2(): String = memberLevel
    @get:JvmName("msisdn2Property")
    val msisdn2: String get() = msisdn
    fun getMsisdn2(): String = msisdn
    fun getUserPhone(): String = msisdn
    @get:JvmName("subscriberId2Property")
    val subscriberId2: String? get() = subscriberId
    fun getSubscriberId2(): String? = subscriberId
    val lastSubscriberIdCache: String get() = lastSubscriberId
    @get:JvmName("userId2Property")
    val userId2: String get() = userId.toString()
    val userId2Cache: String get() = userId.toString()
    fun getUserId2(): String = userId.toString()
    val nicknameCache: String? get() = nickName
    /**
     * lastNotification and birth share one stored value, so writing either one changes both.
     */
    var lastNotification: String?
        get() = birth
        set(value) { birth = value }
    @get:JvmName("birth2Property")
    val birth2: String get() = birth.orEmpty()
    fun getBirth2(): String = birth.orEmpty()
    fun getDeviceId2(): String = deviceId
    val pinCache: String get() = pin.orEmpty()
    var id: Int?
        get() = selectedIndex
        set(value) { selectedIndex = value }
    /** The circle page the start loaded ([circleResponse]), under the name the category promos read. */
    var circleResponseCache: CirclePageResponse?
        get() = circleResponse
        set(value) { circleResponse = value }
    val isFirstRun: Boolean get() = isFirstLaunch
    /**
     * SessionState is an object, so the default argument and current are the same single instance
     * and give the same result.
     */
    fun resolvePaidType(state: SessionState = this): UserType = state.getCurrentUserType()
    fun mapPaidType(type: String): UserType = getUserType(type)
    suspend fun loadCirclePage(key: String?): CirclePageResponse.Data? = getCirclePageData(key)
}
