package app.tickets

import com.google.gson.reflect.TypeToken

/**
 * Keeps the type of ApiResponse for Gson deserialization.
 */
class ResponseTypeToken : TypeToken<ApiResponse>()
