package text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** String joining in the forms the share texts and rows are built with. */
object StringUtils {
    /** [first] followed by [second], each as its text ("null" for null), as `first + second` gives. */
    @JvmStatic
    fun combine(first: String?, second: String?): String = "$first$second"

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
