/*
 * One service row; its listener, if set, receives this row and an optional parent row when the row
 * is tapped.
 */
package app.service

data class ServiceSubModel(
    @JvmField val title: String,
    @JvmField val iconRes: Int,
    val url: String = "",
    val content: String = "",
    val trackingName: String = "",
    val listener: ((ServiceSubModel, ServiceSubModel?) -> Unit)? = null
)
