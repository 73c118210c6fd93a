/*
 * Holds app-wide session and user state in one singleton object. Most account fields are declared
 * through AppPropertyDelegate with a lambda naming an SPManager property, while flags such as
 * devMode and cached responses live only in memory. paidType derives a status from the stored
 * paidTypeCode, and appConfig reads and writes SessionState.appUpdate. clearValue resets
 * credentials and profile fields and blanks the matching values in the app's logger and tracker.
 */
package com.pelvotec

import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.retrofit.model.circle.GetTagsByUIDResponse
import com.pelvotec.retrofit.model.sys.AppUpdate
import app.home.TorroLioSourceType as MainStatus
import com.pelvotec.util.SPManager
import app.config.SessionState

object AppProperty {
    /**
     * The match is case-sensitive, so a flavor name must contain exactly "Staging".
     */
    val isStaging : Boolean
        get() = BuildConfig.FLAVOR.contains("Staging")

    var devMode : Boolean = false

    var isMVPN : Boolean? = null

    var isAPIReduce = false

    var accessToken by AppPropertyDelegate { SPManager.accessToken }
    var idToken by AppPropertyDelegate { SPManager.idToken }
    var refreshToken by AppPropertyDelegate { SPManager.refreshToken }
    var sessionId by AppPropertyDelegate { SPManager.sessionId }
    var drarevexToken by AppPropertyDelegate { SPManager.drarevexToken }

    // Raw paid type code; exposed to Java as getPaidType_2()/setPaidType(String)
    @get:JvmName("getPaidType_2")
    @set:JvmName("setPaidType")
    var paidTypeCode by AppPropertyDelegate { SPManager.paidType }

    /**
     * Only the listed string codes map to a paid status; for example "6" gives Postpaid, while an
     * empty code (as left by clearValue) or any unlisted code gives Logout.
     */
    val paidType : MainStatus
        get() = when(paidTypeCode){
            "2", "4", "12" -> { MainStatus.Prepaid }
            "6", "8", "10" -> { MainStatus.Postpaid }
            "16", "20" -> { MainStatus.NoneFET }
            else -> { MainStatus.Logout }
        }
    var subscriberId by AppPropertyDelegate { SPManager.subscribeId }
    var msisdn by AppPropertyDelegate { SPManager.msisdn }
    var userName by AppPropertyDelegate { SPManager.username }
    var nickName by AppPropertyDelegate { SPManager.nickname }
    var userId by AppPropertyDelegate { SPManager.userId }
    var birdth by AppPropertyDelegate { SPManager.birth }
    var accountId by AppPropertyDelegate { SPManager.accountId }
    var refreshTokenTimeStamp by AppPropertyDelegate { SPManager.refreshTokenTimeStamp }
    /**
     * Kept in memory only and not reset by clearValue.
     */
    var loginDateTime = ""
    var tokenExpiredSecond by AppPropertyDelegate { SPManager.refreshTokenExpiredSecond }
    var appConfig :  AppUpdate?
        get() = SessionState.appUpdate
        set(value) { SessionState.appUpdate = value }
    var deviceId by AppPropertyDelegate { SPManager.deviceId }

    var lastUserId by AppPropertyDelegate { SPManager.lastUserId }
    var lastSubscriberId by AppPropertyDelegate { SPManager.lastSubscriberId }
    var circleData : CirclePageResponse? = null
    var userTagsResponse: GetTagsByUIDResponse? = null
    var pin by AppPropertyDelegate { SPManager.pin }
    var isMainInitFinished = false

    /**
     * Numeric fields are reset to 0 and strings to "". nickName, deviceId, lastUserId,
     * lastSubscriberId, pin, loginDateTime, appConfig and the flags are left unchanged. Afterwards
     * paidType reads Logout.
     */
    fun clearValue(){
        accessToken = ""
        idToken = ""
        refreshToken = ""
        sessionId = ""
        drarevexToken = ""
        paidTypeCode = ""
        subscriberId = ""
        msisdn = ""
        userName = ""
        userId = 0
        birdth = ""
        accountId = ""
        refreshTokenTimeStamp = 0
        tokenExpiredSecond = 0
        circleData = null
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
