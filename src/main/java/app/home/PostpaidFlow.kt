/*
 * List row wrapping TelecomState for the postpaid flow card, with a loading flag.
 */
package app.home

import runtime.dispatch.ListItem

data class PostpaidFlow(val data: TelecomState, val showLoading: Boolean) : ListItem()
