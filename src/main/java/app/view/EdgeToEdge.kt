/*
 * Sets a window up to draw edge to edge: transparent system bars, light status bars outside dark
 * mode, and cutout handling chosen by SDK level. It can also install or remove a listener that
 * zeroes the top system inset.
 */
package app.view

import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import app.common.Utils
import utils.KeyboardUtils
import app.keyboard.KeyboardController
import app.viewcompat.Api30InsetsController
import app.viewcompat.Api35InsetsController
import app.viewcompat.LegacyInsetsController
import app.viewcompat.LogBackendSender

object EdgeToEdge {
    @JvmField
    val DEFAULT_BACKGROUND_COLOR: Int = 0

    // Scrim colors for light and dark system bars
    private val SYSTEM_BAR_SCRIM_COLOR_LIGHT: Int = Color.argb( // 0.9
        230, 255, 255, 255
    )
    private val SYSTEM_BAR_SCRIM_COLOR_DARK: Int = Color.argb( // 0.5
        128, 27, 27, 27
    )


    @JvmStatic
    fun enableEdgeToEdge(window: Window) {
        Utils.setDecorFitsSystemWindows(window, false)
        val context = window.context
        val darkTheme =
            KeyboardUtils.isDarkMode(
                context
            )
        val sdkInt = Build.VERSION.SDK_INT
        // Only the navigation bar keeps enforced contrast, while both bars become transparent so
        // content shows beneath them.
        window.setStatusBarContrastEnforced(false)
        window.setNavigationBarContrastEnforced(true)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val decorView = window.decorView
        val keyboardController = KeyboardController(decorView)
        val controllerSdkInt = Build.VERSION.SDK_INT
        // Chooses by SDK level: 35 and up, 30 to 34, or the legacy controller below 30. For
        // example, API 33 uses Api30InsetsController.
        val insetsController =
            if (controllerSdkInt >= 35)
                Api35InsetsController(window, keyboardController)
            else if (controllerSdkInt >= 30)
                Api30InsetsController(window, keyboardController)
            else
                LegacyInsetsController(window, keyboardController)
        insetsController.setLightStatusBars(!darkTheme)

        val attributes = window.attributes
        // Below R (API 30) content extends into short-edge cutouts only; from R on it always
        // extends into cutouts.
        attributes.layoutInDisplayCutoutMode =
            if (sdkInt < Build.VERSION_CODES.R) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }

    @JvmStatic
    fun setEdgeToEdgeInsets(window: Window, enabled: Boolean) {
        if (enabled) {
            window.decorView.setOnApplyWindowInsetsListener(ZeroTopInsetsListener())
        } else {
            window.decorView.setOnApplyWindowInsetsListener(null)
        }
        // This runs after the listener is swapped, so any insets pass it triggers goes through the
        // new listener, or through none.
        LogBackendSender.requestApplyInsets(window.decorView)
    }
}
