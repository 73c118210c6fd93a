package app.util

import android.util.Base64

/** Text carried in a link or a preference as URL-safe Base64 of its UTF-8 bytes. */
object ListUtil {
    @JvmStatic
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)

    @JvmStatic
    fun decode(text: String): String = String(Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
}
