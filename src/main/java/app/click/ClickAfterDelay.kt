/*
 * Coroutine body that waits three seconds, then taps the promo dialog's image view, running its
 * click listener.
 */
package app.click

import android.widget.ImageView
import com.pelvotec.ui.element.PromoCoverDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ClickAfterDelay(private val dialog: PromoCoverDialog) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable, so cancelling the scope first skips the click.
        delay(3000L)
        (dialog.binding!!.imageView as ImageView).performClick()
    }
}
