/*
 * Models a response with a status, a message and a data block that holds banner image and web
 * URLs, a binding URL and a subscription mode.
 */
package com.pelvotec.retrofit.model.bill

data class BillCollectionInfoResponse(
	val data: Data? = Data(),
	val message: String? = "",
	val status: Int? = 0
) {
	data class Data(
		val bannerImgURL: String? = "",
		val bannerWebURL: String? = "",
		val bindingURL: String? = "",
		val subscriptionMode: String? = ""
	)
}
