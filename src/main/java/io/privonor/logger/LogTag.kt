/*
 * A hierarchical tag whose fullLabel joins ancestor labels with dots, root first, and is computed
 * once on first use.
 */
package io.privonor.logger

class LogTag @JvmOverloads constructor(
    val label: String,
    val parent: LogTag? = null
) {

    /**
     * Example: LogTag("Net", LogTag("App")) gives "App.Net"; a root tag gives just its label.
     */
    val fullLabel: String by lazy {
        val prefix = parent?.fullLabel?.let { "$it." } ?: ""
        "$prefix$label"
    }
}
