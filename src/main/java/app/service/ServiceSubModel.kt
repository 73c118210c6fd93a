package app.service

data class ServiceSubModel(
    val title: String,
    val iconRes: Int,
    val url: String = "",
    val content: String = "",
    val trackingName: String = "",
    val listener: ((ServiceSubModel, ServiceSubModel?) -> Unit)? = null
)
