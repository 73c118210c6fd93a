/*
 * Gson type token that captures List<LifeTabResponse.LifeTab>, keeping the generic element type
 * for deserialization.
 */
package app.click

import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.google.gson.reflect.TypeToken

class LifeTabListTypeToken : TypeToken<List<LifeTabResponse.LifeTab>>()
