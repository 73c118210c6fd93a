/*
 * Carries a loaded circle page response together with the section type it belongs to.
 */
package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class DefaultUiSuccess(
    val response: CirclePageResponse,
    val type: SectionType
) : AbstractMarker() {
    override fun toString(): String = "DefaultUISuccess(data=$response, type=$type)"
}
