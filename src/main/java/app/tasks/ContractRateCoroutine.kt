package app.tasks

import androidx.lifecycle.ViewModelProvider
import app.home.ContentViewModel
import app.home.ContractViewModel
import app.life.LifeTabViewModel
import app.member.AccountMenuViewModel
import com.pelvotec.ui.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * One of the main screen's data loads (CoroutineTask kind 1 runs the four at once), through its
 * activity-scoped view models: 1 the contracts, built anew with their placeholder rows as the telecom tab loads them
 * (the member may be another, and the tab may not have loaded yet), 2 the life tab, 3 the member data (MainActivity.refreshMemberData), 4
 * the home content. [completion] is the decompiled lambda's unused slot.
 */
class ContractRateCoroutine(private val activity: MainActivity, private val completion: Continuation<Any?>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val models = ViewModelProvider(activity)
        when (kind) {
            1 -> models[ContractViewModel::class.java].load(true)
            2 -> models[LifeTabViewModel::class.java].refresh()
            3 -> activity.refreshMemberData()
            4 -> models[ContentViewModel::class.java].refresh()
        }
    }
}
