/*
 * Holds a screen page name and a recommend mode, both nullable and empty by default.
 */
package com.pelvotec.reactnative.module

class E2EScreenDataModel(
    val screenPageName: String? = "",
    val recommendMode: String? = ""
)
