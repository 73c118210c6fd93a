/*
 * Wraps a camera frame buffer with its size and rotation as scan input, converting it to a bitmap
 * only on first access.
 */
package com.pelvotec.ui.scan

import android.graphics.Bitmap

import com.pelvotec.ui.scan.camera.FrameMetadata

import java.nio.ByteBuffer

class CameraInputInfo(
        private val frameByteBuffer: ByteBuffer,
        private val frameMetadata: FrameMetadata
) : InputInfo {
    private var cachedBitmap: Bitmap? = null

    /**
     * Synchronized so that concurrent first reads run one conversion and share the cached bitmap.
     */
    @get:Synchronized
    override val bitmap: Bitmap
        get() {
            if (cachedBitmap == null) {
                cachedBitmap =
                        Utils.convertToBitmap(
                                frameByteBuffer,
                                frameMetadata.width,
                                frameMetadata.height,
                                frameMetadata.rotation)
            }
            return cachedBitmap!!
        }
}
