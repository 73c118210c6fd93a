package text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object StringUtils {
    /** Inflates [layout] in [parent]'s context; [message] names the call when the result is null. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
        checkNotNull(LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)) { message }
}
