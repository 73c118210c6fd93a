package api

/**
 * Represents an error result holding the thrown exception
 */
data class Error(val exception: Exception) : Result()
