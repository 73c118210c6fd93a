package app.tasks4

import android.os.Handler
import android.os.Looper
import com.facebook.react.bridge.UiThreadUtil
import ui.DimenUtil
import java.util.concurrent.Executor

/** Executor whose dispatch target (main looper, UI thread, new thread or caller) is picked by [mode]. */
class DispatchExecutor(@JvmField val mode: Int) : Executor {
    override fun execute(runnable: Runnable) {
        when (mode) {
            // A new main-looper Handler is built on every call, and the runnable always runs
            // later, even when execute is called from the main thread.
            0 -> Handler(Looper.getMainLooper()).post(runnable)
            1 -> {
                val uiHandler = DimenUtil.mainHandler()
                uiHandler.post(runnable)
            }
            // Modes 2 and 5 run on the caller's thread, so exceptions reach the caller.
            2 -> runnable.run()
            // Each call starts its own thread.
            3 -> Thread(runnable).start()
            // Runs inline when already on the UI thread, otherwise hands it over.
            4 -> if (UiThreadUtil.isOnUiThread()) {
                runnable.run()
            } else {
                UiThreadUtil.runOnUiThread(runnable)
            }
            5 -> runnable.run()
            else -> UiThreadUtil.runOnUiThread(runnable)
        }
    }
}
