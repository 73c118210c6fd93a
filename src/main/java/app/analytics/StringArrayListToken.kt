/*
 * Captures ArrayList<String> as a Gson TypeToken, including the concrete list class.
 */
package app.analytics

import com.google.gson.reflect.TypeToken

class StringArrayListToken : TypeToken<ArrayList<String>>()
