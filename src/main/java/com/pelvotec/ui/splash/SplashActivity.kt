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
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The lint suppression is needed because this activity draws its own splash layout instead of
 * using the platform splash screen API.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    private val startupScope = CoroutineScope(Dispatchers.IO)
    private var handedOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        window?.statusBarColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        supportActionBar?.hide()

        // Startup work runs on the IO dispatcher so it never blocks the main thread; the scope is
        // cancelled when this activity is destroyed before it hands on to the main screen.
        startupScope.launch {
            SplashStartupTask(this@SplashActivity)(this)
        }
    }

    override fun onDestroy() {
        if (!handedOn) startupScope.cancel()
        super.onDestroy()
    }

    /** Hands on to the main screen, with the launch's link and extras, and closes the splash. */
    fun continueWith() {
        handedOn = true
        startActivity(Intent(this, MainActivity::class.java).setData(intent?.data).putExtras(intent?.extras ?: Bundle()))
        finish()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
