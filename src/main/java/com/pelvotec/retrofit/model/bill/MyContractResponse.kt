/*
 * Describes, as nested immutable data classes, the JSON body of a contract lookup reply so that
 * Gson can build it as one object tree. The root holds the contract hierarchy entries, and each
 * entry nests its penalties and promotions. Each promotion nests its services, and each service
 * nests its attributes and charges. Beside that list the root carries a return header, a message
 * list, two summary prices and offerings outside any contract. Every property is pinned to its
 * JSON key by @SerializedName, so renaming a Kotlin property leaves the wire format alone, while
 * editing a key string changes what is read. All values are nullable and defaulted, scalars stay
 * String or Any, and nothing is parsed or checked here.
 */
package com.pelvotec.retrofit.model.bill

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor, and Gson
 * uses it. A key absent from the JSON therefore keeps its default: an empty string, an empty list
 * or an empty nested object. A key sent as explicit null still leaves the property null, so
 * callers must handle null everywhere. For example, {} yields an empty contractsHierarchyEntities
 * list, but {"contractsHierarchyEntity": null} yields null. CUSTOMER_SUB_PROMO_DAYS here is a
 * different key from customerSubPromoDays inside each entry.
 */
data class MyContractResponse(
    @SerializedName("contractsHierarchyEntity")
    val contractsHierarchyEntities: List<ContractsHierarchyEntity>? = listOf(),
    @SerializedName("CUSTOMER_SUB_PROMO_DAYS")
    val customerSubPromoDays: String? = "",
    @SerializedName("last_primary_contract_bundlepromotionid")
    val lastPrimaryContractBundlePromotionId: String? = "",
    @SerializedName("last_primary_contract_enddate")
    val lastPrimaryContractEndDate: String? = "",
    @SerializedName("messageList")
    val messageList: MessageList? = MessageList(),
    @SerializedName("returnHeader")
    val returnHeader: ReturnHeader? = ReturnHeader(),
    @SerializedName("subInfo")
    val subInfo: SubInfo? = SubInfo(),
    @SerializedName("noContractOffering")
    val noContractOffering: List<NoContractOffering>? = listOf()
) {
    /**
     * One contract entry. The singular-named keys "penaltyEntity" and "promotionEntity" are read
     * as lists into penaltyEntitys and promotionEntitys, so each must hold a JSON array or Gson
     * fails. Dates, prices, periods and flags such as isPrepayment and isWaived stay raw strings,
     * so the caller must parse them before comparing or summing. graceDay is typed Any: when
     * present it takes whatever the JSON holds, so 3 becomes the Double 3.0 and an object becomes
     * a map. When absent it keeps a bare Any() placeholder, which equality compares by identity,
     * so two default entries are not equal.
     */
    data class ContractsHierarchyEntity(
        @SerializedName("agentCode")
        val agentCode: String? = "",
        @SerializedName("appliedDate")
        val appliedDate: String? = "",
        @SerializedName("bundlePromotionCode")
        val bundlePromotionCode: String? = "",
        @SerializedName("bundlePromotionId")
        val bundlePromotionId: String? = "",
        @SerializedName("bundlePromotionName")
        val bundlePromotionName: String? = "",
        @SerializedName("cancelDate")
        val cancelDate: String? = "",
        @SerializedName("cancelReasonCode")
        val cancelReasonCode: String? = "",
        @SerializedName("commitmentPeriod")
        val commitmentPeriod: String? = "",
        @SerializedName("contractAttribute")
        val contractAttribute: ContractAttribute? = ContractAttribute(),
        @SerializedName("contractCategory")
        val contractCategory: String? = "",
        @SerializedName("contractEndDate")
        val contractEndDate: String? = "",
        @SerializedName("contractItemCode")
        val contractItemCode: String? = "",
        @SerializedName("contractName")
        val contractName: String? = "",
        @SerializedName("contractRemark")
        val contractRemark: String? = "",
        @SerializedName("contractStartDate")
        val contractStartDate: String? = "",
        @SerializedName("contractType")
        val contractType: String? = "",
        @SerializedName("couponNumber")
        val couponNumber: String? = "",
        @SerializedName("crpLimitation")
        val crpLimitation: String? = "",
        @SerializedName("customerSubPromoDays")
        val customerSubPromoDays: String? = "",
        @SerializedName("dealerCode")
        val dealerCode: String? = "",
        @SerializedName("dnId")
        val dnId: String? = "",
        @SerializedName("downgradeRemarkAmount")
        val downgradeRemarkAmount: String? = "",
        @SerializedName("downgradeRemarkTerm")
        val downgradeRemarkTerm: String? = "",
        @SerializedName("downgradeRemarkType")
        val downgradeRemarkType: String? = "",
        @SerializedName("graceDay")
        val graceDay: Any? = Any(),
        @SerializedName("historicalContractIds")
        val historicalContractIds: String? = "",
        @SerializedName("initContractEndDate")
        val initContractEndDate: String? = "",
        @SerializedName("initContractStartDate")
        val initContractStartDate: String? = "",
        @SerializedName("isPrepayment")
        val isPrepayment: String? = "",
        @SerializedName("isWaived")
        val isWaived: String? = "",
        @SerializedName("ivrCode")
        val ivrCode: String? = "",
        @SerializedName("masterOfferId")
        val masterOfferId: String? = "",
        @SerializedName("orderId")
        val orderId: String? = "",
        @SerializedName("orderType")
        val orderType: String? = "",
        @SerializedName("penaltyEntity")
        val penaltyEntitys: List<PenaltyEntity>? = listOf(),
        @SerializedName("projectName")
        val projectName: String? = "",
        @SerializedName("promoSubCategory")
        val promoSubCategory: String? = "",
        @SerializedName("promotionCode")
        val promotionCode: String? = "",
        @SerializedName("promotionEntity")
        val promotionEntitys: List<PromotionEntity>? = listOf(),
        @SerializedName("promotionId")
        val promotionId: String? = "",
        @SerializedName("promotionPrice")
        val promotionPrice: String? = "",
        @SerializedName("renewedDate")
        val renewedDate: String? = "",
        @SerializedName("saReturnDate")
        val saReturnDate: String? = "",
        @SerializedName("saReturnStatus")
        val saReturnStatus: String? = "",
        @SerializedName("salesChannel")
        val salesChannel: String? = "",
        @SerializedName("selectType")
        val selectType: String? = "",
        @SerializedName("serviceGroup")
        val serviceGroup: String? = "",
        @SerializedName("state")
        val state: String? = "",
        @SerializedName("subOrderType")
        val subOrderType: String? = "",
        @SerializedName("subPromoType")
        val subPromoType: String? = "",
        @SerializedName("suspendRestoreInfo")
        val suspendRestoreInfo: String? = "",
        @SerializedName("totalSuspendDays")
        val totalSuspendDays: String? = "",
        @SerializedName("transType")
        val transType: String? = "",
        @SerializedName("vasGroup")
        val vasGroup: String? = "",
        @SerializedName("vasLevel")
        val vasLevel: String? = ""
    ) {
        // The list is typed Any, so Gson fills each element in its generic form: objects become
        // maps, numbers become Double and strings stay String. Callers must cast each element to
        // read it.
        data class ContractAttribute(
            @SerializedName("contractAttributes")
            val contractAttributes: List<Any>? = listOf()
        )


        // A penalty record whose money amount and type stay strings exactly as sent, with no
        // numeric conversion.
        data class PenaltyEntity(
            @SerializedName("penaltyMoney")
            val penaltyMoney: String? = "",
            @SerializedName("penaltyType")
            val penaltyType: String? = "",
            @SerializedName("penaltyTypeValueSpec")
            val penaltyTypeValueSpec: String? = ""
        )

        // One promotion under a contract entry. description and deviceServices are typed Any, so
        // they receive Gson's generic map, list, string, number or boolean form, or keep an Any()
        // placeholder when absent. The underscored key promo_category is mapped explicitly to
        // promoCategory. productOfferingServices becomes an empty wrapper only when its key is
        // absent; an explicit null leaves it null.
        data class PromotionEntity(
            @SerializedName("description")
            val description: Any? = Any(),
            @SerializedName("deviceServices")
            val deviceServices: Any? = Any(),
            @SerializedName("dnId")
            val dnId: String? = "",
            @SerializedName("isAModel")
            val isAModel: String? = "",
            @SerializedName("isGiftPromotion")
            val isGiftPromotion: String? = "",
            @SerializedName("masterOffer")
            val masterOffer: String? = "",
            @SerializedName("prepaymentFee")
            val prepaymentFee: String? = "",
            @SerializedName("productOfferingServices")
            val productOfferingServices: ProductOfferingServices? = ProductOfferingServices(),
            @SerializedName("promo_category")
            val promoCategory: String? = "",
            @SerializedName("promoItemCode")
            val promoItemCode: String? = "",
            @SerializedName("promoName")
            val promoName: String? = "",
            @SerializedName("promotionCode")
            val promotionCode: String? = "",
            @SerializedName("promotionPrice")
            val promotionPrice: String? = "",
            @SerializedName("promotionType")
            val promotionType: String? = ""
        ) {
            // Holds the services array under the key "services". An absent key gives an empty
            // list, and an explicit null gives null.
            data class ProductOfferingServices(
                @SerializedName("services")
                val services: List<Service>? = listOf()
            ) {
                /**
                 * One service inside a promotion, with its own lists of attributes and item
                 * charges. Dates such as endDate, expectedEndDate and versionToDate stay unparsed
                 * text.
                 */
                data class Service(
                    @SerializedName("attributes")
                    val attributes: List<Attribute>? = listOf(),
                    @SerializedName("dnId")
                    val dnId: String? = "",
                    @SerializedName("endDate")
                    val endDate: String? = "",
                    @SerializedName("entityType")
                    val entityType: String? = "",
                    @SerializedName("expectedEndDate")
                    val expectedEndDate: String? = "",
                    @SerializedName("itemCharges")
                    val itemCharges: List<ItemCharge>? = listOf(),
                    @SerializedName("itemCode")
                    val itemCode: String? = "",
                    @SerializedName("name")
                    val name: String? = "",
                    @SerializedName("orderId")
                    val orderId: String? = "",
                    @SerializedName("requestDate")
                    val requestDate: String? = "",
                    @SerializedName("serviceDate")
                    val serviceDate: String? = "",
                    @SerializedName("state")
                    val state: String? = "",
                    @SerializedName("subscriberId")
                    val subscriberId: String? = "",
                    @SerializedName("versionFromDate")
                    val versionFromDate: String? = "",
                    @SerializedName("versionToDate")
                    val versionToDate: String? = ""
                ) {
                    // A service attribute that keeps both value and originalValue as strings, with
                    // its type description in spec. It is a distinct type from
                    // NoContractOffering.Attribute, which holds only value and attributeCode, so
                    // code must name the right nested class.
                    data class Attribute(
                        @SerializedName("attributeCode")
                        val attributeCode: String? = "",
                        @SerializedName("name")
                        val name: String? = "",
                        @SerializedName("originalValue")
                        val originalValue: String? = "",
                        @SerializedName("spec")
                        val spec: Spec? = Spec(),
                        @SerializedName("value")
                        val value: String? = ""
                    ) {
                        /**
                         * Describes an attribute's type. maxLength is a string, so a length check
                         * needs parsing first, e.g. "20".toInt(). The codeTableValues elements
                         * arrive in Gson's generic form because the list is typed Any.
                         */
                        data class Spec(
                            @SerializedName("attributeType")
                            val attributeType: String? = "",
                            @SerializedName("codeTableValues")
                            val codeTableValues: List<Any>? = listOf(),
                            @SerializedName("dataType")
                            val dataType: String? = "",
                            @SerializedName("defaultValue")
                            val defaultValue: String? = "",
                            @SerializedName("description")
                            val description: String? = "",
                            @SerializedName("label")
                            val label: String? = "",
                            @SerializedName("maxLength")
                            val maxLength: String? = ""
                        )
                    }

                    // A single charge on a service. The amount is text, so a total across
                    // itemCharges needs each amount parsed by the caller.
                    data class ItemCharge(
                        @SerializedName("amount")
                        val amount: String? = "",
                        @SerializedName("itemChargeCode")
                        val itemChargeCode: String? = "",
                        @SerializedName("label")
                        val label: String? = "",
                        @SerializedName("name")
                        val name: String? = ""
                    )
                }
            }
        }
    }

    /**
     * The JSON key is "message" while the property is messages, and the key must hold an array.
     */
    data class MessageList(
        @SerializedName("message")
        val messages: List<Message>? = listOf()
    ) {
        /**
         * A code and description pair, both kept as strings.
         */
        data class Message(
            @SerializedName("code")
            val code: String? = "",
            @SerializedName("description")
            val description: String? = ""
        )
    }

    /**
     * An offering outside any contract, read from the top-level noContractOffering array, with its
     * own reduced Attribute type.
     */
    data class NoContractOffering(
        @SerializedName("itemCode")
        val itemCode: String? = "",
        @SerializedName("state")
        val state: String? = "",
        @SerializedName("name")
        val name: String? = "",
        @SerializedName("attributes")
        val attributes: List<Attribute>? = listOf()
    ) {
        /**
         * Holds only value and attributeCode; Gson ignores any other keys in the JSON object.
         */
        data class Attribute(
            @SerializedName("value")
            val value: String? = "",
            @SerializedName("attributeCode")
            val attributeCode: String? = ""
        )
    }

    /**
     * Status header of the reply. returnCode and returnMesg are strings, so any success check
     * compares text. The three reserved fields are typed Any: they take Gson's generic form when
     * present and keep an Any() placeholder otherwise.
     */
    data class ReturnHeader(
        @SerializedName("legacyCode")
        val legacyCode: String? = "",
        @SerializedName("processID")
        val processID: String? = "",
        @SerializedName("processName")
        val processName: String? = "",
        @SerializedName("reserved1")
        val reserved1: Any? = Any(),
        @SerializedName("reserved2")
        val reserved2: Any? = Any(),
        @SerializedName("reserved3")
        val reserved3: Any? = Any(),
        @SerializedName("returnCode")
        val returnCode: String? = "",
        @SerializedName("returnMesg")
        val returnMesg: String? = ""
    )

    /**
     * Two price strings read from the upper-case keys RC_PRICE and PROMOTION_PRICE and mapped to
     * camel-case properties.
     */
    data class SubInfo(
        @SerializedName("RC_PRICE")
        val rcPrice: String? = "",
        @SerializedName("PROMOTION_PRICE")
        val promotionPrice: String? = ""
    )
}
