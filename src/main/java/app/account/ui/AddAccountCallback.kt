package app.account.ui

import com.pelvotec.ui.login.LoginActivity
import com.pelvotec.ui.manageaccount.SwitchAccountFragment

/**
 * AddAccountFragment's action: opens the log-in in its add-account flow (request code 111) over the
 * number management screen, which lists the new number when it shows again.
 */
class AddAccountCallback(
    private val clockedIn: Boolean,
    private val fragment: SwitchAccountFragment,
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        activity.supportFragmentManager.popBackStack()
        LoginActivity.startLogin(activity, 111)
    }
}
