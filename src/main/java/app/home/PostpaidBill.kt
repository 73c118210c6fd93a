/*
 * List row for the postpaid bill card, holding its ScreenState and a loading flag.
 */
package app.home

import runtime.dispatch.ListItem

data class PostpaidBill(val data: ScreenState, val showLoading: Boolean) : ListItem()
