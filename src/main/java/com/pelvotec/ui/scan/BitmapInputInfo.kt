/*
 * Supplies an already decoded bitmap directly as scan input.
 */
package com.pelvotec.ui.scan

import android.graphics.Bitmap

class BitmapInputInfo(override val bitmap: Bitmap) : InputInfo
