package app.analytics

import com.pelvotec.util.LogUtil

/** Marks the start of the circle page prefetch that the splash runs once the session is restored. */
object PrefetchHelper {
    @Volatile
    var startedAt = 0L
        private set

    fun prepare() {
        startedAt = System.currentTimeMillis()
        LogUtil.i("Prefetch circle page")
    }
}
