/*
 * One taxi company row: icon resource, display name and dialed number.
 */
package com.pelvotec.ui.taxi

data class TaxiModel(
    val iconRes: Int,
    val taxiName: String,
    val taxiNumber: String
)
