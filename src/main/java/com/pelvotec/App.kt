package com.pelvotec

import android.content.Context
import android.content.SharedPreferences
import app.tracker.AppContext
import crypto.AnalyticsClient
import crypto.BlockingStepRunnable
import net.drarevex.fetlog_lib.Logger

/**
 * The Application, named in the manifest. It is the concrete [AppContext], which extends the legacy
 * GlobalVariable, so screens that cast their application context to either one get this instance.
 */
class App : AppContext() {

    /** The log client that LogBuilder's logs are handed to with `.with(logger)`. */
    val logger: Logger by lazy { Logger(this) }

    val tracker: AnalyticsClient
        get() = analyticsClient!!

    val prefs: SharedPreferences
        get() = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun createConfig(): BlockingStepRunnable =
        // The analytics address follows the server setting; with none, AppContext uses its default.
        BlockingStepRunnable(System.getProperty("pelvotec.server"))

    override fun onCreate() {
        app = this
        super.onCreate()
    }

    /** A string saved with [writeByPrivateKey]. */
    fun readByPrivateKey(key: String): String? =
        prefs.getString(key, null)

    /**
     * Saved as they are in the app's private preferences, where the start (SplashStartupTask,
     * SessionState's loaders) reads them back with PrefsUtil.getString; only the number ("ms",
     * AccountStore.saveMsisdn) is stored encrypted.
     */
    fun writeByPrivateKey(key: String, value: Any?) {
        prefs.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value?.toString())
            }
        }.apply()
    }

    companion object {
        const val PREFS_NAME = "SharedPreferencesUtil"

        lateinit var app: App

        /** The companion under the name some callers use. */
        @JvmStatic
        val propertyDelegates: Companion
            get() = this

        val instance: App
            @JvmName("currentInstance") get() = app

        val appContext: App
            @JvmName("currentAppContext") get() = app

        val context: App
            @JvmName("currentContext") get() = app

        @JvmStatic
        fun getInstance(): App = app

        @JvmStatic
        fun instance(): App = app

        @JvmStatic
        fun appContext(): App = app

        @JvmStatic
        fun getAppContext(): App = app

        @JvmStatic
        fun context(): App = app

        @JvmStatic
        fun getContext(): App = app

        @JvmStatic
        fun get(): App = app

        @JvmStatic
        fun preferences(): App = app
    }
}
