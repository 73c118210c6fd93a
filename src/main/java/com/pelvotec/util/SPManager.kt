package com.pelvotec.util

import com.pelvotec.App
import java.util.UUID

/**
 * Keeps session, token and profile values in the app's shared preferences. Getters for string keys
 * return "" instead of null, so callers can't tell "never set" from "cleared".
 */
object SPManager {

    /**
     * Short opaque key names; renaming any of them orphans values already stored on installed
     * devices.
     */
    private const val KEY_ACCESS_TOKEN = "at"
    private const val KEY_REFRESH_TOKEN_TIME_STAMP = "rtts"
    private const val KEY_REFRESH_TOKEN_EXPIRED_SECOND = "rtes"
    private const val KEY_REFRESH_TOKEN = "rt"
    private const val KEY_ID_TOKEN = "it"
    private const val KEY_PROFILE = "p"
    private const val KEY_DEVICE_ID = "did"
    private const val KEY_DRAREVEX_TOKEN = "ft"
    private const val KEY_SESSION_ID = "sid"
    private const val KEY_PAID_TYPE = "pt"
    private const val KEY_SUBSCRIBER_ID = "subid"
    private const val KEY_MSISDN = "ms"
    private const val KEY_USER_NAME = "un"
    private const val KEY_NICK_NAME = "nn"
    private const val KEY_ACCOUNT_ID = "aid"
    private const val KEY_USER_ID = "uid"
    private const val KEY_LAST_USER_ID = "luid"
    private const val KEY_LAST_SUBSCRIBER_ID = "lsid"
    private const val KEY_USER_BIRTH = "birth"
    private const val KEY_USER_TAG_DATA = "utd"
    private const val KEY_SKIP_UPDATE_APP = "sua"
    private const val KEY_PIN = "pin"

    private const val KEY_CROSS_APP = "ca"
    private const val KEY_SELECT_MANG = "mang"
    private const val KEY_NP_DATE = "npdate"

    fun setAccessToken(accessToken: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_ACCESS_TOKEN, accessToken)
    }

    fun getAccessToken(): String = SharedPreferencesUtil.getString(App.instance, KEY_ACCESS_TOKEN) ?: ""

    fun setRefreshToken(refreshToken: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN, refreshToken);
    }

    fun getRefreshToken(): String = SharedPreferencesUtil.getString(App.instance, KEY_REFRESH_TOKEN) ?: ""

    fun setIdToken(idToken: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_ID_TOKEN, idToken);
    }

    fun getIdToken(): String = SharedPreferencesUtil.getString(App.instance, KEY_ID_TOKEN) ?: ""

    fun setProfile(profile: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_PROFILE, profile);
    }

    fun getProfile(): String = SharedPreferencesUtil.getString(App.instance, KEY_PROFILE) ?: ""


    fun setSessionId(sessionId: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_SESSION_ID, sessionId);
    }

    fun getSessionId(): String = SharedPreferencesUtil.getString(App.instance, KEY_SESSION_ID) ?: ""

    /**
     * Creates the id on first call and stores it, so later calls return the same value until the
     * key is cleared. clearUserData leaves it in place.
     */
    fun getDeviceId(): String {
        return SharedPreferencesUtil.getString(App.instance, KEY_DEVICE_ID).let {
            if (it.isNullOrEmpty()) {
                val uuid = UUID.randomUUID().toString()
                SharedPreferencesUtil.putValue(App.instance, KEY_DEVICE_ID, uuid)
                uuid
            } else {
                it
            }
        }
    }

    fun setDrarevexToken(drarevexToken: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_DRAREVEX_TOKEN, drarevexToken)
    }

    fun getDrarevexToken(): String = SharedPreferencesUtil.getString(App.instance, KEY_DRAREVEX_TOKEN)
        ?: ""

    fun setPaidType(paidType: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_PAID_TYPE, paidType)
    }

    fun getPaidType(): String = SharedPreferencesUtil.getString(App.instance, KEY_PAID_TYPE) ?: ""


    fun setSubscribeId(subscribeId: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_SUBSCRIBER_ID, subscribeId);
    }

    fun getSubscribeId(): String = SharedPreferencesUtil.getString(App.instance, KEY_SUBSCRIBER_ID)
        ?: ""

    fun setMsisdn(msisdn: String) {
        // An empty number is stored as "" rather than encrypted, so getMsisdn can spot the cleared
        // state without decrypting.
        val encryptMsisdn = if (msisdn.isEmpty()) "" else EncryptUtil.getInstance(App.instance)
            .encrypt(msisdn)
        SharedPreferencesUtil.putValue(App.instance, KEY_MSISDN, encryptMsisdn);
    }

    fun getMsisdn(): String {
        val encryptMsisdn = SharedPreferencesUtil.getString(App.instance, KEY_MSISDN)
        // Only a non-empty stored value is decrypted, which keeps the "" written by clearUserData
        // away from decrypt.
        return if (encryptMsisdn.isNullOrEmpty()) {
            ""
        } else {
            EncryptUtil.getInstance(App.instance).decrypt(encryptMsisdn)
        }
    }

    fun setUsername(userName: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_USER_NAME, userName);
    }

    fun getUsername(): String = SharedPreferencesUtil.getString(App.instance, KEY_USER_NAME) ?: ""

    fun setNickname(userName: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_NICK_NAME, userName);
    }

    fun getNickname(): String = SharedPreferencesUtil.getString(App.instance, KEY_NICK_NAME) ?: ""

    fun setRefreshTokenTimeStamp(timeStamp: Long) {
        SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN_TIME_STAMP, timeStamp)
    }

    fun getRefreshTokenTimeStamp(): Long =
        SharedPreferencesUtil.getLong(App.instance, KEY_REFRESH_TOKEN_TIME_STAMP)


    fun setRefreshTokenExpiredSecond(timeStamp: Int) {
        SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN_EXPIRED_SECOND, timeStamp)
    }

    /**
     * A stored 0, including the value read when nothing has been saved, is taken as 1800 seconds,
     * so an expiry of 0 can never be set.
     */
    fun getRefreshTokenExpiredSecond(): Int = SharedPreferencesUtil.getInt(
        App.instance,
        KEY_REFRESH_TOKEN_EXPIRED_SECOND
    ).let {
        if (it == 0) {
            1800
        } else {
            it
        }
    }

    fun setAccountId(accountId: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_ACCOUNT_ID, accountId)
    }

    fun getAccountId(): String = SharedPreferencesUtil.getString(App.instance, KEY_ACCOUNT_ID)
        ?: ""


    fun setUserId(userId: Long) {
        SharedPreferencesUtil.putValue(App.instance, KEY_USER_ID, userId)
    }

    fun getUserId(): Long = SharedPreferencesUtil.getLong(App.instance, KEY_USER_ID)


    fun setLastUserId(userId: Long) {
        SharedPreferencesUtil.putValue(App.instance, KEY_LAST_USER_ID, userId)
    }

    fun getLastUserId(): Long = SharedPreferencesUtil.getLong(App.instance, KEY_LAST_USER_ID)

    fun setLastSubscriberId(userId: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_LAST_SUBSCRIBER_ID, userId)
    }

    fun getLastSubscriberId(): String =
        SharedPreferencesUtil.getString(App.instance, KEY_LAST_SUBSCRIBER_ID) ?: ""

    fun setBirth(userId: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_USER_BIRTH, userId)
    }

    fun getBirth(): String = SharedPreferencesUtil.getString(App.instance, KEY_USER_BIRTH) ?: ""

    fun setUserTagData(data: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_USER_TAG_DATA, data)
    }

    fun getUserTagData(): String =
        SharedPreferencesUtil.getString(App.instance, KEY_USER_TAG_DATA) ?: ""

    /**
     * The caller supplies the preference key, so these flags live outside the fixed key set and
     * clearUserData never resets them.
     */
    fun setKickUserDone(key: String, data: Boolean) {
        SharedPreferencesUtil.putValue(App.instance, key, data)
    }

    fun getKickUserDone(key: String): Boolean =
        SharedPreferencesUtil.getBoolean(App.instance, key)

    fun setSkipUpdateApp(data: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_SKIP_UPDATE_APP, data)
    }

    fun getSkipUpdateApp(): String? {
        return SharedPreferencesUtil.getString(App.instance, KEY_SKIP_UPDATE_APP);
    }

    fun setPin(data: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_PIN, data)
    }

    fun getPin(): String? {
        return SharedPreferencesUtil.getString(App.instance, KEY_PIN);
    }


    /**
     * Appends to a comma-separated list without checking for duplicates. On the first call the
     * stored value is null, so the list starts with the text "null," ahead of the first prefix.
     */
    fun setCrossApp(partnerPrefix: String) {
        val crossApp = SharedPreferencesUtil.getString(App.instance, KEY_CROSS_APP)
        SharedPreferencesUtil.putValue(App.instance, KEY_CROSS_APP, "${crossApp},$partnerPrefix");
    }

    fun getCrossApp(partnerPrefix: String?): Boolean {
        if (partnerPrefix == null) return false
        val crossApp = SharedPreferencesUtil.getString(App.instance, KEY_CROSS_APP)
        // This is a substring test, so a prefix that is part of a longer stored prefix also
        // returns true.
        return crossApp?.contains(partnerPrefix) ?: false
    }

    fun setSelectMang(mang: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_SELECT_MANG, mang)
    }

    fun getSelectMang(): String {
        return SharedPreferencesUtil.getString(App.instance, KEY_SELECT_MANG, "")
    }

    fun setNPDate(date: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_NP_DATE, date)
    }

    fun getNpDate(): String {
        return SharedPreferencesUtil.getString(App.instance, KEY_NP_DATE, "")
    }

    /**
     * Resets only the listed keys. Device id, nickname, pin, last user and subscriber ids, refresh
     * expiry, cross-app list, NP date and skip-update stay as they are.
     */
    fun clearUserData() {
        setAccessToken("")
        setRefreshToken("")
        setIdToken("")
        setProfile("")
        setSessionId("")
        setDrarevexToken("")
        setPaidType("")
        setSubscribeId("")
        setMsisdn("")
        setUsername("")
        // 0 stands for "no user", matching the Long read when nothing is stored.
        setUserId(0)
        setBirth("")
        setAccountId("")
        // Zeroes the timestamp but leaves the expiry seconds, so a later read still gets the
        // earlier or 1800 value.
        setRefreshTokenTimeStamp(0)
        setUserTagData("")
        setSelectMang("")
    }
}
