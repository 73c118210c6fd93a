package app.callbacks

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.adobe.marketing.mobile.AdobeCallback
import com.pelvotec.App
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.main.contractViewModel
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import com.google.android.gms.tasks.OnSuccessListener
import app.promo.MobileStoreSuspendTask
import app.tasks.ClickHandler3
import app.circle.ResultCallback
import coroutines.CoroutineLauncher

/**
 * Shared callback implementation; [kind] selects the behaviour where one interface serves several callers.
 * The window-insets, SQLite data-queue, seek-map, codec-filter, caption-frame, transport-upload, player-event (kinds 0-5), animated-image, web-permission and tracing members and the credentials library's HiddenActivity result handler (onSuccess of kind 28, the other kinds) are dropped: copies of React Native's, Adobe's, ExoPlayer's, Fresco's, the data transport's and the credentials library's internals that nothing in the app constructs; the served library holds that code.
 */
class MapState(val target: Any, val kind: Int) : OnSuccessListener<Any?>, AdobeCallback<Any?> {

    /** Kinds 17 and the others of the app's events: the event itself is not read. */
    fun handleEvent(event: Any?) {
        when (kind) {
            // Kind 17 reloads the contract. Every other kind treats the target as
            // MobileStoreFragment.
            17 -> {
                val mainFragment = target as MainFragment
                val contractViewModel = mainFragment.contractViewModel
                contractViewModel?.load(false)
            }
            else -> {
                val mobileStoreFragment = target as MobileStoreFragment
                // The task runs in the fragment's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                CoroutineLauncher.launch(
                    mobileStoreFragment.lifecycleScope,
                    null,
                    MobileStoreSuspendTask(mobileStoreFragment, null, 1),
                    3
                )
            }
        }
    }

    override fun call(obj: Any?) {
        val str = target as (String) -> Unit
        val uriBuilder: Uri.Builder = Uri.parse(obj as String?).buildUpon()
        // The analytics client's visitor and session ids join the web page to the app's session.
        val session = App.app.analyticsClient
        // Parameters are appended in the order pd, appSID, appChannel_s. Query parameters already
        // in the URL are kept.
        uriBuilder.appendQueryParameter("pd", session?.visitorId)
        uriBuilder.appendQueryParameter("appSID", session?.sessionId())
        uriBuilder.appendQueryParameter("appChannel_s", "APP_android")
        val uri = uriBuilder.toString()
        str.invoke(uri)
    }

    override fun onSuccess(obj: Any?): Unit {
        // Kind 8 hands the result to ClickHandler3, kind 9 to ResultCallback.
        when (kind) {
            8 -> (target as ClickHandler3).invoke(obj)
            9 -> (target as ResultCallback).invoke(obj)
        }
    }
}
