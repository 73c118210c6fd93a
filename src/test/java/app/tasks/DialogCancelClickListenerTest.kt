package app.tasks

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AppBottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DialogCancelClickListenerTest {

    @Test
    fun cancellingTheRecommendCodeSheetClosesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AppBottomSheetDialog(activity)
        val cancel = View(activity)
        dialog.setContentView(cancel)
        dialog.show()
        assertTrue(dialog.isShowing)

        DialogCancelClickListener(dialog, 2)(cancel)
        assertFalse(dialog.isShowing)
    }
}
