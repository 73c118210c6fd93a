/*
 * A call's outcome is Success with data plus request details, Failed with error body and code, or
 * Error holding an exception.
 */
package com.pelvotec.retrofit

sealed class Result<out T : Any> {

    data class Success<out T : Any>(
        val data: T, val url: String?,
        val postHeaders: String?,
        val postBody: String?
    ) : Result<T>()
    
    data class Failed(val errorBodyString: String?, val errorCode: Int?) : Result<Nothing>()
    
    data class Error(val exception: Exception) : Result<Nothing>()
}
