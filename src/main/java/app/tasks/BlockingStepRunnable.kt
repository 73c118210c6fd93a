package app.tasks

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.member.MemberTorroLioModel
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.LoginForPrizeResponse
import com.pelvotec.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * What the main screen does with a value of one of its view models (MainActivityStartupTask step 1
 * observes them): step 5, the member's coins, goes into the home action bar's coin count where that bar
 * shows (it is set up before the coins load after a log-in); step 6, a daily sign-in result, is shown
 * (CoroutineTask kind 2); step 7, the home content, is shown by the tabs that observe it.
 */
class BlockingStepRunnable(private val activity: MainActivity, private val step: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        if (step == 5 && value is MemberTorroLioModel && value.totalTorroLio != null) {
            activity.supportActionBar?.customView?.findViewById<TextView>(R.id.action_bar_f_coin)?.text = value.totalTorroLio.toString()
        }
        if (step == 6 && value is LoginForPrizeResponse) {
            activity.lifecycleScope.launch(block = CoroutineTask(activity, value, null, 2))
        }
        return Unit
    }
}
