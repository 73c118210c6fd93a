/*
 * List row for the prepaid header, where defaults let callers omit the loading, error and activity
 * fields, leaving the activity strings empty.
 */
package app.home

import runtime.dispatch.ListItem

data class PrepaidHeader(
    val dueDate: String,
    val balance: String,
    val contractName: String?,
    val flowModel: FlowModel,
    val showLoading: Boolean = false,
    val hasErrorHandleData: Boolean = false,
    val activityName: String = "",
    val activityIcon: String = "",
    val activityUrl: String = "",
) : ListItem()
