package pipeline

import androidx.activity.OnBackPressedCallback
import com.pelvotec.ui.element.CustomExceptionActivity

/** Back-press handling of a screen that replaces the system's; kind 1 is the crash screen, which restarts the app. */
class PipelineStep(private val target: Any, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            1 -> (target as CustomExceptionActivity).restartApp()
        }
    }
}
