package io.privonor.core.net

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import java.util.concurrent.PriorityBlockingQueue

/**
 * The order in which the tracking-link loader's one thread takes the loads that wait for it
 * (TrackingLinkLoader.executor: PriorityTaskExecutor over a PriorityBlockingQueue of PriorityFutureTask):
 * a user's click before an automatic click before a view, and among equals the older first.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingLinkQueueTest {

    @Test
    fun waitingLoadsGoByClickTypeThenByAge() {
        val queue = PriorityBlockingQueue<Runnable>()
        val view = load(ClickType.VIEW)
        val olderAuto = load(ClickType.AUTO)
        val auto = load(ClickType.AUTO)
        val click = load(ClickType.CLICK)
        listOf(view, olderAuto, auto, click).forEach { queue.add(PriorityFutureTask(it)) }

        listOf(click, olderAuto, auto, view).forEach { assertSame(it, (queue.poll() as PriorityFutureTask).task) }
    }

    /** Outside the main process nothing is loaded; a load that asked for no answer (as TrackingLinkCallback's) gets none. */
    @Test
    fun aLoadWithoutCallbackOutsideTheMainProcessIsDropped() {
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().packageName + ":remote")
        TrackingLinkLoader.loadTrackingLink("https://tracking.example/AUTO", null, "app.AUTO", null, null, null, ClickType.AUTO, false, null)
    }

    private fun load(type: ClickType) =
        TrackingLinkLoadTask("https://tracking.example/$type", null, "app.$type", "1", "Campaign", type.name, type, false, null)
}
