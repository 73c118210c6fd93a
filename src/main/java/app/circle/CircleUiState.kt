package app.circle

import com.pelvotec.retrofit.model.circle.CirclePageResponse

/** What a "see more" list shows while [CurationLoader] loads its sections. */
sealed class CircleUiState

object Loading : CircleUiState()

/** The sections loaded so far. */
data class SuccessResult(val data: List<CirclePageResponse.Data>) : CircleUiState()

/** A failed load; [isVerifyMoreData] when it was a further page, which shows no message. */
data class FailResult(val message: String, val isVerifyMoreData: Boolean) : CircleUiState()
