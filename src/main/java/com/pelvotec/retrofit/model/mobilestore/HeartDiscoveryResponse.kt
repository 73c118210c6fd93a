/*
 * Nested data classes describe one response: paging fields at the top, then banners and two kinds
 * of article groups in a Result. Every field is nullable but defaults to an empty string, empty
 * list, zero or false, so a no-argument constructor gives an empty instance.
 */
package com.pelvotec.retrofit.model.mobilestore

data class HeartDiscoveryResponse(
    val count: Int? = 0,
    val more: Boolean? = false,
    val offset: Int? = 0,
    val result: Result? = Result(),
    val success: Boolean? = false,
    val total: Int? = 0
) {
    /**
     * Its default is Result(), which holds three empty lists.
     */
    data class Result(
        val banners: List<Banner>? = listOf(),
        val lifeArticles: List<LifeArticle>? = listOf(),
        val stories: List<Story>? = listOf()
    ) {
        /**
         * Shared by LifeArticle and Story as the element type of their article lists.
         */
        data class Article(
            val brief: String? = "",
            val date: Long? = 0L,
            val id: String? = "",
            val img: String? = "",
            val link: String? = "",
            val period: String? = "",
            val showDate: Boolean? = false,
            val tags: List<String>? = listOf(),
            val target: String? = "",
            val thumbnail: String? = "",
            val title: String? = ""
        )

        data class Banner(
            val bgColor: String? = "",
            val imgApp: String? = "",
            val imgMd: String? = "",
            val imgSm: String? = "",
            val link: String? = "",
            val period: String? = "",
            val target: String? = "",
            val text: String? = "",
            val theme: String? = "",
            val title: String? = ""
        )

        /**
         * Like Story, it groups articles under a category, and also carries its own more flag and
         * a tagId.
         */
        data class LifeArticle(
            val articles: List<Article>? = listOf(),
            val category: String? = "",
            val more: Boolean? = false,
            val tagId: String? = ""
        )

        /**
         * Only articles and category, with none of LifeArticle's extra fields.
         */
        data class Story(
            val articles: List<Article>? = listOf(),
            val category: String? = ""
        )
    }
}
