/*
 * Holds three nullable strings from a status reply (isNew, tandcVersion, tandc), all listed by
 * name in toString.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class CheckStatusResponse(
    val isNew: String?,
    val tandcVersion: String?,
    val tandc: String?
){
    override fun toString(): String =
        "CheckStatusResponse(isNew=$isNew, tandcVersion=$tandcVersion, tandc=$tandc)"
}
