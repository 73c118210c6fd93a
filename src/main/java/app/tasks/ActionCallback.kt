/*
 * Runs one of four small jobs from a single Function0, so each can be passed where a no-argument
 * callback is expected. The primary constructor stores three untyped arguments plus a kind, and
 * invoke routes on that kind to a private method that casts the arguments to the types that job
 * needs. The secondary constructors fix the kind for two jobs. An argument of the wrong type for
 * its kind fails with ClassCastException only when invoke runs, not at construction.
 */
package app.tasks

import androidx.recyclerview.widget.RecyclerView

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.analytics.NoSignalParameterListToken
import app.config.SessionState
import app.life.LifeTabAdapter
import com.pelvotec.App
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.retrofit.model.sys.NoSignalParameter
import com.pelvotec.ui.MainActivity
import com.google.gson.Gson
import coroutines.CoroutineLauncher
import io.privonor.core.net.UsageStatsHelper
import qa.PrefsUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

// One callback class for several small tasks; `kind` selects which one runs.
class ActionCallback(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val kind: Int
) : Function0<Any?> {

    /**
     * Arguments land in the slots of the same name even though thirdArg comes second here, and
     * kind is fixed at 2.
     */
    constructor(firstArg: Context, thirdArg: String, secondArg: String) :
        this(firstArg, secondArg, thirdArg, 2)

    /**
     * Stores the activity as firstArg and the two layouts as secondArg and thirdArg, with kind
     * fixed at 1.
     */
    constructor(secondArg: ConstraintLayout, thirdArg: ConstraintLayout, firstArg: MainActivity) :
        this(firstArg, secondArg, thirdArg, 1)

    /**
     * Kinds 0 to 2 pick a task, and any other value runs the item click task. Kinds 3 and 4 (the
     * Privonor SDK's reward notification and its permission-result forwarding) are dropped: the SDK's
     * internals, which nothing in the app constructs.
     */
    override fun invoke(): Any? = when (this.kind) {
        0 -> this.backgroundTaskCallback()
        1 -> this.uiTaskCallback()
        2 -> this.logActionCallback()
        else -> this.itemClickCallback()
    }


    // Appends a location record to the list kept under "ksm", then runs the next callback.
    private fun backgroundTaskCallback(): Any? {
        val callback = this.firstArg as MainActivity
        // secondArg must itself be an ActionCallback, which is chained to run after the record is
        // stored.
        val callback2 = this.secondArg as ActionCallback
        val thirdArgValue = this.thirdArg as String
        val location = callback.getBestLocation(false)
        // With no location nothing is recorded, but the chained callback still runs.
        if (location != null) {
            val altitude = if (location.hasAltitude()) location.altitude.toString() else ""
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            // The timestamp is 14 digits in Asia/Taipei time, whatever the device's own time zone.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"))
            simpleDateFormat.timeZone = calendar.timeZone
            val currentTime = simpleDateFormat.format(calendar.time)
            val latitude = location.latitude.toString()
            val longitude = location.longitude.toString()
            val userId = SessionState.getUserId2()
            val userIdString = userId.toString()
            val signalParameter = NoSignalParameter(
                currentTime,
                latitude,
                longitude,
                userIdString,
                altitude,
                thirdArgValue
            )
            val propertyDelegates = App.propertyDelegates
            val appContext = propertyDelegates.app
            val existingParamsJson = PrefsUtil.getPreferenceString(appContext, "ksm") ?: ""
            // A missing or empty preference starts a new list. Otherwise the whole stored JSON
            // list is parsed, gets one item appended and is written back, so it grows by one entry
            // per call.
            val paramsList: MutableList<NoSignalParameter> = if (existingParamsJson.length == 0) {
                ArrayList()
            } else {
                val tokenType = NoSignalParameterListToken().getType()
                val gson3 = Gson()
                gson3.fromJson<MutableList<NoSignalParameter>>(existingParamsJson, tokenType)
            }
            paramsList.add(signalParameter)
            val updatedAppContext = propertyDelegates.app
            val updatedJson = Gson().toJson(paramsList)
            PrefsUtil.putPreference(updatedAppContext, "ksm", updatedJson)
        }
        // Runs only after the preference write, so the next step sees the new entry.
        callback2.invoke()
        return Unit
    }



    private fun uiTaskCallback(): Any? {
        val view = this.secondArg as ConstraintLayout
        val view2 = this.thirdArg as ConstraintLayout
        val callback = this.firstArg as MainActivity
        // Hides the first layout as INVISIBLE, which keeps its space, and shows the second layout
        // before the coroutine starts.
        view.visibility = 4
        view2.visibility = 0
        // Tied to the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed.
        CoroutineLauncher.launch(
            callback.lifecycleScope,
            null,
            ViewTaskLambda(
                view,
                view2,
                callback,
                null
            ), 3
        )
        return Unit
    }



    private fun logActionCallback(): Any? {
        UsageStatsHelper.saveUsageRecord(
            this.firstArg as Context,
            this.thirdArg as String,
            this.secondArg as String
        )
        // Returns null, while the other branches return Unit.
        return null
    }


    private fun itemClickCallback(): Any? {
        val adapter = this.firstArg as LifeTabAdapter
        val holder = this.secondArg as RecyclerView.ViewHolder
        val lifeTab = this.thirdArg as LifeTabResponse.LifeTab
        val context = holder.itemView.context
        // select is an extension on Context declared inside the adapter, so with(adapter) is
        // needed to call it on the item view's context.
        with(adapter) { context.select(lifeTab) }
        return Unit
    }
}
