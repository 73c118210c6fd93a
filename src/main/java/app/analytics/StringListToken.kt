/*
 * Gson TypeToken subclass that holds the generic type List<String>.
 */
package app.analytics

import com.google.gson.reflect.TypeToken

class StringListToken : TypeToken<List<String>>()
