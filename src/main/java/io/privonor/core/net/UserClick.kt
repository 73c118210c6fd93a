package io.privonor.core.net

/**
 * Click information for a target app.
 *
 * @property targetAppPackageName The package name of the target app.
 */
internal data class UserClick(val targetAppPackageName: String) {
    /**
     * Prints the name ClickInfo rather than UserClick, so log output keeps that label.
     */
    override fun toString(): String = "ClickInfo(targetAppPackageName=$targetAppPackageName)"
}
