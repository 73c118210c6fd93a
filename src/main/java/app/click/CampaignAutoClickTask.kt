/*
 * Suspends for three seconds, then simulates a tap on the full-screen campaign dialog's image, so
 * the dialog's binding must still exist by then.
 */
package app.click

import com.pelvotec.ui.element.FullScreenCampaignDialog
import kotlinx.coroutines.delay

class CampaignAutoClickTask(private val dialog: FullScreenCampaignDialog, private val type: Int) {
    suspend fun click() {
        delay(3000L)
        val binding = dialog.binding!!
        binding.image.performClick()
    }
}
