/*
 * Request body with one optional service ID that defaults to empty.
 */
package com.pelvotec.retrofit.model.bill

data class BillCollectionInfoParameter(
	val service_id: String? = ""
)
