package app.tasks

import androidx.lifecycle.lifecycleScope
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * What the main screen does with a value of one of its view models (MainActivityStartupTask step 1
 * observes them): step 6, a daily sign-in result, is shown (CoroutineTask kind 2); steps 5 (the
 * member's coins) and 7 (the home content) are shown by the tabs that observe them.
 */
class BlockingStepRunnable(private val activity: MainActivity, private val step: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (step == 6 && value is LoginForPrizeResponse) {
            activity.lifecycleScope.launch(block = CoroutineTask(activity, value, null, 2))
        }
        return Unit
    }
}
