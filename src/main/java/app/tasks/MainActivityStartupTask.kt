/*
 * Runs one of six MainActivity startup steps, picked by the index given at construction: tab
 * selection, view model setup with LiveData observers, bottom navigation and intent handling, a
 * member data refresh, a first-run guide, or a Play Services check before starting
 * RegistrationIntentService. Step 1 assigns the activity's view model fields, so code that reads
 * them depends on it running first.
 */
package app.tasks

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.config.SessionState
import app.home.ContentViewModel
import app.home.ContractViewModel
import app.life.LifeTabViewModel
import app.member.AccountMenuViewModel
import qa.PrefsUtil
import app.prize.PrizeViewModel
import com.pelvotec.R
import com.pelvotec.RegistrationIntentService
import com.pelvotec.component.CustomBottomNavigation
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.guide.GuideDialog
import com.pelvotec.util.LogUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Startup steps of MainActivity, chosen by [index].
 */
internal class MainActivityStartupTask(
    private val index: Int,
    private val activity: MainActivity
) {
    fun run() {
        when (index) {
            0 -> {
                val defaultIdx = MainActivity.DEFAULT_TAB_INDEX
                activity.selectBottomTab(2, true)
                activity.binding.f.visibility = View.GONE
            }
            1 -> {
                // A ViewModelProvider scoped to the activity returns the same instances across
                // configuration changes instead of creating new ones.
                activity.contentViewModel = ViewModelProvider(activity)[ContentViewModel::class.java]
                activity.accountViewModel = ViewModelProvider(activity)[ContractViewModel::class.java]
                activity.memberViewModel = ViewModelProvider(activity)[AccountMenuViewModel::class.java]
                activity.homeViewModel = ViewModelProvider(activity)[LifeTabViewModel::class.java]
                activity.searchViewModel = ViewModelProvider(activity)[PrizeViewModel::class.java]
                // Each observer wraps a BlockingStepRunnable with its own step number, 5, 6 or 7,
                // and is tied to the activity's lifecycle, so it stops when the activity is
                // destroyed.
                activity.memberViewModel?.userInfoView?.observe(activity, LiveDataObserver(0, BlockingStepRunnable(activity, 5)))
                activity.searchViewModel?.liveData?.observe(activity, LiveDataObserver(0, BlockingStepRunnable(activity, 6)))
                activity.contentViewModel?.badgeLive?.observe(activity, LiveDataObserver(0, BlockingStepRunnable(activity, 7)))
            }
            2 -> {
                val targetTabIndex = MainActivity.DEFAULT_TAB_INDEX
                val authToken = SessionState.getAccessToken2()
                // Only hides the bottom navigation when no access token is stored; nothing here
                // shows it again.
                if (authToken.isEmpty()) {
                    activity.binding.f.visibility = View.GONE
                }
                (activity.binding.f as CustomBottomNavigation).selectedItemId = R.id.navigation_life
                activity.supportFragmentManager.addOnBackStackChangedListener(FragmentBackStackListener(activity))
                activity.handleIntent(activity.intent)
            }
            3 -> {
                activity.refreshMemberData()
            }
            4 -> {
                val defaultIdx = MainActivity.DEFAULT_TAB_INDEX
                // Defaults to false, so the guide appears until something stores true under
                // GUIDE_FIRST; this step never writes it.
                val guideCompleted = PrefsUtil.getPreferences(activity).getBoolean("GUIDE_FIRST", false)
                if (!guideCompleted) {
                    val guideDlg = GuideDialog()
                    guideDlg.show(activity.supportFragmentManager, "GuideDialog")
                }
            }
            else -> {
                val apiTabIndex = MainActivity.DEFAULT_TAB_INDEX
                val gApi = GoogleApiAvailability.getInstance()
                val code = gApi.isGooglePlayServicesAvailable(activity)
                if (code != ConnectionResult.SUCCESS) {
                    // An error the user can't resolve shows nothing and skips service
                    // registration; a resolvable one shows the Play Services dialog with request
                    // code 9000, and the ?. handles a null dialog.
                    if (gApi.isUserResolvableError(code)) {
                        gApi.getErrorDialog(activity, code, 9000)?.show()
                    }
                } else {
                    try {
                        val intent = Intent(activity.applicationContext, RegistrationIntentService::class.java)
                        // startService can throw, for instance when the app is in the background
                        // on newer Android versions; the failure is logged and startup continues.
                        activity.startService(intent)
                    } catch (e: Exception) {
                        LogUtil.exception(e)
                    }
                }
            }
        }
    }
}
