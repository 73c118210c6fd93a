package com.pelvotec.util

import android.content.Context
import com.pelvotec.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SPManagerTest {

    private fun stored(key: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE).getString(key, null)

    @Test
    fun msisdnIsKeptEncryptedAndAnEmptyOneStaysEmpty() {
        SPManager.msisdn = "0912345678"
        assertNotEquals("0912345678", stored("ms"))
        assertEquals("0912345678", SPManager.getMsisdn())
        SPManager.msisdn = ""
        assertEquals("", stored("ms"))
        assertEquals("", SPManager.msisdn)
    }

    @Test
    fun clearingTheUserKeepsTheDeviceAndTheExpiryFallsBackTo1800() {
        assertEquals(1800, SPManager.refreshTokenExpiredSecond)
        SPManager.refreshTokenExpiredSecond = 1260
        val deviceId = SPManager.deviceId
        SPManager.accessToken = "at"
        SPManager.nickname = "Mei"
        SPManager.userId = 1001
        SPManager.clearUserData()
        assertEquals("", SPManager.accessToken)
        assertEquals(0L, SPManager.userId)
        assertEquals("Mei", SPManager.nickname)
        assertEquals(deviceId, SPManager.deviceId)
        assertEquals(1260, SPManager.refreshTokenExpiredSecond)
    }
}
