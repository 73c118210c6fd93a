/*
 * Subclasses Gson's TypeToken so ApiResponse can be passed as a captured type for parsing.
 */
package app.coffee

import app.tickets.ApiResponse
import com.google.gson.reflect.TypeToken

class MemberResponseType : TypeToken<ApiResponse>()
