package com.pelvotec.ui.changephone

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class ChangePhoneFragmentTest {

    /** 更改手機號碼 goes SMS code -> ID -> email, one screen over the other; the last step closes the whole flow. */
    @Test
    fun flowGoesSmsCodeThenIdThenEmailAndClosesAtTheEnd() {
        StubServer.start()
        TestAndroidKeyStore.install()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.addFragment(ChangePhoneFragment.newInstance())
        shadowOf(Looper.getMainLooper()).idle()

        val shown = mutableListOf<String>()
        var top: Fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChangePhoneFragment>().single()
        top.requireView().findViewById<View>(R.id.get_verify_code).performClick()
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            top = activity.supportFragmentManager.fragments.last()
            shown += top.javaClass.simpleName
            top.requireView().findViewById<View>(R.id.next_step).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("VerifySMSCodeFragment", "VerifyIdFragment", "VerifyEmailFragment"), shown)
        assertTrue(activity.supportFragmentManager.fragments.none { it.javaClass.packageName == javaClass.packageName })
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
