package com.pelvotec.retrofit.model.bill

/**
 * 账单 响应报文
 * @property EBPP EBPP
 */
data class SoapResponse080601(
    val EBPP: EBPPData? = EBPPData()
) {
    /**
     * EBPP
     * @property APIId APIId
     * @property ActionTypes ActionTypes
     * @property Description Description
     * @property InvoiceId InvoiceId
     * @property MPCSP MPCSP
     * @property Msisdn Msisdn
     * @property ReturnCount ReturnCount
     * @property Status Status
     * @property SubscriberNo SubscriberNo
     * @property TrackingID TrackingID
     */
    data class EBPPData(
        val APIId: String? = "",
        val ActionTypes: ActionTypesData? = ActionTypesData(),
        val Description: String? = "",
        val InvoiceId: String? = "",
        val MPCSP: MPCSPData? = MPCSPData(),
        val Msisdn: String? = "",
        val ReturnCount: String? = "",
        val Status: String? = "",
        val SubscriberNo: String? = "",
        val TrackingID: String? = ""
    ) {
        /**
         * @property ActionType ActionType
         */
        data class ActionTypesData(
            val ActionType: List<ActionType>? = listOf()
        )

        /**
         * MPCSP
         * @property MPCSPSumm MPCSPSumm
         * @property MPCSPUsg MPCSPUsg
         */
        data class MPCSPData(
            val MPCSPSumm: MPCSPSummData? = MPCSPSummData(),
            val MPCSPUsg: MPCSPUsgData? = MPCSPUsgData()
        ) {
            /**
             * MPCSPSumm
             * @property LineItem LineItem
             * @property SubTotal SubTotal
             */
            data class MPCSPSummData(
                val LineItem: List<LineItemData>? = listOf(),
                val SubTotal: String? = ""
            ) {
                /**
                 * @property Amount Amount
                 * @property LineItemDesc LineItemDesc
                 */
                data class LineItemData(
                    val Amount: String? = "",
                    val LineItemDesc: String? = ""
                )
            }

            /**
             * MPCSPUsg
             * @property LineItem LineItem
             */
            data class MPCSPUsgData(
                val LineItem: List<LineItemData>? = listOf()
            ) {
                /**
                 * @property Amount Amount
                 * @property ClientSupportUrl ClientSupportUrl
                 * @property ClientTransActionId ClientTransActionId
                 * @property ContactNo ContactNo
                 * @property Date Date
                 * @property LineNO LineNO
                 * @property MerchandizeName MerchandizeName
                 * @property ServiceCategory ServiceCategory
                 * @property ServiceFlag ServiceFlag
                 * @property ServiceType ServiceType
                 * @property StartTime StartTime
                 */
                data class LineItemData(
                    val Amount: String? = "",
                    val ClientSupportUrl: String? = "",
                    val ClientTransActionId: String? = "",
                    val ContactNo: String? = "",
                    val Date: String? = "",
                    val LineNO: String? = "",
                    val MerchandizeName: String? = "",
                    val ServiceCategory: String? = "",
                    val ServiceFlag: String? = "",
                    val ServiceType: String? = "",
                    val StartTime: String? = ""
                )
            }
        }

        /**
         * @property Code Code
         * @property Desc Desc
         * @property Values Values
         */
        data class ActionType(
            val Code: String? = "",
            val Desc: String? = "",
            val Values: ValuesData? = ValuesData()
        )

        /**
         * @property Value Value
         */
        data class ValuesData(
            val Value: List<String>? = listOf()
        )
    }
}
