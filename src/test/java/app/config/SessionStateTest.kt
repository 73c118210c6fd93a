package app.config

import app.analytics.TestAndroidKeyStore
import app.auth.LoginManager
import app.home.TorroLioSourceType
import app.profile.UserType
import com.pelvotec.App
import com.pelvotec.AppProperty
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class SessionStateTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            TestAndroidKeyStore.install()
            StubServer.start()
        }
    }

    /** The daily sign-in sheet's circle page comes from the life-circle service once, then from the cache. */
    @Test
    fun circlePageIsFetchedOnceThenCached() = runBlocking {
        val page = SessionState.loadCirclePage("daily_sign")!!
        assertEquals("Daily sign-in picks", page.category_metadata!!.display_name)
        assertEquals(listOf("ds-1", "ds-2"), page.category_products!!.map { it.prod_id })
        assertSame(page, SessionState.loadCirclePage("daily_sign"))
        assertNull(SessionState.loadCirclePage(""))
        assertNull(SessionState.loadCirclePage("no_such_category"))
    }

    /** Logging out clears the one session that both SessionState and AppProperty name. */
    @Test
    fun logoutClearsTheSessionAppPropertyReads() {
        SessionState.paidType = "6"
        AppProperty.msisdn = "0912345678"
        AppProperty.accessToken = "token"
        assertEquals(TorroLioSourceType.Postpaid, AppProperty.paidType)
        assertEquals("0912345678", SessionState.msisdn)

        LoginManager.logout(false)
        assertEquals(TorroLioSourceType.Logout, AppProperty.paidType)
        assertEquals("", AppProperty.msisdn)
        assertEquals("", SessionState.accessToken)
    }

    @Test
    fun paidTypeCodesMapToUserTypes() {
        assertEquals(UserType.Prepaid, SessionState.getUserType("12"))
        assertEquals(UserType.Postpaid, SessionState.getUserType("10"))
        assertEquals(UserType.NoneFET, SessionState.getUserType("20"))
        assertEquals(UserType.Logout, SessionState.getUserType(""))
        assertEquals(UserType.Logout, SessionState.getUserType("3"))
    }

    /** A missing token expiry reads as 1800 seconds; the device id is made once and kept. */
    @Test
    fun storedValueDefaults() {
        assertEquals(1800, ServiceFactory(2).invoke())
        App.instance.getSharedPreferences("SharedPreferencesUtil", 0).edit().putInt("rtes", 60).commit()
        assertEquals(60, ServiceFactory(2).invoke())
        val id = ServiceFactory(3).invoke() as String
        assertEquals(36, id.length)
        assertEquals(id, ServiceFactory(3).invoke())
    }
}
