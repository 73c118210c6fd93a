package app.barcode

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listener.MrtItemClickListener
import com.pelvotec.R
import org.json.JSONException
import org.json.JSONObject
import views.ViewFinder

/**
 * The tag selects which role this instance plays and what primary and secondary hold: 0 is the
 * store API's token request ([ImageLoader.requestToken]; primary the token listener, secondary the
 * loader), 25 the error dialog's binding ([bind]; primary the root, secondary the message) and 26
 * the life-tab dialog's binding (primary the close button, secondary the list).
 * The Glide disk-cache lock pool (8) and safe-key generator (9), Fresco's bitmap pool (10) and
 * pooled byte buffer factory (11), the kotlin-reflect annotation deserializer (2, 3), the ZXing
 * Reed-Solomon encoder (1), the emoji2 span factory (14), the kind 12, 16, 18-23 holders, the
 * WorkManager operation state (17), the ExoPlayer DRM provisioning set, the Adobe SharedPreferences
 * store and the FontsContract callback are dropped: copies of those libraries' internals that
 * nothing in the app constructs; the served libraries hold that code.
 */
class CircleBinding(
    @JvmField val tag : Int, @JvmField var primary : Any?,
    @JvmField var secondary : Any?
) : BarcodeState {

    constructor(loader : ImageLoader?,
                callback : MrtItemClickListener?
    ): this(0, callback, loader) {

    }

    constructor(viewWithoutOverlap: ViewGroup?, view: View?, view4: ViewGroup?, i: Int):
            this(i, view, view4)

    companion object{
        @JvmStatic
        fun bind(rootView: View): CircleBinding {
            // id tracks the view looked up last, so the exception names the one missing. Example:
            // error_msg found but icon absent reports icon.
            var id = R.id.error_msg
            val writeTagResult = ViewFinder.findChildViewById(R.id.error_msg, rootView) as TextView?
            if (writeTagResult != null) {
                id = R.id.icon
                if (ViewFinder.findChildViewById(R.id.icon, rootView) != null) {
                    return CircleBinding(
                        25,
                        rootView as ConstraintLayout,
                        writeTagResult
                    )
                }
            }
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }

    override fun onResult(result: NetworkResult) {
        val callback = primary as MrtItemClickListener
        val errType = result.code
        val data = result.body
        when (errType) {
            0 -> {
                try {
                    val token = JSONObject(data).getString("access_token")
                    callback.onTokenReceived(token)
                } catch (e: JSONException) {
                    // A reply that cannot be parsed or lacks access_token is reported with code
                    // -3.
                    callback.onTokenFailed(-3, ImageLoader.buildErrorMessage(e, data))
                }
            }

            else -> {
                val e = result.error
                // Errors without an exception are reported with an empty message.
                callback.onTokenFailed(errType, if (e == null) "" else e.message)
            }
        }
    }

    override fun networkInfo(): NetworkInfo? {
        val scope = secondary as ImageLoader
        val inScope = scope.factory as Context
        return inScope.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
            (service as ConnectivityManager).activeNetworkInfo
        }
    }
}
