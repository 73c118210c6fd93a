package api

/**
 * Represents a failed response with its error body and error code
 */
data class Failed(val errorBodyString: String?, val errorCode: Int?) : Result()
