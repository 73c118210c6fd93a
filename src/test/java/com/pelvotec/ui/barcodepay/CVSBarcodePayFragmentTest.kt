package com.pelvotec.ui.barcodepay

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.config.AppUtils
import app.config.SessionState
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.Code128Reader
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import com.pelvotec.ui.main.TelecomTestSupport
import com.pelvotec.ui.main.TelecomTestSupport.signIn
import com.pelvotec.ui.main.TelecomTestSupport.startMain
import com.pelvotec.ui.main.TelecomTestSupport.top
import com.pelvotec.ui.main.TelecomTestSupport.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CVSBarcodePayFragmentTest {

    @After
    fun signOut() = TelecomTestSupport.signOut()

    /**
     * The pay screen's convenience-store row shows the bill's amount and the three barcodes the server made
     * for it (due date, account, cycle date with the amount); with no previous balance owed, no part payment.
     */
    @Test
    fun theStoreBarcodesAreTheServersForTheBill() {
        val view = openCvsPay(null)
        waitFor { view.findViewById<ImageView>(R.id.payment_barcode3).drawable != null }
        assertEquals("$ 1,199元", view.findViewById<TextView>(R.id.payment_amount).text.toString())
        assertEquals(listOf("261225", "A1001", "1130000001199"),
            listOf(R.id.payment_barcode1, R.id.payment_barcode2, R.id.payment_barcode3).map { decode(view.findViewById(it)) })
        assertEquals(View.GONE, view.findViewById<View>(R.id.last_payment).visibility)

        // Its bill-detail link opens the bill (taps within 600 ms of the last one are ignored).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.findViewById<View>(R.id.bill_detail).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(top(view.context as MainActivity) is BillFragment)
    }

    /** A bill with nothing due (the server's bill of account A1009) asks for no barcode: the page says there is nothing to pay. */
    @Test
    fun aBillWithNothingDueShowsNoBarcode() {
        val view = openCvsPay("A1009")
        waitFor { view.findViewById<View>(R.id.no_pay_hint).visibility == View.VISIBLE }
        assertNull(view.findViewById<ImageView>(R.id.payment_barcode1).drawable)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_dialog).visibility)
    }

    /** Account 1001 signed in (its bill account [account] when given while the bill loads); the convenience-store row of its pay screen tapped. */
    private fun openCvsPay(account: String?): View {
        val activity = startMain()
        signIn()
        val own = SessionState.accountId
        if (account != null) SessionState.accountId = account
        try {
            activity.selectBottomTab(0, false)
            waitFor { activity.accountViewModel?.barcodeParameter != null }
        } finally {
            SessionState.accountId = own
        }
        AppUtils.addFragment(activity, ChoosePayMethodFragment())
        shadowOf(Looper.getMainLooper()).idle()
        top(activity).requireView().findViewById<View>(R.id.cvs_barcode_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return (top(activity) as CVSBarcodePayFragment).requireView()
    }

    /** The text of the Code 128 barcode [image] shows. */
    private fun decode(image: ImageView): String {
        val bitmap: Bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return Code128Reader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
