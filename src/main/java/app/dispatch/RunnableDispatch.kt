package app.dispatch

import android.content.Context
import android.os.Process
import app.executor2.GuardedExecutor
import app.home.TabBadge
import com.pelvotec.component.CustomBottomNavigation
import com.pelvotec.ui.MainActivity
import io.privonor.core.net.AppIconLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [argument].
 * Its copies of media3, androidx, datatransport, React Native and Firebase internals (kinds 0-2, 4-10, 12-16, 28)
 * are not kept: the served libraries hold that code; nor are the io.privonor SDK's calls under shrunk names that no
 * file holds (kinds 17-20, 22-24, 26-27), which nothing constructs; nor is kind 11, a call to a SuperWebInterface
 * member that no file holds (SuperWebInterface runs its UI-thread work itself), which nothing constructs either.
 */
class RunnableDispatch(
    val kind: Int,
    val target: Any,
    val argument: Any?,
) : Runnable {

    /**
     * Each kind casts target and argument to fixed types; a mismatched pair fails with
     * ClassCastException when the runnable executes, not when it is built.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun run() {
        when (kind) {
            3 -> {
                val badge = target as TabBadge
                val activity = argument as MainActivity
                val tabIndex = badge.navId
                // Without a tab index there is no tab to mark, so the badge is skipped.
                if (tabIndex != null) {
                    (activity.binding.f as CustomBottomNavigation).setBadge(
                        tabIndex.toInt(),
                        badge.content,
                        badge.isShow
                    )
                }
            }

            21 -> AppIconLoader.getAndSaveIcons(target as Map<String, String>, argument as Context)
            25 -> {
                val runnable = argument as Runnable
                try {
                    // Priority 10 is below the default of 0, so the wrapped work yields to normal
                    // threads; the work still runs if the priority cannot be set.
                    Process.setThreadPriority(10)
                } catch (e: Throwable) {
                    // lowering the priority is best effort
                }
                runnable.run()
            }
            else -> {
                val guard = target as GuardedExecutor
                val runnable = argument as Runnable
                // The runnable is skipped once the guard is cancelled; a cancel that happens after
                // this check does not stop it.
                if (!(guard.running as AtomicBoolean).get()) {
                    runnable.run()
                }
            }
        }
    }
}
