/*
 * Holds a tab badge's nav id, visibility and text, defaulting to hidden and empty.
 */
package app.home

data class TabBadge(val navId: Int? = null, val isShow: Boolean = false, val content: String = "")
