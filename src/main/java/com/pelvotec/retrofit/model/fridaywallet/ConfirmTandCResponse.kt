/*
 * Wraps one non-null Boolean flag from a reply, which toString prints by name.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class ConfirmTandCResponse(
    val flag: Boolean
){
    override fun toString(): String =
        "ConfirmTandCResponse(flag=$flag)"
}
