package app.tasks

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Spinner
import app.analytics.TestAndroidKeyStore
import com.pelvotec.R
import com.pelvotec.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import qa.PrefsUtil
import server.StubServer
import java.time.Duration

/** The main screen's no-signal bar: NetworkStateCallback as MainActivity registers it, LoginFlowTask step 2. */
@RunWith(RobolectricTestRunner::class)
class NoSignalSnackbarTest {

    private val network = ShadowNetwork.newInstance(1)

    /** The main screen as the app starts it, its servers' replacement running. */
    private fun start(): MainActivity {
        StubServer.start()
        TestAndroidKeyStore.install()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun callbacks(activity: MainActivity) =
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @After
    fun clearReports() {
        PrefsUtil.putString(org.robolectric.RuntimeEnvironment.getApplication(), "ksm", null)
    }

    /** Losing the network shows the bar; a floor reported from it is kept with the location; the network's return closes it. */
    @Test
    fun lostNetworkShowsTheBarWhoseReportIsKeptUntilTheNetworkReturns() {
        val activity = start()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 25.03; longitude = 121.56; accuracy = 5f }
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)

        callbacks(activity).forEach { it.onLost(network) }
        idle(2)
        val bar = activity.eventTracker!!
        assertTrue(bar.isShownOrQueued)

        bar.view.findViewById<Spinner>(R.id.report_spinner).setSelection(2)
        idle(1)
        assertEquals(View.VISIBLE, bar.view.findViewById<View>(R.id.thanks_view).visibility)
        val kept = PrefsUtil.getPreferenceString(activity, "ksm")!!
        assertTrue(kept, kept.contains("\"11\"") && kept.contains("25.03"))

        callbacks(activity).forEach { it.onAvailable(network) }
        idle(1)
        assertFalse(bar.isShownOrQueued)
    }

    /** A drop that clears within the two-second wait shows no bar. */
    @Test
    fun aBriefDropShowsNoBar() {
        val activity = start()
        callbacks(activity).forEach { it.onLost(network) }
        idle(1)
        callbacks(activity).forEach { it.onAvailable(network) }
        idle(3)
        assertNull(activity.eventTracker)
    }
}
