/*
 * Describes a fee payment request. The outer object holds the payload as a String plus a service
 * ID that defaults to "SSS_SERVER". The nested PayloadData pairs the request Content with an api
 * name that defaults to "payFee".
 */
package com.pelvotec.retrofit.model.fridaywallet

data class PayFeeParameter(
	val payloadData: String,
	val serviceID: String = "SSS_SERVER"
) {
	data class PayloadData(
		val content: Content,
		val api: String = "payFee"
	) {
		data class Content(
			val payments: List<Payment>,
			val callerTranNo: String?,
			val vehicleInfo: VehicleInfo?,
			val invoiceInfo: InvoiceInfo?,
			val details: List<Detail>
		) {
			/**
			 * Price and the point fields are typed as strings, not numbers, and both point fields
			 * default to null.
			 */
			data class Payment(
				val payMethod: String,
				val updateId: String,
				val price: String,
				val redeemPoint: String? = null, // 扣點金額
				val isRedeemPayMethod: String? = null // 是否須為點數付款方式
			)

			data class VehicleInfo(
				val vehicleType: String,
				val vehicleNumber: String
			)

			data class InvoiceInfo(
				val userName: String,
				val userMail: String,
				val zipCode: String,
				val city: String?,
				val region: String?,
				val sendAddress: String
			)

			/**
			 * Only prvdId has a non-null default, "payTaipei"; every other field stays null unless
			 * set.
			 */
			data class Detail(
				val prvdId: String = "payTaipei",
				val token: String? = null,
				val slipSeq: String? = null,
				val checkCode: String? = null,
				val storeId: String? = null,
				val barcode: String? = null,
				val amount: String? = null
			)
		}
	}
}
