/*
 * Supplies typefaces to Lottie text layers from a FontManager kept in SingletonHolder.instance,
 * which is created on first use and reused afterwards. The family-only overload loads by family
 * with FontParams(-1, -1). The three-argument overload turns the style name into a weight and
 * loads by fontName with that weight.
 */
package app.lottie

import android.graphics.Typeface
import app.binding.FontManager
import app.binding.FontParams
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import common.SingletonHolder

class LottieFontDelegate(
    private val animationView: LottieAnimationView,
) : FontAssetDelegate() {

    override fun fetchFont(fontFamily: String): Typeface? {
        // Lazily create the shared holder of the font manager
        var holder = SingletonHolder.instance
        // On first call a holder is created and stored, so later calls from either overload share
        // it.
        if (holder == null) {
            holder = SingletonHolder(FontManager.DEFAULT, 17)
            SingletonHolder.instance = holder
        }
        val assets = animationView.context.assets
        // The cast throws ClassCastException if the holder's value is not a FontManager.
        val fontManager = holder.value as FontManager
        return fontManager.loadTypeface(
            fontFamily,
            FontParams(-1, -1),
            assets
        )
    }

    override fun fetchFont(
        fontFamily: String,
        fontStyle: String,
        fontName: String
    ): Typeface? {
        // Matching is exact and case-sensitive, so "Bold" gives 700 but "bold" falls to -1;
        // "Normal" and "Regular" both give 400.
        val typefaceStyle = when(fontStyle) {
            "Normal" -> 400
            "Bold" -> 700
            "Regular" -> 400
            "Medium" -> 500
            "Light" -> 200
            "Thin" -> 100
            "Black" -> 900
            else -> -1
        }
        var holder = SingletonHolder.instance
        if (holder == null) {
            holder = SingletonHolder(FontManager.DEFAULT, 17)
            SingletonHolder.instance = holder
        }
        val assets = animationView.context.assets
        val fontManager = holder.value as FontManager
        // The lookup is keyed by fontName, with the mapped weight as the second FontParams value.
        return fontManager.loadTypeface(
            fontName,
            FontParams(-1, typefaceStyle),
            assets
        )
    }
}
