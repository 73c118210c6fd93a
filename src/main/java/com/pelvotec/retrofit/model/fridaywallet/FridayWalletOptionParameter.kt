/*
 * An open class whose defaults fill in the device maker, model and Android release at
 * construction.
 */
package com.pelvotec.retrofit.model.fridaywallet

import android.os.Build

open class FridayWalletOptionParameter(
    val oem: String = Build.MANUFACTURER,
    val modelname: String = Build.MODEL,
    val osplatform: String = "android",
    val osversion: String = Build.VERSION.RELEASE
)
