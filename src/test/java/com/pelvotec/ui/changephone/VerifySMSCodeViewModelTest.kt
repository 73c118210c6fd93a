package com.pelvotec.ui.changephone

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VerifySMSCodeViewModelTest {

    @Test
    fun timersShowNothingUntilStartedThenCountFromTheirStart() {
        val viewModel = VerifySMSCodeViewModel()
        val resend = mutableListOf<String>()
        val verify = mutableListOf<String>()
        viewModel.resendTimer.observeForever { resend += it }
        viewModel.verifyTimer.observeForever { verify += it }
        assertEquals(listOf(""), resend)
        assertEquals(listOf(""), verify)

        viewModel.resetResendTimer()
        viewModel.resetVerifyTimer()
        val until = System.currentTimeMillis() + 5000
        while ((resend.size < 2 || verify.size < 2) && System.currentTimeMillis() < until) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("60", resend[1])
        assertEquals("(5:00)", verify[1])
    }
}
