/*
 * Holds a services response as nested immutable data classes: a header, messages, the services and
 * the associations between entities, with each service nesting its attributes, their specs with
 * allowed code values, and its item charges. Every property is nullable and has an empty default,
 * so each class has a parameterless constructor and a partly filled payload still builds. Callers
 * must still check for null, since an explicit null replaces the default.
 */
package com.pelvotec.retrofit.model.bill

data class ServicesResponse(
    val dynamicReturnValues: List<Any>? = listOf(),
    val messageList: MessageList? = MessageList(),
    val returnHeader: ReturnHeader? = ReturnHeader(),
    val serviceAssociations: List<ServiceAssociation>? = listOf(),
    val services: List<Service>? = listOf()
) {
    data class MessageList(
        val messages: List<Message>? = listOf()
    ) {
        data class Message(
            val code: String? = "",
            val description: String? = ""
        )
    }

    /**
     * Each default instance gets its own fresh Any() in every reserved field, and Any compares by
     * identity, so two default ReturnHeaders are never equal under the generated equals.
     */
    data class ReturnHeader(
        val legacyCode: String? = "",
        val processID: String? = "",
        val processName: String? = "",
        val reserved1: Any? = Any(),
        val reserved2: Any? = Any(),
        val reserved3: Any? = Any(),
        val returnCode: String? = "",
        val returnMesg: String? = ""
    )

    data class ServiceAssociation(
        val associationDn: String? = "",
        val associationType: String? = "",
        val entityDnFrom: String? = "",
        val entityDnTo: String? = "",
        val entityTypeFrom: String? = "",
        val entityTypeTo: String? = ""
    )

    data class Service(
        val attributes: List<Attribute>? = listOf(),
        val dnId: String? = "",
        val endDate: String? = "",
        val entityType: String? = "",
        val expectedEndDate: String? = "",
        val itemCharges: List<ItemCharge>? = listOf(),
        val itemCode: String? = "",
        val name: String? = "",
        val orderId: String? = "",
        val requestDate: String? = "",
        val serviceDate: String? = "",
        val state: String? = "",
        val subscriberId: String? = "",
        val versionFromDate: String? = "",
        val versionToDate: String? = ""
    ) {
        data class Attribute(
            val attributeCode: String? = "",
            val name: String? = "",
            val originalValue: String? = "",
            val spec: Spec? = Spec(),
            val value: String? = ""
        ) {
            /**
             * codeTableValues holds code and description pairs. maxLength is kept as text, so any
             * length check must parse it first.
             */
            data class Spec(
                val attributeType: String? = "",
                val codeTableValues: List<CodeTableValue>? = listOf(),
                val dataType: String? = "",
                val defaultValue: String? = "",
                val description: String? = "",
                val label: String? = "",
                val maxLength: String? = ""
            ) {
                data class CodeTableValue(
                    val code: String? = "",
                    val description: String? = ""
                )
            }
        }

        /**
         * amount is a String, so totals must parse it, and nothing here checks its format.
         */
        data class ItemCharge(
            val amount: String? = "",
            val itemChargeCode: String? = "",
            val label: String? = "",
            val name: String? = ""
        )
    }
}
