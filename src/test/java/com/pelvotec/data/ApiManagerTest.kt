package com.pelvotec.data

import android.app.Activity
import com.pelvotec.App
import com.pelvotec.utils.SpInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ApiManagerTest {

    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun identifierIsKeptOnceStoredAndRemadeWhenNoValue() {
        SpInfo(activity).putSp("Identifier", SpInfo.NO_VALUE)
        val made = ApiManager.getIdentifier(activity)
        assertNotEquals(SpInfo.NO_VALUE, made)
        assertEquals(made, SpInfo(activity).getString("Identifier"))
        assertEquals(made, ApiManager.getIdentifier(activity))
        assertEquals(made, ApiManager.identifier)
    }

    @Test
    fun ciphertextTellsUserNameFromMsisdn() {
        System.setProperty("pelvotec.legacy.key", "testkey1")
        val byName = ApiManager.setDataDES("A123456789", true)
        val byMsisdn = ApiManager.setDataDES("A123456789", false)
        assertNotEquals(byName, byMsisdn)
        assertFalse(byName.contains("A123456789"))
    }

    @Test
    fun initParamsOverwritesTheRequestsCommonKeys() {
        val params = hashMapOf("platform" to "9", "memoId" to "x", "msisdn" to "0912345678")
        ApiManager.initParams(activity, params)
        assertEquals("2", params["platform"])
        assertEquals("Activity", params["memoId"])
        assertEquals("0912345678", params["msisdn"])
    }
}
