package qa

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Trace
import android.util.TypedValue
import android.view.View
import androidx.datastore.preferences.protobuf.ByteString
import bd.CookieJar
import com.adobe.marketing.mobile.util.DataReaderException
import com.facebook.react.uimanager.t_2
import com.pelvotec.App
import com.pelvotec.R
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaaj
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbpb
import cr.ClickListener
import cr.KeyParseException
import cr.OkHttpClientBuilder
import d2.CloseableResource
import da.QrCodeWriter
import collection.MapBuffer
import ds.StyleAttributeUtils
import ej.BarcodeStates
import ej.BarcodeSuccess
import f0.StringFormatter
import runtime.dispatch.DisplayMetricsProvider
import app.common.BarcodeState
import jc.ReactCookieJarContainer
import tracing.TraceSection
import n8.Logger2
import op.ValueSupplier
import pn.ConfigKey
import pn.RangeUtil
import s0.ActivityTypeParser
import sd.CaseMode
import sd.DimenUtil
import vm.EmptyMap
import vm.ListBuilder
import yn.TrackingSwitchMap
import yo.ClassKey
import yo.ErrorMessage
import yo.NamePart
import app.filter2.ClickBinder
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

// Library residue merged into PrefsUtil's companion (React Native text and pointer helpers, ML Kit
// key helpers, the Adobe SDK's DataReader, Kotlin collection internals). Moved here from
// qa/PrefsUtil.kt unchanged; it stays out of the build (README): nothing in the app calls it and
// it needs about 45 missing obfuscated library types.
internal object PrefsUtilLibraryResidue {
    @JvmField
    @Volatile
    var cachedInstance: BarcodeState? = null

    @JvmField
    var httpClient: KeyParseException? = null

    /**
     * NaN passes through unchanged, so undefined layout values stay undefined instead of being
     * divided.
     */
    fun pxToDp(pixelValue: Float): Float =
        if (pixelValue.isNaN()) Float.NaN else pixelValue / DisplayMetricsProvider.getDisplayMetrics().density

    fun dpToPx(dpValue: Float): Float = if (dpValue.isNaN()) Float.NaN else TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue,
        DisplayMetricsProvider.getDisplayMetrics()
    )

    fun spToPx(spValue: Float, fontSizeMultiplier: Float): Float {
        if (spValue.isNaN()) {
            return Float.NaN
        }

        val displayMetrics = DisplayMetricsProvider.getDisplayMetrics()
        val sp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue,
            displayMetrics
        )
        // With a multiplier of 1 or more, the result is capped at spValue * density *
        // fontSizeMultiplier. For 10 sp at density 2 and a system font scale of 1.5, the
        // scaled size is 30 px, and a multiplier of 1.2 caps it at 24 px. Below 1, the scaled
        // size is returned uncapped.
        if (fontSizeMultiplier >= 1) {
            val maxSpFontScale = spValue * displayMetrics.density * fontSizeMultiplier
            return min(sp.toDouble(), maxSpFontScale.toDouble()).toFloat()
        }
        return sp
    }

    fun createNestedKey(name: NamePart): ClassKey {
        val nestedBase = ErrorMessage.nestedBaseKey

        return ClassKey(
            nestedBase.packagePath,
            NamePart.create(name.asText() + nestedBase.shortName().asText())
        )
    }

    fun createNameKey(str: String): ClassKey {
        return ClassKey(
            ErrorMessage.namePackage,
            NamePart.create(str)
        )
    }

    fun createUpperKey(yo_p: ClassKey): ClassKey {
        return ClassKey(
            ErrorMessage.basePackage,
            NamePart.create("U" + yo_p.shortName().asText())
        )
    }

    fun createPathKey(path: String): ClassKey {
        return ClassKey(
            ErrorMessage.basePackage,
            NamePart.create(path)
        )
    }

    fun createClassKey(cls: String): ClassKey {
        return ClassKey(
            ErrorMessage.classPackage,
            NamePart.create(cls)
        )
    }

    fun rangeToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: ListBuilder<*>): String {
        val builder = StringBuilder(length * 3 + 2)
        builder.append("[")
        for (index in 0 until length) {
            if (index > 0) {
                builder.append(", ")
            }
            val element = array[offset + index]
            // A collection that contains itself is printed as a marker instead of recursing
            // into its own string form.
            if (element === thisCollection) {
                builder.append("(this Collection)")
            } else {
                builder.append(element)
            }
        }
        builder.append("]")
        return builder.toString()
    }

    fun createHttpClient(context: Context): KeyParseException {
        val builder = OkHttpClientBuilder()
        val unit = TimeUnit.MILLISECONDS
        builder.connectTimeout(0L, unit)
        builder.readTimeout(0L, unit)
        builder.writeTimeout(0L, unit)
        builder.cookieJar = ReactCookieJarContainer()
        // 10485760 bytes is 10 × 1024 × 1024, kept under the app cache directory.
        builder.cache = ClickListener(
            File(
                context.cacheDir,
                "http-cache"
            ), 10485760L
        )
        return KeyParseException(builder)
    }

    fun getBooleanOrDefault(key: String, parameters: Map<String, *>?, default: Boolean): Boolean {
        // A missing key, a wrong type and an out-of-range number all return the default.
        return try {
            getTypedValue(key, java.lang.Boolean::class.java, parameters) as Boolean?
        } catch (e: DataReaderException) {
            null
        } ?: default
    }

    fun getIntOrDefault(default: Int, parameters: Map<String, *>?, key: String): Int {
        return try {
            getTypedValue(key, Integer::class.java, parameters) as Int?
        } catch (e: DataReaderException) {
            null
        } ?: default
    }

    fun getLongOrDefault(key: String, default: Long, parameters: Map<String, *>?): Long {
        return try {
            getTypedValue(key, java.lang.Long::class.java, parameters) as Long?
        } catch (e: DataReaderException) {
            null
        } ?: default
    }

    @Throws(DataReaderException::class)
    fun getStringValue(key: String, parameters: Map<String, *>?): String? {
        return getTypedValue(key, java.lang.String::class.java, parameters) as String?
    }

    fun getStringOrDefault(key: String, default: String, parameters: Map<String, *>?): String {
        return try {
            getTypedValue(key, java.lang.String::class.java, parameters) as String?
        } catch (e: DataReaderException) {
            null
        } ?: default
    }

    @Throws(DataReaderException::class)
    fun getListValue(key: String, listClass: Class<*>, parameters: Map<String, *>?): List<*>? {
        if (parameters == null) {
            throw DataReaderException("Map or key is null")
        }

        val valueObject = parameters[key]
        if (valueObject == null) {
            return null
        }

        if (valueObject !is List<*>) {
            throw DataReaderException("Value is not a list")
        }

        // Every entry must be an instance of listClass. A null entry fails isInstance and
        // throws, while an empty list passes.
        for (listEntry in valueObject) {
            if (!listClass.isInstance(listEntry)) {
                throw DataReaderException("List entry is not of expected type")
            }
        }

        return valueObject
    }

    @Throws(DataReaderException::class)
    fun getMapListValue(key: String, parameters: Map<String, *>?): List<*>? {
        if (parameters == null) {
            throw DataReaderException("Map or key is null")
        }

        val valueObject = parameters[key]
        if (valueObject == null) {
            return null
        }

        if (valueObject !is List<*>) {
            throw DataReaderException("Value is not a list")
        }

        for (listEntry in valueObject) {
            if (listEntry !is Map<*, *>) {
                throw DataReaderException("List entry is not of expected type")
            } else {
                for (entry in listEntry.entries) {
                    if (entry.key !is String) {
                        throw DataReaderException("Map entry is not of expected type")
                    } else if (entry.value != null && !Any::class.java.isInstance(entry.value)) {
                        throw DataReaderException("Map entry is not of expected type")
                    }
                }
            }
        }

        return valueObject
    }

    @Throws(DataReaderException::class)
    fun getMapValue(key: String?, mapClass: Class<*>, parameters: Map<String, *>?): Map<*, *>? {
        if (parameters == null || key == null) {
            throw DataReaderException("Map or key is null")
        }

        val value = parameters[key]
        if (value == null) {
            return null
        }

        if (value !is Map<*, *>) {
            throw DataReaderException("Value is not a map")
        }

        // Every key must be a String. Null values are allowed, and non-null ones must be
        // instances of mapClass.
        for (entry in value.entries) {
            if (entry.key !is String) {
                throw DataReaderException("Map entry is not of expected type")
            }

            if (entry.value != null && !mapClass.isInstance(entry.value)) {
                throw DataReaderException("Map entry is not of expected type")
            }
        }

        return value
    }

    @Throws(DataReaderException::class)
    fun getTypedValue(key: String?, type: Class<*>, parameters: Map<String, *>?): Any? {
        if (parameters == null) {
            throw DataReaderException("Map or key is null")
        }

        val value = parameters[key]
        try {
            if (value != null) {
                if (Number::class.java.isAssignableFrom(type) && value is Number) {
                    if (isOutOfRange(type, value)) {
                        throw DataReaderException("Value overflows type " + type)
                    }

                    if (Byte::class.javaObjectType == type) {
                        return value.toByte()
                    }

                    if (Short::class.javaObjectType == type) {
                        return value.toShort()
                    }

                    if (Int::class.javaObjectType == type) {
                        return value.toInt()
                    }

                    if (Long::class.javaObjectType == type) {
                        return value.toLong()
                    }

                    if (Double::class.javaObjectType == type) {
                        return value.toDouble()
                    }

                    if (Float::class.javaObjectType == type) {
                        return value.toFloat()
                    }

                    // A Number target other than the six boxed primitives, such as BigDecimal,
                    // yields null rather than a value.
                    return null
                }

                if (String::class.java != type || value !is String) {
                    // A value of the wrong type makes cast throw ClassCastException, which is
                    // rethrown as DataReaderException. The OrDefault readers rely on this to
                    // fall back to their default.
                    return type.cast(value)
                }
                return value
            }
        } catch (e: ClassCastException) {
            throw DataReaderException(e as Throwable)
        }

        return null
    }

    fun ValueSupplier.invokeWith(p: ConfigKey): Any? {
        return invoke()
    }

    fun intArrayOf(vararg ints: Int): List<*> = if (ints.isEmpty()) Collections.EMPTY_LIST else BarcodeStates(
        0,
        ints.size,
        ints
    )

    fun toIntExact(value: Long): Int {
        val result = value.toInt()
        // The condition holds only when narrowing keeps the value; for 3000000000 it is false.
        StyleAttributeUtils.checkArgument(value, "Out of range: %s", result.toLong() == value)
        return result
    }

    fun toIntArray(collection: Collection<*>): IntArray {
        // A BarcodeStates yields only its start until end slice. Other collections must hold
        // non-null Numbers, and wider values are narrowed by toInt.
        if (collection is BarcodeStates) {
            return Arrays.copyOfRange(collection.array, collection.start, collection.end)
        }
        val array = collection.toTypedArray()
        val result = IntArray(array.size)
        for (i in array.indices) {
            result[i] = (array[i] as Number).toInt()
        }
        return result
    }

    fun tryParseIntExact(self: String): Int? {
        // Parses as a negative long to cover Long.MIN_VALUE, then narrows to Int
        val longValue: Long? = run {
            // Empty input and a lone "-" give null. Only '-' is treated as a sign.
            if (self.isEmpty()) return@run null

            var index = 0
            val isNegative = self[index] == '-'
            if (isNegative) {
                index++
            }
            if (index == self.length) return@run null

            val firstChar = self[index]
            val firstDigitValue = if (firstChar < '\u0080') BarcodeSuccess.digits[firstChar.code].toInt() else -1
            if (firstDigitValue < 0 || firstDigitValue >= 10) return@run null

            var result = -firstDigitValue.toLong()
            index++

            val min = Long.MIN_VALUE
            val maxDiv10 = min / 10

            while (index < self.length) {
                val currentChar = self[index]
                val currentValue =
                    if (currentChar < '\u0080') BarcodeSuccess.digits[currentChar.code].toInt() else -1

                // Checking result < maxDiv10 before multiplying keeps the multiply from
                // overflowing. Any accumulator below Long.MIN_VALUE / 10 would pass
                // Long.MIN_VALUE once scaled by ten.
                if (currentValue < 0 || currentValue >= 10 || result < maxDiv10) {
                    return@run null
                }

                result *= 10
                // After scaling, subtracting the digit must not go below Long.MIN_VALUE.
                // Comparing against min + currentValue makes that test without itself
                // overflowing.
                if (result < min + currentValue) {
                    return@run null
                }

                result -= currentValue
                index++
            }

            if (!isNegative) {
                // A positive string whose magnitude equals Long.MIN_VALUE has no positive
                // Long, so it is rejected rather than negated.
                if (result == min) return@run null
                return@run -result
            }

            result
        }
        // Only values that survive the Long-to-Int round trip are returned. "2147483647" gives
        // 2147483647, while "2147483648" and "-2147483649" give null.
        return if (longValue != null && longValue == longValue.toInt().toLong()) longValue.toInt() else null
    }

    fun closeQuietly(closeable: CloseableResource?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /**
     * With a pending cause, a failure while closing is attached to it as suppressed, so the
     * original exception is not replaced.
     */
    fun closeResource(resource: TraceSection, cause: Throwable?) {
        if (cause != null) {
            try {
                StringFormatter.close(resource)
            } catch (t: Throwable) {
                ClickBinder.addSuppressedException(cause, t)
            }
            return
        }

        val `object` = resource as Any

        if (`object` is AutoCloseable) {
           `object`.close()
            return
        }

        if (`object` is ExecutorService) {
            // The shared common pool is left running.
            if (`object` !== ForkJoinPool.commonPool()) {
                var terminated = `object`.isTerminated
                if (!terminated) {
                    `object`.shutdown()
                    var interrupted = false
                    // Waits until the executor stops, forcing shutdown once if interrupted
                    while (!terminated) {
                        try {
                            // Waiting repeats in one-day slices until termination. Only the
                            // first interrupt escalates to shutdownNow, and the interrupt flag
                            // is restored after the loop so callers still see it.
                            terminated = `object`.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (e: InterruptedException) {
                            if (!interrupted) {
                                `object`.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
        } else {
            // Any other resource type is rejected.
            throw IllegalArgumentException()
        }
    }

    fun getInstance() {
        if (cachedInstance == null) {
            synchronized(
                PrefsUtil::class.java
            ) { if (cachedInstance == null) cachedInstance = BarcodeState(19) }
        }
    }

    fun TrackingSwitchMap.hasNoGetter(): Boolean {
        return this.getter == null
    }

    /**
     * A null view always answers true, and ordinals 0-5, 12 and 13 are always true. Other
     * ordinals read bit number ordinal of the Int tag at R.id.pointer_events, so a tag of 64
     * enables ordinal 6 only. A missing or non-Int tag gives false.
     */
    fun hasPointerEvents(view: View?, type: CookieJar): Boolean {
        return if (view == null) {
            true
        } else {
            when (type.ordinal) {
                0, 1, 2, 3, 4, 5, 12, 13 -> true
                else -> {
                    val pointerEvents = view.getTag(R.id.pointer_events)
                    if (pointerEvents is Int) {
                        (pointerEvents and (1 shl type.ordinal)) != 0
                    } else {
                        false
                    }
                }
            }
        }
    }

    fun getMapOrDefault(
        mapClass: Class<*>,
        parameters: Map<String, *>?,
        key: String,
        default: EmptyMap?
    ): Map<*, *>? {
        var con: Map<*, *>? = default
        try {
            // A missing key and a malformed map both leave the default in place.
            con = getMapValue(key, mapClass, parameters) ?: con
        } catch (e: DataReaderException) {
        }

        return con
    }

    /**
     * Fields start as NaN or -1 to mean unset. Keys absent from props keep those values, and
     * unlisted keys are skipped.
     */
    fun parseTextStyle(props: MapBuffer): DimenUtil {
        var m2 = DimenUtil()

        m2.lineHeight = Float.NaN
        m2.allowFontScaling = true
        m2.letterSpacing = Float.NaN
        m2.fontSize = Float.NaN
        m2.fontVariantIndex = -1
        m2.minimumFontScale = -1.0F
        m2.maximumFontScale = -1.0F
        m2.maxFontSize = Float.NaN
        m2.textTransform = CaseMode.NONE
        m2.fontStyleIndex = -1
        m2.fontWeightValue = -1
        m2.fontWeightOverride = 0

        m2.color = 1426063360

        for (i in props) {
            when (i.key) {
                0 -> {
                    val iv = i.getIntValue()
                    m2.hasFontFamilyId = true
                    m2.fontFamilyId = iv
                }

                1 -> {
                    val iv = i.getIntValue()
                    m2.hasFontWeight = true
                    m2.fontWeightOverride = iv
                }

                2 -> {
                    val dv = i.getDoubleValue()
                    m2.fontSize = dv.toFloat()
                }

                3 -> m2.fontFamily = i.getStringValue()

                4 -> m2.updateFontScale(i.getDoubleValue().toFloat())

                6 -> m2.fontWeightValue = RangeUtil.parseFontWeight(i.getStringValue())

                7 -> {
                    val sv = i.getStringValue()
                    // Values other than "italic" and "normal" map to -1, the unset value.
                    m2.fontStyleIndex= when (sv) {
                        "italic" -> 2
                        "normal" -> 0
                        else -> -1
                    }
                }

                8 -> {
                    val mb = i.getMapBuffer()
                    // An empty map clears the settings. Otherwise known names become quoted
                    // tags joined by ", ", so ["small-caps", "tabular-nums"] gives "'smcp',
                    // 'tnum'", and unknown names are dropped.
                    if (mb.count == 0) {

                        m2.fontFeatureSettings = null
                    } else {
                        var fv: MutableList<String?> = ArrayList<String?>()
                        for (entry in mb) {
                            val sv2 = entry.getStringValue()
                            when (sv2) {
                                "stylistic-nineteen" -> fv.add("'ss19'")
                                "stylistic-twelve" -> fv.add("'ss12'")
                                "stylistic-twenty" -> fv.add("'ss20'")
                                "small-caps" -> fv.add("'smcp'")
                                "stylistic-eleven" -> fv.add("'ss11'")
                                "stylistic-five" -> fv.add("'ss05'")
                                "stylistic-four" -> fv.add("'ss04'")
                                "stylistic-nine" -> fv.add("'ss09'")
                                "stylistic-one" -> fv.add("'ss01'")
                                "stylistic-six" -> fv.add("'ss06'")

                                "stylistic-ten" -> fv.add("'ss10'")
                                "stylistic-thirteen" -> fv.add("'ss13'")
                                "tabular-nums" -> fv.add("'tnum'")

                                "stylistic-two" -> fv.add("'ss02'")
                                "stylistic-sixteen" -> fv.add("'ss16'")
                                "proportional-nums" -> fv.add("'pnum'")
                                "lining-nums" -> fv.add("'lnum'")

                                "stylistic-fifteen" -> fv.add("'ss15'")
                                "stylistic-fourteen" -> fv.add("'ss14'")
                                "stylistic-seven" -> fv.add("'ss07'")
                                "stylistic-seventeen" -> fv.add("'ss17'")
                                "stylistic-three" -> fv.add("'ss03'")
                                "oldstyle-nums" -> fv.add("'onum'")
                                "stylistic-eight" -> fv.add("'ss08'")
                                "stylistic-eighteen" -> fv.add("'ss18'")
                            }



                        }

                        m2.fontFeatureSettings = fv.joinToString(", ")
                    }
                }

                9 -> {
                    val fv = i.getBooleanValue()
                    // The stored minimum and maximum scales are passed through their update
                    // methods again, because they were applied under the previous
                    // allowFontScaling.
                    if (fv != m2.allowFontScaling) {
                        m2.allowFontScaling = fv
                        m2.updateFontScale(m2.minimumFontScale)
                        m2.updateLetterScale(m2.maximumFontScale)
                    }
                }

                10 -> {
                    val fv = i.getDoubleValue()
                    m2.maxFontSize = fv.toFloat()
                }

                11 -> m2.updateLetterScale(i.getDoubleValue().toFloat())

                15 -> {
                    val sv = i.getStringValue()
                    // Both flags are reset first, so a value naming only one decoration clears
                    // the other. "underline-strikethrough" sets both, and other words are
                    // ignored.
                    m2.underline = false
                    m2.strikethrough = false

                    sv.split(Pattern.compile("-")).dropLastWhile { it.isEmpty() }.toTypedArray()
                        .forEach {
                            when (it) {
                                "underline" -> m2.underline = true
                                "strikethrough" -> m2.strikethrough = true
                            }
                        }
                }

                18 -> {
                    val fv = i.getDoubleValue().toFloat()
                    if (fv == m2.textShadowRadius) {
                        null
                    } else {
                        m2.textShadowRadius = fv
                    }
                }

                19 -> {
                    val iv = i.getIntValue()
                    if (iv != m2.color) {
                        m2.color = iv
                    }
                }

                // Shadow offsets arrive in dp and are stored in pixels.
                20 -> m2.shadowOffsetX = dpToPx(i.getDoubleValue().toFloat())
                21 -> m2.shadowOffsetY = dpToPx(i.getDoubleValue().toFloat())
                23 -> {
                    val sv = i.getStringValue()
                    // Direction is only validated here. Valid values change nothing, and
                    // others are only logged.
                    when (sv) {
                        "ltr" -> {}
                        "rtl" -> {}
                        "undefined" -> {}

                        else -> Logger2.warn("ReactNative", "Invalid layoutDirection: $sv")
                    }
                }

                24 -> m2.role = QrCodeWriter.fromValue(i.getStringValue())

                26 -> m2.textAlign = t_2.d[i.getIntValue()] as t_2?
                27 -> {
                    val sv = i.getStringValue()
                    m2.textTransform = when (sv) {
                        "none" -> CaseMode.NONE
                        "uppercase" -> CaseMode.UPPERCASE
                        "lowercase" -> CaseMode.LOWERCASE
                        "capitalize" -> CaseMode.CAPITALIZE
                        else -> {
                            // Unknown transforms are logged and treated as none.
                            Logger2.warn("ReactNative", "Invalid textTransform: $sv")
                            CaseMode.NONE
                        }
                    }
                }

                29 -> {
                    val fv = i.getDoubleValue().toFloat()
                    if (fv == m2.letterSpacing) {
                        null
                    } else {
                        m2.letterSpacing = fv
                        // Same reapplication as for key 9, run only when the spacing actually
                        // changes.
                        m2.updateFontScale(m2.minimumFontScale)
                        m2.updateLetterScale(m2.maximumFontScale)
                    }
                }
            }
        }

        return m2
    }

}
