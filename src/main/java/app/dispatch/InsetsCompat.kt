package app.dispatch

import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/** The system bars' insets (status and navigation bar) of a window's insets. */
object InsetsCompat {
    @JvmStatic
    fun getInsets(insets: WindowInsets): Insets =
        WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.systemBars())
}
