/*
 * Pairs a nullable redirect flag with a nullable URL; neither has a default.
 */
package com.pelvotec.retrofit.model.sys

data class Eating(
    val forceRedirect: Boolean?,
    val url :String?
)
