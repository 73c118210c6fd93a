package app.click

import com.pelvotec.ui.element.PromoCoverDialog
import kotlinx.coroutines.delay

/**
 * The promo cover's counterpart of CampaignAutoClickTask: three seconds after the cover image is
 * shown, it is clicked on the user's behalf. The type value is stored but never read.
 */
class CountdownTick(private val dialog: PromoCoverDialog, private val type: Int) {
    suspend fun click() {
        delay(3000L)
        val binding = dialog.binding ?: return
        binding.image.performClick()
    }
}
