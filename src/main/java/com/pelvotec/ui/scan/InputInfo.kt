/*
 * Common source of a bitmap for scan input, however it was obtained.
 */
package com.pelvotec.ui.scan

import android.graphics.Bitmap

interface InputInfo {
    val bitmap: Bitmap
}
