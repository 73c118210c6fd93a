/*
 * Gson type token that keeps the generic type List<NoSignalParameter> available at runtime.
 */
package app.analytics

import com.pelvotec.retrofit.model.sys.NoSignalParameter
import com.google.gson.reflect.TypeToken

class NoSignalParameterListToken : TypeToken<List<NoSignalParameter>>()
