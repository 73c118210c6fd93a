package app.life

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/**
 * The state of one section of the coin-redeem page: EmptyState while loading, then VIPSuccess,
 * RenderingSuccess, DefaultUiSuccess or UiFail.
 */
sealed class AbstractMarker

object EmptyState : AbstractMarker()

/** One preset section (promotion or redeem) with its first data block. */
data class RenderingSuccess(val data: CirclePageResponse.Data, val type: SectionType) : AbstractMarker()
