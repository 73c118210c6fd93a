/*
 * Wraps an EBPP result, defaulting to a fresh EBPPData.
 */
package com.pelvotec.retrofit.model.bill

data class SoapResponse050101(
    val EBPP: EBPPData? = EBPPData()
)
