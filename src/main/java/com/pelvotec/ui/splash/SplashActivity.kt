package com.pelvotec.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.splash.SplashStartupTask
import app.tasks.BaseActivity
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The lint suppression is needed because this activity draws its own splash layout instead of
 * using the platform splash screen API.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window?.statusBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        supportActionBar?.hide()

        // Startup work runs on the IO dispatcher so it never blocks the main thread; the scope is
        // not tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            SplashStartupTask(this@SplashActivity)(this)
        }
    }

    /** Hands on to the main screen, with the launch's link and extras, and closes the splash. */
    fun continueWith() {
        startActivity(Intent(this, MainActivity::class.java).setData(intent?.data).putExtras(intent?.extras ?: Bundle()))
        finish()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
