package api

/**
 * Represents a successful response with data
 */
data class Success(
    val data: Any,
    val url: String? = null,
    val postHeaders: String? = null,
    val postBody: String? = null,
) : Result()
