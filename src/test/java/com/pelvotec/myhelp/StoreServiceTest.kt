package com.pelvotec.myhelp

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.webkit.WebView
import android.widget.Spinner
import com.pelvotec.myhelp.api.GetAllStoreInfo
import com.pelvotec.myhelp.layout.InquireListItemLayout
import com.pelvotec.pagetools.LegacyTestSupport.all
import com.pelvotec.pagetools.LegacyTestSupport.await
import com.pelvotec.pagetools.LegacyTestSupport.awaitNoDialog
import com.pelvotec.pagetools.LegacyTestSupport.dialog
import com.pelvotec.pagetools.LegacyTestSupport.home
import com.pelvotec.pagetools.LegacyTestSupport.next
import com.pelvotec.pagetools.LegacyTestSupport.open
import com.pelvotec.pagetools.LegacyTestSupport.signIn
import com.pelvotec.pagetools.LegacyTestSupport.texts
import com.pelvotec.pagetools.PageTransManager
import com.pelvotec.utils.GoogleCalendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class StoreServiceTest {

    /** The device's calendar, as far as the reservation's reminder uses it: one calendar, the events added. */
    class Calendar : ContentProvider() {
        val events = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, where: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_id")).apply { addRow(arrayOf("1")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            if (uri.path == "/events") events.add(values!!)
            return Uri.withAppendedPath(uri, (events.size).toString())
        }
        override fun delete(uri: Uri, where: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = 0
    }

    /** A device with no calendar: no calendar to pick, and adding an event fails. */
    class NoCalendar : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<out String>?, where: String?, args: Array<out String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_id"))
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, where: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, where: String?, args: Array<out String>?) = 0
    }

    @After
    fun forgetReservations() {
        StubServer.start().state.remove("legacy.storeReservations")
    }

    /**
     * A store's page: its route opens from where the phone is (once the member agrees to locate); its reservation page offers the store's services and
     * the free times of the coming days, and the service reserved at a time (put in the phone's calendar) is listed among the member's store
     * reservations, that time no longer offered.
     */
    @Test
    fun aStoreServiceIsReservedAtAFreeTimeAndListed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.0340; longitude = 121.5645; time = System.currentTimeMillis() })
        val calendar = Robolectric.setupContentProvider(Calendar::class.java, "com.android.calendar")
        val home = home()
        var stores = false
        GetAllStoreInfo(home, { stores = true }, true)
        await { stores }
        val member = signIn(home, "0933555777", "pw7777")!!
        fun store(): SearchNeStoreContentVC {
            PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "服務-門市資訊", "SearchNeStoreContentVC", hashMapOf("ivrCode" to "S001")))
            return next(home, SearchNeStoreContentVC::class.java)
        }
        val store = store()

        store.layout.storePathBtn.performClick()
        val path = all(next(store, SearchNeStorePathVC::class.java).window.decorView, WebView::class.java).single()
        dialog().negativeBtnLayout.performClick()
        await { shadowOf(path).lastLoadData != null }
        assertTrue(shadowOf(path).lastLoadData.data.contains("daddr=25.0330,121.5680"))

        fun reservation(): SearchNeStoreServiceVC {
            val page = store()
            page.layout.bookingBtn.performClick()
            return next(page, SearchNeStoreServiceVC::class.java).also { awaitNoDialog() }
        }
        fun spinner(screen: SearchNeStoreServiceVC, at: Int) = all(screen.layout.userDataSpinners[at], Spinner::class.java).single()
        fun items(spinner: Spinner) = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }

        val booking = reservation()
        val date = spinner(booking, 0)
        date.setSelection(0)
        date.onItemSelectedListener!!.onItemSelected(date, null, 0, 0L)
        assertEquals(listOf("11:00-12:00", "14:00-15:00", "19:00-20:00"), items(spinner(booking, 1)))
        assertEquals(listOf("請選擇", "手機健檢", "資料轉移", "門號申辦"), items(spinner(booking, 2)))
        val day = items(date)[0]
        spinner(booking, 1).setSelection(1)
        spinner(booking, 2).setSelection(2)
        booking.layout.okBtnLayout.performClick()
        dialog().let { assertEquals("已預約信義松仁門市 $day 14:00-15:00「資料轉移」", it.messageText.text.toString()); it.negativeBtnLayout.performClick() }
        assertEquals("範例電信門市預約資訊", calendar.events.single().getAsString("title"))

        val again = reservation()
        spinner(again, 0).let { it.onItemSelectedListener!!.onItemSelected(it, null, 0, 0L) }
        assertFalse(items(spinner(again, 1)).contains("14:00-15:00"))
        val menu = open(home, member, "服務-門市預約查詢", LookintoRegisterReserveMenuVC::class.java)
        menu.layout.cancelConfirmLayout.rightBtnLayout.performClick()
        val records = next(menu, LookntoResgisteRewerveInfoListVC::class.java).also { list -> await { list.stores != null } }
        val list = records.layout.inquireListView
        val row = list.adapter.getView(list.headerViewsCount, null, list) as InquireListItemLayout
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("信義松仁門市", "資料轉移")))
    }

    /** A landline written with dashes as the number to serve is taken: the reservation is made. */
    @Test
    fun aLandlineWithDashesIsTakenAsTheNumberToServe() {
        Robolectric.setupContentProvider(Calendar::class.java, "com.android.calendar")
        bookAtSongren("02-2720-0001").let { assertTrue(it, it.startsWith("已預約信義松仁門市")) }
    }

    /** On a phone with no calendar the reservation is still made: the reminder is skipped. */
    @Test
    fun aReservationIsMadeOnAPhoneWithNoCalendar() {
        Robolectric.setupContentProvider(NoCalendar::class.java, "com.android.calendar")
        bookAtSongren(null).let { assertTrue(it, it.startsWith("已預約信義松仁門市")) }
    }

    /**
     * On a phone with no calendar provider at all the reservation is still made; a payment reminder there, or where
     * adding the event fails, adds nothing and gives -1.
     */
    @Test
    fun noEventIsAddedOnAPhoneWithNoCalendarProvider() {
        bookAtSongren(null).let { assertTrue(it, it.startsWith("已預約信義松仁門市")) }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(-1L, GoogleCalendar.inputPaymentEvent(app, "繳費提醒", 0L, 3600000L))
        Robolectric.setupContentProvider(NoCalendar::class.java, "com.android.calendar")
        assertEquals(-1L, GoogleCalendar.inputPaymentEvent(app, "繳費提醒", 0L, 3600000L))
    }

    /** Signs in, books the first date's second time slot at 信義松仁門市 (with [number] to serve, if given) and returns the dialog's text. */
    private fun bookAtSongren(number: String?): String {
        val home = home()
        val member = signIn(home, "0933555777", "pw7777")!!
        PageTransManager.toTrans(home, member, PageTransManager.buildTransURL("changeview", "服務-門市預約", "SearchNeStoreServiceVC", hashMapOf("ivrCode" to "S001", "storeName" to "信義松仁門市")))
        val booking = next(home, SearchNeStoreServiceVC::class.java).also { awaitNoDialog() }
        val date = all(booking.layout.userDataSpinners[0], Spinner::class.java).single()
        date.onItemSelectedListener!!.onItemSelected(date, null, 0, 0L)
        all(booking.layout.userDataSpinners[2], Spinner::class.java).single().setSelection(1)
        number?.let { booking.layout.userDataEditTexts[0].setEditText(it) }
        booking.layout.okBtnLayout.performClick()
        return dialog().messageText.text.toString()
    }
}
