/*
 * Immutable pair of nullable subcategory strings, read and written by SubcategoryInfoSerializer,
 * which turns missing fields into empty strings.
 */
package app.curation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = SubcategoryInfoSerializer::class)
data class SubcategoryInfo(
    @SerialName("subcategory_layout_type")
    val subcategory_layout_type: String? = "",
    @SerialName("subcategory_name")
    val subcategory_name: String? = ""
) {
    companion object
}
