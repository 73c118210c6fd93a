package app.tasks

import android.view.View
import androidx.fragment.app.FragmentManager
import app.config.SessionState
import com.pelvotec.ui.MainActivity

/**
 * The main screen's back-stack listener (MainActivityStartupTask step 2): the bottom tabs show while
 * no screen is open over them and a member is logged in, as at the start.
 */
class FragmentBackStackListener(private val activity: MainActivity) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        val atTabs = activity.supportFragmentManager.backStackEntryCount == 0
        activity.binding.f.visibility = if (atTabs && SessionState.getAccessToken2().isNotEmpty()) View.VISIBLE else View.GONE
    }
}
