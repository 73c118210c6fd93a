/*
 * Shows a full-screen confirm screen with its action bar hidden, and sends both the confirm click
 * and the back press to handlers that target this activity. restartApp starts the package's launch
 * activity in a fresh task and then ends the current process.
 */
package com.pelvotec.ui.element

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.filter2.ClickBinder
import app.tasks.ActionDispatcher2
import com.pelvotec.R
import pipeline.PipelineStep
import androidx.appcompat.app.AppCompatActivity as CoinHost

class CustomExceptionActivity : CoinHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setContentView(R.layout.activity_custom_exception)

        val confirm: View = findViewById(R.id.confirm)
        ClickBinder.bindAction(ActionDispatcher2(target = this, arity = 21), confirm)

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed and replaces the default back behaviour while it is active.
        onBackPressedDispatcher.addCallback(this, PipelineStep(this, 1))
    }

    fun restartApp() {
        val launchIntent = applicationContext.packageManager
            .getLaunchIntentForPackage(applicationContext.packageName)
        val mainIntent = Intent.makeRestartActivityTask(launchIntent?.component)
        applicationContext.startActivity(mainIntent)
        // Exits only after startActivity has been issued, so the restarted task comes up in a new
        // process and no state from the current one remains.
        Runtime.getRuntime().exit(0)
    }

    companion object {
        const val EXIT_CODE = 0
    }
}
