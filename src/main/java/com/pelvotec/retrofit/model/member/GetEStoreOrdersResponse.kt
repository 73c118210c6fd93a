/*
 * Holds an order lookup result as immutable values: a response carries a return code, an error
 * message and a list of order records, and each record carries its own list of order details and
 * two small header boxes. Every property and every list element is nullable, so readers must
 * null-check at each level. The classes contain no logic; as data classes they get equality,
 * hashing, toString and copy from their constructor properties.
 */
package com.pelvotec.retrofit.model.member

data class GetEStoreOrdersResponse(
    val returnCode: String?,
    val orderRecords: List<OrderRecord?>?,
    val errorMsg: String?
) {
    /**
     * Properties typed Any? accept a value of any type, so callers must check its runtime type
     * before using it.
     */
    data class OrderRecord(
        val statusFlow: Int?,
        val cono: String?,
        val insuranceWord: String?,
        val imagePath: String?,
        val csStoreName: Any?,
        val credentialStatus: String?,
        val insuranceBtnWord: String?,
        val promotionName: String?,
        val payType: String?,
        val hiddenDeliAddr: String?,
        val coDate: String?,
        val shipmentNo: Any?,
        val limit: Int?,
        val invoiceType: String?,
        val showType: Int?,
        val hiddenTel1: String?,
        val deliType: String?,
        val prepaidPrice: Int?,
        val coStatus: String?,
        val coStatusDesc: String?,
        val cncDeliveryOrder: Boolean?,
        val hiddenUserName: String?,
        val providerUrl: Any?,
        val orderDetails: List<OrderDetail?>?,
        val csStoreAddress: Any?,
        val coPrice: Int?,
        val csStoreNo: Any?,
        val coType: String?,
        val subBoxHd2: SubBoxHd2?,
        val subBoxHd1: SubBoxHd1?,
        val showInsuranceBtn: String?,
        val npStatus: Any?,
        val einvoiceDeviceType: String?,
        val donateUnitId: Any?,
        val showInsurance: String?
    ) {
        /**
         * The nested orderDetailVOs list has untyped elements, so its entries declare no
         * structure.
         */
        data class OrderDetail(
            val productTypeName: String?,
            val productName: String?,
            val memo: Any?,
            val money: Int?,
            val erpPrice: Int?,
            val amount: Int?,
            val prodtypeno: String?,
            val prodtypenoStr: Any?,
            val orderby: Int?,
            val productImagePath: Any?,
            val fetNo: String?,
            val faceValue: Any?,
            val orderDetailVOs: List<Any?>?,
            val rowNumber: Int?,
            val groupNumber: Any?,
            val couponSireal: Any?,
            val extraBuy: Any?,
            val productId: String?,
            val canInsurance: Boolean?,
            val premium: Any?,
            val insurancePrice: Any?,
            val moneyStr: String?
        )

        /**
         * SubBoxHd1 and SubBoxHd2 have the same properties but are distinct types, so an instance
         * of one never equals an instance of the other.
         */
        data class SubBoxHd1(
            val productTypeName: String?,
            val productName: String?
        )

        data class SubBoxHd2(
            val productTypeName: String?,
            val productName: String?
        )
    }
}
