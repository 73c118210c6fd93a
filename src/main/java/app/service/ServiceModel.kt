package app.service

/**
 * isExpand is a var so the row's expanded state can change in place; it starts expanded.
 */
data class ServiceModel(
    val mainServiceModel: ServiceSubModel,
    val subServiceModels: List<ServiceSubModel>,
    var isExpand: Boolean = true
)
