/*
 * Holds one message string, which is empty when none is given.
 */
package com.pelvotec.retrofit.model

data class StartTime(val message: String = "")
