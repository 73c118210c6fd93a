/*
 * Three initialization modes, each paired with a fixed string label.
 */
package io.privonor.internal

internal enum class InitType(val type: String) {
    AUTO("autoInit"),
    EXPLICIT("explicitInit"),
    IMPLICIT("implicitInit")
}
