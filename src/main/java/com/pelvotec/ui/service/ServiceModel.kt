/*
 * One service group: main entry, sub-entries, and mutable expansion flag.
 */
package com.pelvotec.ui.service

data class ServiceModel(
    val mainServiceModel: ServiceSubModel,
    var subServiceModels: List<ServiceSubModel> = emptyList(),
    var isExpand: Boolean = false
) {
}
