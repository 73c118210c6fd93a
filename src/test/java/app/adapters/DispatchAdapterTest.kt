package app.adapters

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DispatchAdapterTest {

    /** Insets dispatched again (keyboard, rotation) leave the padding where the first dispatch put it. */
    @Test
    fun aSecondDispatchKeepsThePadding() {
        val view = View(RuntimeEnvironment.getApplication()).apply { setPadding(0, 10, 0, 20) }
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 30)).build()
        val adapter = DispatchAdapter(0)
        adapter.onApplyWindowInsets(view, insets)
        adapter.onApplyWindowInsets(view, insets)
        assertEquals(listOf(60, 50), listOf(view.paddingTop, view.paddingBottom))
    }
}
