/*
 * Turns RMObject entries into JSON with Gson, wrapped by ModuleObject under one "rm" array key; on
 * any exception it logs the error and returns null.
 */
package com.pelvotec.retrofit.model.circle

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

class RMParameter : ArrayList<RMParameter.RMObject>() {

    companion object {
        fun mergeArrayData(data: Array<RMObject>): String? {
            return try {
                Gson().toJson(ModuleObject(data))
            } catch (e: Exception) {
                LogUtil.exception(e)
                null
            }
        }

        fun mergeData(categoryId: String?, modelMetadata: String?): String? {
            return try {
                Gson().toJson(
                    ModuleObject(
                        arrayOf(
                            RMObject(
                                category_id = categoryId, model_metadata = modelMetadata,
                                mode = null
                            )
                        )
                    )
                )
            } catch (e: Exception) {
                LogUtil.exception(e)
                null
            }
        }
    }

    class ModuleObject(val rm: Array<RMObject>)

    class RMObject(
        val category_id: String? = "",
        val model_metadata: String? = "",
        val mode: String? = ""
    )

}
