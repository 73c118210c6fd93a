package app.actions

import android.app.Activity
import android.view.View
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.splash.SplashActivity
import jobs.SplashMainLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * An action on an activity, chosen by [kind], run as a callback (with or without the clicked view).
 * Kind 7: the splash's startup is done, so it hands on to the main screen on the main thread.
 * Kinds 4 and 8: the "earn more" button of a sign-in message opens the member tab of the main screen.
 */
class ActivityAction(private val activity: Activity, private val kind: Int) : () -> Unit, (View) -> Unit {

    override fun invoke() {
        when (kind) {
            7 -> CoroutineScope(Dispatchers.Main).launch(block = SplashMainLambda(activity as SplashActivity, null, 1))
            4, 8 -> (activity as MainActivity).selectBottomTab(4, true)
        }
    }

    override fun invoke(view: View) = invoke()
}
