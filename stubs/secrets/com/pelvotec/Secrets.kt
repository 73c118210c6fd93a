package com.pelvotec

/**
 * Stand-in for the app's native secrets library (a device-side JNI part that no registry serves and
 * that is not in this tree): it would sign or encrypt the given value with keys held in native code.
 * This stand-in holds no keys; each call hands the value back as given, so the calling code runs and
 * the server replacement sees the plain value.
 */
class Secrets {
    fun getH(packageName: String, value: String): String = value

    fun getP(packageName: String, value: String): String = value

    fun getU(packageName: String, value: String): String = value

    fun getUP(packageName: String, value: String): String = value
}
