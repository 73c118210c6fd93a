/*
 * List row carrying the raw items of a header list, with any element type.
 */
package app.home

import runtime.dispatch.ListItem

data class NoneFETHeader(val data : List<*>) : ListItem()
