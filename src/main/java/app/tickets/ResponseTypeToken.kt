package app.tickets

import com.google.gson.reflect.TypeToken

/**
 * Keeps the generic type of TicketPayload for Gson deserialization.
 */
class ResponseTypeToken : TypeToken<TicketPayload>()
