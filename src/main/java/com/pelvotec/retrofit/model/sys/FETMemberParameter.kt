/*
 * Wraps one nullable msisdn value; the class body is empty.
 */
package com.pelvotec.retrofit.model.sys

data class FETMemberParameter(
    val msisdn: String?
) {

}
