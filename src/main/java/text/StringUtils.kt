package text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object StringUtils {
    /** Inflates [layout] in [parent]'s context; [message] names the call when the result is null. */
    @JvmStatic
    fun inflate(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean, message: String): View =
        checkNotNull(LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)) { message }

    /** The parts joined as string concatenation joins them: a null part reads "null". */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun concatAll(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun trim(text: CharSequence): CharSequence = text.trim()
}
