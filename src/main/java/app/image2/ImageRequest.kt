/*
 * Describes one image load. A URL with a scheme is parsed as it is, while a schemeless or null URL
 * is resolved through ResourceResolver into a local drawable URI. Equality covers every field, so
 * matching requests compare equal.
 */
package app.image2

import android.content.Context
import android.net.Uri
import app.image.CacheControl
import java.util.Objects

class ImageRequest(context: Context, val url: String?, scaleX: Double = 0.0, scaleY: Double = 0.0, val cacheControl: CacheControl = CacheControl.DEFAULT) {
    val local: Boolean
    val uri: Uri
    val scale: Double

    init {
        var uri: Uri = Uri.EMPTY
        var local = false
        try {
            // Uri.parse throws NullPointerException for a null url, and the catch treats that like
            // a schemeless name.
            uri = Uri.parse(url)
            if (uri.scheme == null) {
                local = true
                uri = ResourceResolver.getResourceUri(context, url)
            }
        } catch (e: NullPointerException) {
            local = true
            uri = ResourceResolver.getResourceUri(context, url)
        }
        this.local = local
        this.uri = uri
        // Only the product is kept, so 2.0 by 3.0 and 3.0 by 2.0 both give 6.0 and compare equal.
        scale = scaleX * scaleY
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || ImageRequest::class.java != obj.javaClass) {
            return false
        }
        val that = obj as ImageRequest
        if (java.lang.Double.compare(that.scale, scale) != 0 || local != that.local || uri != that.uri || url != that.url || cacheControl != that.cacheControl) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(uri, url, scale, java.lang.Boolean.valueOf(local), this.cacheControl)
    }
}
