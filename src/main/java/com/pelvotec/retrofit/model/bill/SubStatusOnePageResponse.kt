/*
 * Models a response carrying a message, a status and a payload of applied services, recommended
 * services, a contract button, tips and an entry flag. Every property is nullable but defaults to
 * an empty string, false, an empty list or a default-built object, so calling any constructor with
 * no arguments yields a complete empty tree.
 */
package com.pelvotec.retrofit.model.bill

data class SubStatusOnePageResponse(
    val `data`: Data? = Data(),
    val message: String? = "",
    val status: String? = ""
) {
    data class Data(
        val appliedServices: List<AppliedService?>? = listOf(),
        val contractBtn: ContractBtn? = ContractBtn(),
        val recommendedServices: List<RecommendedService?>? = listOf(),
        val showEntry: Boolean? = false,
        val tips: Tips? = Tips()
    ) {
        data class AppliedService(
            val btn: Btn? = Btn(),
            val id: String? = "",
            val serviceName: String? = ""
        )

        /**
         * Both AppliedService and RecommendedService use this button type.
         */
        data class Btn(
            val link: String? = "",
            val title: String? = ""
        )

        /**
         * Has the same fields as Btn but is a separate type.
         */
        data class ContractBtn(
            val link: String? = "",
            val title: String? = ""
        )

        data class RecommendedService(
            val btn: Btn? = Btn(),
            val sectionA: SectionA? = SectionA(),
            val serviceId: String? = ""
        ) {
            data class SectionA(
                val banner: List<Banner?>? = listOf(),
                val subtitle: String? = "",
                val title: String? = "",
                val youtube: String? = ""
            ) {
                data class Banner(
                    val image: String? = ""
                )
            }
        }

        data class Tips(
            val description: String? = "",
            val title: String? = ""
        )
    }
}
