/*
 * Persists the signed-in user's session and profile values, plus a few app flags, as key-value
 * pairs through SharedPreferencesUtil against App.instance. Each property reads or writes storage
 * directly on every access and keeps no in-memory copy, so values survive restarts and a write is
 * seen by the next read. Most String getters turn a missing value into "", while skipUpdateApp and
 * pin pass null through. The phone number is the one value run through EncryptUtil, and
 * clearUserData resets the login-related subset of these keys.
 */
package com.pelvotec.util

import com.pelvotec.App
import java.util.UUID

object SPManager {

    /**
     * Short strings used as the actual storage keys; renaming one makes the value already saved
     * under the old key unreachable.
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

    /**
     * Reads fall back to "" when getString yields null, so callers never see null; clearing writes
     * "" rather than removing the key.
     */
    var accessToken: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_ACCESS_TOKEN) ?: ""
        set(accessToken) {
            SharedPreferencesUtil.putValue(App.instance, KEY_ACCESS_TOKEN, accessToken)
        }

    var refreshToken: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_REFRESH_TOKEN) ?: ""
        set(refreshToken) {
            SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN, refreshToken);
        }

    var idToken: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_ID_TOKEN) ?: ""
        set(idToken) {
            SharedPreferencesUtil.putValue(App.instance, KEY_ID_TOKEN, idToken);
        }

    var profile: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_PROFILE) ?: ""
        set(profile) {
            SharedPreferencesUtil.putValue(App.instance, KEY_PROFILE, profile);
        }

    var sessionId: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_SESSION_ID) ?: ""
        set(sessionId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_SESSION_ID, sessionId);
        }

    /**
     * Generated once and persisted: the first read with nothing (or "") stored creates a random
     * UUID, saves it and returns it, and later reads return that same value. clearUserData does
     * not touch it, so it outlives logout.
     */
    val deviceId: String
        get() {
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

    var drarevexToken: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_DRAREVEX_TOKEN)
            ?: ""
        set(drarevexToken) {
            SharedPreferencesUtil.putValue(App.instance, KEY_DRAREVEX_TOKEN, drarevexToken)
        }

    var paidType: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_PAID_TYPE) ?: ""
        set(paidType) {
            SharedPreferencesUtil.putValue(App.instance, KEY_PAID_TYPE, paidType)
        }

    var subscribeId: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_SUBSCRIBER_ID)
            ?: ""
        set(subscribeId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_SUBSCRIBER_ID, subscribeId);
        }

    /**
     * Renaming the getter on the JVM to msisdnValue keeps it from clashing with the explicit
     * getMsisdn() below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("msisdnValue")
    var msisdn: String
        get() {
            val encryptMsisdn = SharedPreferencesUtil.getString(App.instance, KEY_MSISDN)
            // An empty or missing stored value short-circuits to "" without calling decrypt,
            // matching the setter, which stores "" unencrypted.
            return if (encryptMsisdn.isNullOrEmpty()) {
                ""
            } else {
                EncryptUtil.getInstance(App.instance).decrypt(encryptMsisdn)
            }
        }
        set(msisdn) {
            // Only non-empty numbers are encrypted; "" is stored as is, so clearing the value
            // never goes through EncryptUtil.
            val encryptMsisdn = if (msisdn.isEmpty()) "" else EncryptUtil.getInstance(App.instance)
                .encrypt(msisdn)
            SharedPreferencesUtil.putValue(App.instance, KEY_MSISDN, encryptMsisdn);
        }

    /**
     * Gives Java callers the getMsisdn name that the property getter gave up.
     */
    fun getMsisdn(): String = msisdn

    var username: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_USER_NAME) ?: ""
        set(userName) {
            SharedPreferencesUtil.putValue(App.instance, KEY_USER_NAME, userName);
        }

    var nickname: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_NICK_NAME) ?: ""
        set(userName) {
            SharedPreferencesUtil.putValue(App.instance, KEY_NICK_NAME, userName);
        }

    /**
     * Stored as a Long; an unset key reads as whatever getLong returns for it, and clearUserData
     * writes 0.
     */
    var refreshTokenTimeStamp: Long
        get() =
            SharedPreferencesUtil.getLong(App.instance, KEY_REFRESH_TOKEN_TIME_STAMP)
        set(timeStamp) {
            SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN_TIME_STAMP, timeStamp)
        }

    var refreshTokenExpiredSecond: Int
        get() = SharedPreferencesUtil.getInt(
            App.instance,
            KEY_REFRESH_TOKEN_EXPIRED_SECOND
        ).let {
            // A 0 from getInt reads back as 1800, so writing 0 can never be read back as 0; for
            // example, storing 3600 reads 3600, storing 0 reads 1800.
            if (it == 0) {
                1800
            } else {
                it
            }
        }
        set(timeStamp) {
            SharedPreferencesUtil.putValue(App.instance, KEY_REFRESH_TOKEN_EXPIRED_SECOND, timeStamp)
        }

    var accountId: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_ACCOUNT_ID)
            ?: ""
        set(accountId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_ACCOUNT_ID, accountId)
        }

    var userId: Long
        get() = SharedPreferencesUtil.getLong(App.instance, KEY_USER_ID)
        set(userId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_USER_ID, userId)
        }

    var lastUserId: Long
        get() = SharedPreferencesUtil.getLong(App.instance, KEY_LAST_USER_ID)
        set(userId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_LAST_USER_ID, userId)
        }

    var lastSubscriberId: String
        get() =
            SharedPreferencesUtil.getString(App.instance, KEY_LAST_SUBSCRIBER_ID) ?: ""
        set(userId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_LAST_SUBSCRIBER_ID, userId)
        }

    var birth: String
        get() = SharedPreferencesUtil.getString(App.instance, KEY_USER_BIRTH) ?: ""
        set(userId) {
            SharedPreferencesUtil.putValue(App.instance, KEY_USER_BIRTH, userId)
        }

    /**
     * The setter is renamed on the JVM because setUserTagData below declares the same signature;
     * both write the same key.
     */
    @set:JvmName("userTagDataValue")
    var userTagData: String
        get() =
            SharedPreferencesUtil.getString(App.instance, KEY_USER_TAG_DATA) ?: ""
        set(data) {
            SharedPreferencesUtil.putValue(App.instance, KEY_USER_TAG_DATA, data)
        }

    fun setUserTagData(data: String) {
        this.userTagData = data
    }

    /**
     * Uses the caller's key directly in the same store, so a key equal to one of the constants
     * above would read or overwrite that field.
     */
    fun setKickUserDone(key: String, data: Boolean) {
        SharedPreferencesUtil.putValue(App.instance, key, data)
    }

    fun getKickUserDone(key: String): Boolean =
        SharedPreferencesUtil.getBoolean(App.instance, key)

    /**
     * Unlike the other String properties, returns getString's nullable result unchanged, so an
     * unset value comes back as whatever getString gives for a missing key rather than "".
     */
    var skipUpdateApp: String?
        get() {
            return SharedPreferencesUtil.getString(App.instance, KEY_SKIP_UPDATE_APP);
        }
        set(data) {
            SharedPreferencesUtil.putValue(App.instance, KEY_SKIP_UPDATE_APP, data)
        }

    /**
     * Same nullable pass-through as skipUpdateApp; assigning null is handed straight to putValue.
     */
    var pin: String?
        get() {
            return SharedPreferencesUtil.getString(App.instance, KEY_PIN);
        }
        set(data) {
            SharedPreferencesUtil.putValue(App.instance, KEY_PIN, data)
        }

    /**
     * Appends to a comma-separated list without checking for duplicates. On the first call
     * nothing is stored yet, so the list starts with the first prefix alone.
     */
    fun setCrossApp(partnerPrefix: String) {
        val crossApp = SharedPreferencesUtil.getString(App.instance, KEY_CROSS_APP)
        val newValue = if (crossApp.isNullOrEmpty()) partnerPrefix else "${crossApp},$partnerPrefix"
        SharedPreferencesUtil.putValue(App.instance, KEY_CROSS_APP, newValue);
    }

    fun getCrossApp(partnerPrefix: String?): Boolean {
        // A null prefix returns false without reading storage.
        if (partnerPrefix == null) return false
        val crossApp = SharedPreferencesUtil.getString(App.instance, KEY_CROSS_APP)
        // Each comma-separated entry is compared whole, so a prefix that is only part of a
        // longer stored prefix returns false.
        return crossApp?.split(",")?.contains(partnerPrefix) ?: false
    }

    var selectMang: String
        get() {
            // Uses the getString overload that takes "" as its default, whose result is returned
            // as a non-null String, so no ?: fallback is needed.
            return SharedPreferencesUtil.getString(App.instance, KEY_SELECT_MANG, "")
        }
        set(mang) {
            SharedPreferencesUtil.putValue(App.instance, KEY_SELECT_MANG, mang)
        }

    fun setNPDate(date: String) {
        SharedPreferencesUtil.putValue(App.instance, KEY_NP_DATE, date)
    }

    fun getNpDate(): String {
        return SharedPreferencesUtil.getString(App.instance, KEY_NP_DATE, "")
    }

    /**
     * Writes empty or zero values rather than removing keys. Only the listed fields are reset:
     * deviceId, nickname, lastUserId, lastSubscriberId, refreshTokenExpiredSecond, pin,
     * skipUpdateApp, the cross-app list, the NP date and any kick-user flags keep their values.
     */
    fun clearUserData() {
        accessToken = ""
        refreshToken = ""
        idToken = ""
        profile = ""
        sessionId = ""
        drarevexToken = ""
        paidType = ""
        subscribeId = ""
        msisdn = ""
        username = ""
        userId = 0
        birth = ""
        accountId = ""
        refreshTokenTimeStamp = 0
        userTagData = ""
        selectMang = ""
    }
}
