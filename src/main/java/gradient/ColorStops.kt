package gradient

/**
 * The colors of a gradient and where each stops along it (0 to 1), as LoadingHelper.inflateGradient
 * reads them from <item> tags or from start, center and end colors.
 */
class ColorStops {
    val colors: IntArray
    val offsets: FloatArray

    constructor(colors: List<Int>, offsets: List<Float>) {
        this.colors = colors.toIntArray()
        this.offsets = offsets.toFloatArray()
    }

    constructor(startColor: Int, endColor: Int) {
        colors = intArrayOf(startColor, endColor)
        offsets = floatArrayOf(0.0f, 1.0f)
    }

    constructor(startColor: Int, centerColor: Int, endColor: Int) {
        colors = intArrayOf(startColor, centerColor, endColor)
        offsets = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
}
