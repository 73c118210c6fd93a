/*
 * Two app visibility states: in the foreground or in the background.
 */
package io.privonor.internal.lifecycle

internal enum class AppState {
    FOREGROUND,
    BACKGROUND
}
