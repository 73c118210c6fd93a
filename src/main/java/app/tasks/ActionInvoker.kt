package app.tasks

import app.analytics.AppUiHelper
import app.service.ServiceSubModel

/**
 * The member menu's row listeners (AccountMenuViewModel.buildMenuItems); [kind] names the row:
 * 25 profile, 26 password, 27 permissions, 28 login numbers, 29 change number. A tap is tracked
 * under the row's title.
 */
class ActionInvoker(val kind: Int) : (ServiceSubModel, ServiceSubModel?) -> Unit {
    override fun invoke(item: ServiceSubModel, parent: ServiceSubModel?) {
        AppUiHelper.trackClickEvent("member", "CLICK", "button", item.title)
    }
}
