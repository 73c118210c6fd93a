package com.pelvotec

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import com.pelvotec.retrofit.model.sys.AppUpdate
import app.home.TorroLioSourceType as MainStatus
import com.pelvotec.util.SPManager
import app.config.SessionState

object AppProperty {
    val isStaging : Boolean
        get() = BuildConfig.FLAVOR.contains("Staging")

    var devMode : Boolean = false

    var isMVPN : Boolean? = null

    var isAPIReduce = false

    // The session values are app.config.SessionState's: one copy, whichever name reads or writes it.
    var accessToken by SessionState::accessToken
    var idToken by SessionState::idToken
    var refreshToken by SessionState::refreshToken
    var sessionId: String
        get() = SessionState.sessionId.orEmpty()
        set(value) { SessionState.sessionId = value }
    var drarevexToken: String
        get() = SessionState.drarevexToken.orEmpty()
        set(value) { SessionState.drarevexToken = value }

    // Raw paid type code; exposed to Java as getPaidType_2()/setPaidType(String)
    @get:JvmName("getPaidType_2")
    @set:JvmName("setPaidType")
    var paidTypeCode by SessionState::paidType

    /**
     * Maps the stored paid type code to a MainStatus. Any code not listed, including the empty
     * string that clearValue() writes, reads as Logout.
     */
    val paidType : MainStatus
        get() = when(paidTypeCode){
            "2", "4", "12" -> { MainStatus.Prepaid }
            "6", "8", "10" -> { MainStatus.Postpaid }
            "16", "20" -> { MainStatus.NoneFET }
            else -> { MainStatus.Logout }
        }
    var subscriberId by SessionState::subscriberId
    var msisdn by SessionState::msisdn
    var userName: String
        get() = SessionState.userName.orEmpty()
        set(value) { SessionState.userName = value }
    var nickName: String
        get() = SessionState.nickName.orEmpty()
        set(value) { SessionState.nickName = value }
    var userId by SessionState::userId
    var birdth: String
        get() = SessionState.birth.orEmpty()
        set(value) { SessionState.birth = value }
    var accountId by SessionState::accountId
    var refreshTokenTimeStamp by SessionState::refreshTokenTimeStamp
    /**
     * Held only in memory and not stored through SPManager, so it does not survive a process
     * restart, and clearValue() leaves it as it is.
     */
    var loginDateTime = ""
    var tokenExpiredSecond by SessionState::tokenExpiredSecond
    var appConfig by SessionState::appUpdate
    var deviceId by SessionState::deviceId

    var lastUserId by AppPropertyDelegate { SPManager.lastUserId }
    var lastSubscriberId by SessionState::lastSubscriberId
    var circleData by SessionState::circleResponse
    var userTagsResponse: GetTagsByUIDResponse? = null
    var pin by SessionState::pin
    var isMainInitFinished = false

    /**
     * Resets the session fields to empty values or null, and clears the matching values held by
     * the app logger and tracker. nickName, deviceId, pin, lastUserId and lastSubscriberId are
     * left untouched.
     */
    fun clearValue(){
        accessToken = ""
        idToken = ""
        refreshToken = ""
        sessionId = ""
        drarevexToken = ""
        // Blanking the code also makes paidType report Logout from here on.
        paidTypeCode = ""
        subscriberId = ""
        msisdn = ""
        userName = ""
        userId = 0
        userTagsResponse = null
        App.instance.logger.apply {
            setShortISDN("")
            setAccessToken("")
            setIdToken("")
            setRefreshToken("")
        }
        App.instance.tracker.setUserId("")
    }
}
