package app.tasks

import android.location.Location
import api.ApiClient
import app.analytics.AppUiHelper
import app.config.SessionState
import app.file.BillRequest
import com.pelvotec.retrofit.model.sys.NoSignalParameter
import com.pelvotec.retrofit.model.sys.NoSignalResponse
import com.pelvotec.ui.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The main screen's no-signal report sent at once (ActionRunner kind 0, which shows the loading
 * dialog first): the reported [floor] at [location], with the app time and the user id, as the one
 * record of a no-signal feedback (BillRequest 12; ActionCallback kind 0 keeps such records under
 * "ksm" for a later upload instead). The loading dialog is closed on the main thread when the answer
 * comes, whatever it is.
 */
class LoginAgainCoroutine(
    private val floor: String,
    private val location: Location,
    @Suppress("UNUSED_PARAMETER") activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same record ActionCallback kind 0 stores: Taipei time to the second, no altitude
        // when the fix has none.
        val time = SimpleDateFormat("yyyyMMddHHmmss").apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }.format(Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei")).time)
        val altitude = if (location.hasAltitude()) location.altitude.toString() else ""
        val record = NoSignalParameter(
            time,
            location.latitude.toString(),
            location.longitude.toString(),
            SessionState.getUserId2(),
            altitude,
            floor
        )
        ApiClient.ApiCallerDispatcher.call<NoSignalResponse>(1, BillRequest(listOf(record), 12))
        withContext(Dispatchers.Main) {
            AppUiHelper.dismissLoadingDialog()
        }
    }
}
