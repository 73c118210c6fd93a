package app.dispatch2

import androidx.lifecycle.lifecycleScope

import com.pelvotec.ui.life.LifeFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import lifetasks.LifeRefreshBlock

import kotlinx.coroutines.launch

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Shared callback whose behaviour is selected by [kind]; [target] and [payload] carry the captured values.
 * Its copies of datatransport, media3, Adobe, Play review, React Native and Firebase remote config internals
 * (every member but onRefresh, and the kind-17 constructor) are not kept: the served libraries hold that code.
 */
class MultiCallback(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : OnRefreshListener {
    override fun onRefresh(layout: RefreshLayout) {
        val fragment = target as LifeFragment
        val refreshLayout = payload as SmartRefreshLayout
        fragment.lifecycleScope.launch(block = LifeRefreshBlock(fragment, refreshLayout, null, 10))
    }
}
