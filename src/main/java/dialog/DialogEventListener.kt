/*
 * Reports a dialog's outcome to a React Native callback at most once. Whichever comes first, a
 * button click or the dismissal, is sent while the React instance is active, and later events are
 * ignored.
 */
package dialog

import android.content.DialogInterface
import com.facebook.react.bridge.Callback
import com.facebook.react.modules.dialog.DialogModule

class DialogEventListener(
    val dialogModule: DialogModule,
    val listener: Callback
) : DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Set only after a successful invoke. An event that arrives with no active React instance is
     * dropped without setting it, so a later event can still report.
     */
    var notified = false

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!notified && dialogModule.reactApplicationContext.hasActiveReactInstance()) {
            listener.invoke("buttonClicked", which)
            notified = true
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        if (!notified && dialogModule.reactApplicationContext.hasActiveReactInstance()) {
            listener.invoke("dismissed")
            notified = true
        }
    }
}
