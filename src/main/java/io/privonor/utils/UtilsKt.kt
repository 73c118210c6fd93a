@file:JvmName("UtilsKt")

package io.privonor.utils

/**
 * Extension function for [Boolean?] that specifies an action to execute if the value is not `true`.
 * This is particularly useful for handling `null` or `false` values in a robust way.
 *
 * @param block A lambda to be executed if the value is `false` or `null`.
 * @return The original [Boolean] value or `false` if it was `null`.
 */
inline fun Boolean?.otherwise(block : () -> Unit) : Boolean {
    // Null is handled like false: block runs and the result is false.
    return if (this != true) {
        block()
        this ?: false
    } else {
        true
    }
}

/**
 * Extension function for [Boolean?] that specifies an action to execute if the value is `true`.
 *
 * @param block A lambda to be executed if the value is `true`.
 * @return The original [Boolean] value, or `false` if it was `false` or `null`.
 */
inline fun Boolean?.then(block: () -> Unit) : Boolean {
    // block runs only for true, and null is returned as false.
    return if (this == true) {
        block()
        this
    } else {
        false
    }
}

/** True on the thread of the main Looper. */
fun isMainThread(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

/** This many dp in the screen's pixels. */
internal fun Number.toDp(): Float =
    android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, toFloat(), android.content.res.Resources.getSystem().displayMetrics)
