/*
 * Models a nested bill record: a root holds one EBPP block with status and identifiers, whose
 * charge summaries each carry a bill date and a list of per-subscriber charge entries, each split
 * into comments, data usage, charge items and a total. Each list sits inside a single-field
 * holder, so reaching an item means walking holder then list at every level. Nothing here computes
 * anything. Every property has a default, so each class can be built with no arguments, and an
 * absent branch becomes an empty string, empty list or default child rather than null.
 */
package com.pelvotec.retrofit.model.bill

import androidx.annotation.Keep

@Keep
data class SoapResponse080501(
    val EBPP: EBPPData? = EBPPData()
) {
    @Keep
    data class EBPPData(
        val AcctSummChrgs: AcctSummChrgsData? = AcctSummChrgsData(),
        val Description: String? = "",
        val InvoiceId: String? = "",
        val Status: String? = "",
        val TrackingID: String? = ""
    ) {
        @Keep
        data class AcctSummChrgsData(
            val AcctSummChrg: List<AcctSummChrgData>? = emptyList()
        ) {
            /**
             * One summary entry per charge type; BillDate and every amount below are plain
             * strings, so dates and sums must be parsed before they are compared or added.
             */
            @Keep
            data class AcctSummChrgData(
                val AcctChrgSIs: AcctChrgSIsData? = AcctChrgSIsData(),
                val AcctSummChrgType: String? = "",
                val BillDate: String? = ""
            ) {
                @Keep
                data class AcctChrgSIsData(
                    val AcctChrgSI: List<AcctChrgSIData>? = emptyList()
                ) {
                    /**
                     * Groups the charges billed to one subscriber line, identified by AcctChrgSIId
                     * and SubscriberNo.
                     */
                    @Keep
                    data class AcctChrgSIData(
                        val AccountCode: String? = "",
                        val AcctChargeComment: AcctChargeCommentData? = AcctChargeCommentData(),
                        val AcctChargeDatausg: AcctChargeDatausgData? = AcctChargeDatausgData(),
                        val AcctChargeFitRatePlan: String? = "",
                        val AcctChrgSIId: String? = "",
                        val AcctSubinfo: AcctSubinfoData? = AcctSubinfoData(),
                        val ChargeItems: ChargeItemsData? = ChargeItemsData(),
                        val ChargeSumm: ChargeSummData? = ChargeSummData(),
                        val MaskMsisdn: String? = "",
                        val Msisdn: String? = "",
                        val SubscriberNo: String? = ""
                    ) {
                        /**
                         * ListPrice is typed Any? with a null default, so its runtime type depends
                         * on whatever fills it and callers must check it before use.
                         */
                        @Keep
                        data class AcctSubinfoData(
                            val Conenet: String? = "",
                            val ListPrice: Any? = null,
                            val PromoInfo: String? = ""
                        )

                        @Keep
                        data class AcctChargeCommentData(
                            val CommentConfig: String? = "",
                            val LineItem: List<LineItemData>? = emptyList()
                        ) {
                            @Keep
                            data class LineItemData(
                                val LineItemDesc: String? = "",
                                val LineItemUnit: String? = ""
                            )
                        }

                        /**
                         * LineItem here is the one non-nullable list, so Kotlin callers can
                         * iterate it without a null check.
                         */
                        @Keep
                        data class AcctChargeDatausgData(
                            val DataUsed: String? = "",
                            val DataUnitDesc: String? = "",
                            val LineItem: List<LineItemData> = emptyList()
                        ) {
                            @Keep
                            data class LineItemData(
                                val LineItemDesc: String? = "",
                                val LineItemUnit: String? = ""
                            )
                        }

                        @Keep
                        data class ChargeItemsData(
                            val ChargeItem: List<ChargeItemData>? = emptyList()
                        ) {
                            /**
                             * This LineItemData is a third, separate class with LineItemAmount
                             * instead of LineItemUnit; the nested LineItemData types share a
                             * simple name but are not interchangeable.
                             */
                            @Keep
                            data class ChargeItemData(
                                val ChargeItemDesc: String? = "",
                                val ChargeItemAmount: String? = "",
                                val LineItem: List<LineItemData>? = emptyList()
                            ) {
                                @Keep
                                data class LineItemData(
                                    val LineItemDesc: String? = "",
                                    val LineItemAmount: String? = ""
                                )
                            }
                        }

                        /**
                         * Holds the total for one subscriber's charges, as a text amount with its
                         * description.
                         */
                        @Keep
                        data class ChargeSummData(
                            val ChargeSummAmount: String? = "",
                            val ChargeSummDesc: String? = ""
                        )
                    }
                }
            }
        }
    }
}
