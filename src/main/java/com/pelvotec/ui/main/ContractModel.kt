/*
 * Contract details held as strings defaulting to empty; only contractName can be reassigned and
 * only rateName may be null.
 */
package com.pelvotec.ui.main

data class ContractModel(
    val externalName: String = "",
    var contractName: String = "",
    val contractStartDate: String = "",
    val duration: String = "",
    val priceLimit: String = "",
    val discount: String = "",
    val rateName: String? = ""
)
