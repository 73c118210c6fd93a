/*
 * Pairs a main entry with its sub-entries and an expand flag that defaults to true.
 */
package app.service

data class ServiceModel(
    @JvmField val mainServiceModel: ServiceSubModel,
    @JvmField val subServiceModels: List<ServiceSubModel>,
    @JvmField var isExpand: Boolean = true
)
