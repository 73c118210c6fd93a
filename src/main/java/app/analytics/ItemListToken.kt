/*
 * Gson TypeToken subclass that keeps List<UserData> available at runtime despite type erasure.
 */
package app.analytics

import app.auth.UserData
import com.google.gson.reflect.TypeToken

class ItemListToken : TypeToken<List<UserData>>()
