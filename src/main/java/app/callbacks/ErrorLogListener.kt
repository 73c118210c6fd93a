package app.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.pelvotec.util.LogUtil

/** A detector task's failure listener: the failure is only logged, so that frame yields no result. */
class ErrorLogListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        LogUtil.exception("BarcodeProcessor", e)
    }
}
