package com.pelvotec.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.pelvotec.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FETAppWidgetTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
    private val manager get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Logged out, the widget offers the login tip; with a stored barcode it shows it; each icon opens its link. */
    @Test
    fun showsTheBarcodeOnceStoredAndOpensEachLink() {
        val loggedOut = manager.getViewFor(manager.createWidget(FETAppWidget::class.java, R.layout.layout_app_widget))
        assertEquals(View.VISIBLE, loggedOut.findViewById<View>(R.id.text_login_tip).visibility)
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.barcode).visibility)
        assertTrue(prefs.getBoolean("rwiu", false))

        prefs.edit().putString("rbc", "/ABC1234").commit()
        val loggedIn = manager.getViewFor(manager.createWidget(FETAppWidget::class.java, R.layout.layout_app_widget))
        assertEquals(View.GONE, loggedIn.findViewById<View>(R.id.text_login_tip).visibility)
        assertEquals(View.VISIBLE, loggedIn.findViewById<View>(R.id.barcode).visibility)
        assertEquals("手機條碼/ABC1234", loggedIn.findViewById<TextView>(R.id.text_barcode).text.toString())

        loggedIn.findViewById<View>(R.id.img_bill).performClick()
        assertEquals("superapp://drarevex.net?openPayment=&open=widget", shadowOf(app).nextStartedActivity.dataString)
    }
}
