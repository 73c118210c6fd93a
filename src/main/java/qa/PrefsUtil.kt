/*
 * Keeps app settings in one private SharedPreferences file named "SharedPreferencesUtil" and
 * gathers small unrelated helpers in the companion. Every write goes through putPreference, which
 * picks the typed editor call from the value's runtime type and saves with apply(); every read
 * opens the same file through getPreferences. The other helpers do geometry (the corners of a
 * rotated box and their enclosing Rect), range checks for boxed numbers, packing and escaping
 * bytes, string interleaving and matching pointer-event names. None of them depend on each other
 * or on shared state.
 */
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
import com.pelvotec.R
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbaaj
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbpb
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

// The app's stored settings (the "SharedPreferencesUtil" file) and some small helpers. Library
// residue that was merged into this companion is in PrefsUtilLibraryResidue.kt, out of the build.
abstract class PrefsUtil {
    abstract fun setFloatValue(object1: Any, float: Float)
    abstract fun getFloatValue(object1: Any): Float

    companion object {
        @JvmField
        var cachedFlag: Boolean? = null

        /**
         * Nulls the slots from fromIndex inclusive to toIndex exclusive; an empty or reversed
         * range changes nothing, and an index outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        fun Array<Any?>.clearRange(fromIndex: Int, toIndex: Int) {
            for (index in fromIndex until toIndex) {
                this[index] = null
            }
        }

        /**
         * Saturates instead of wrapping: 3_000_000_000L gives 2147483647 and -3_000_000_000L gives
         * -2147483648, while values in range convert exactly.
         */
        fun toIntClamped(long: Long): Int {
            return if (long > 2147483647L) {
                Integer.MAX_VALUE
            } else if (long < -2147483648L) {
                Integer.MIN_VALUE
            } else {
                long.toInt()
            }
        }

        /**
         * Collections.singleton is immutable, so the cast only changes the static type; mutating
         * calls on the result throw UnsupportedOperationException.
         */
        fun <E> singletonSet(element: E): Set<E> = (Collections.singleton(element) as MutableSet<E>)

        /**
         * s1 must be as long as s2 or exactly one longer, otherwise IllegalArgumentException; for
         * example "ace" and "bd" give "abcde".
         */
        fun interleave(s1: String, s2: String): String {
            val lengthDiff = s1.length - s2.length
            require(!(lengthDiff < 0 || lengthDiff > 1)) { "Invalid input received" }

            val result = StringBuilder(s1.length + s2.length)
            for (i in 0 until s1.length) {
                result.append(s1[i])
                // When s2 is one shorter, the last character of s1 is appended alone.
                if (s2.length > i) result.append(s2[i])
            }
            return result.toString()
        }

        /**
         * The angle from zba() is in degrees. Point 1 lies zbf() along that direction from point
         * 0, and point 2 lies zbc() from point 1 at a right angle. Coordinates are truncated
         * toward zero. For example, angle 0, point 0 (10,20), zbf 30 and zbc 5 give (40,20),
         * (40,25) and (10,25).
         */
        fun cornerPoints(bbox: zbpb): List<Point> {
            val points = Array(4) { Point() }
            val sin = sin(Math.toRadians(bbox.zba().toDouble()))
            val cos = cos(Math.toRadians(bbox.zba().toDouble()))
            val center = Point(bbox.zbd(), bbox.zbe())
            points[0] = center
            points[1] = Point(
                (center.x + bbox.zbf() * cos).toInt(),
                (center.y + bbox.zbf() * sin).toInt()
            )
            points[2] = Point(
                (points[1].x - bbox.zbc() * sin).toInt(),
                (points[1].y + bbox.zbc() * cos).toInt()
            )
            // The fourth corner completes the parallelogram
            points[3] = Point(
                points[0].x + points[2].x - points[1].x,
                points[0].y + points[2].y - points[1].y
            )
            return points.asList()
        }

        /**
         * zbi() is checked first and wins over zbH(); when both are false the block comes from
         * zbe().
         */
        fun selectTextBlock(element: zbaaj): zbpb {
            if (element.zbi()) {
                return element.zbc().zbd()
            }

            return if (element.zbH()) {
                element.zbf().zbc()
            } else {
                element.zbe()
            }
        }

        /**
         * Builds the axis-aligned bounds of the points, optionally maps them through the matrix,
         * then rounds each edge to the nearest integer. The points (10,20), (40,20), (40,25) and
         * (10,25) with no matrix give Rect(10,20,40,25). An empty list leaves left at
         * Int.MAX_VALUE and right at Int.MIN_VALUE.
         */
        fun boundingRect(points: List<Point>, matrix: Matrix?): Rect {
            var minX = Int.MAX_VALUE
            var maxX = Int.MIN_VALUE
            var minY = Int.MAX_VALUE
            var maxY = Int.MIN_VALUE
            for (point in points) {
                minX = min(minX, point.x)
                maxX = max(maxX, point.x)
                minY = min(minY, point.y)
                maxY = max(maxY, point.y)
            }
            val pointsRect = RectF(
                minX.toFloat(),
                minY.toFloat(),
                maxX.toFloat(),
                maxY.toFloat()
            )
            if (matrix != null) {
                // mapRect replaces the rect with the axis-aligned bounds of its transformed
                // corners, so a rotation can enlarge it.
                matrix.mapRect(pointsRect)
            }
            val boundingBox = Rect()
            pointsRect.round(boundingBox)
            return boundingBox
        }

        fun hashMapOf(map: LinkedHashMap<*, *>) {
            // Builds an inverted copy of the map; the copy is not kept
            map.entries.associate { (key, value) -> value to key }
        }

        @JvmStatic
        fun putPreference(context: Context, key: String, value: Any) {
            val preferences = getPreferences(context)
            val editor = preferences.edit()

            // The five types are disjoint, so the branch order does not matter; any other type,
            // such as Double or Set, writes nothing, but apply() still runs.
            when (value) {
                is Boolean -> editor.putBoolean(
                    key,
                    value
                )

                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                is Int -> editor.putInt(key, value)
                is String -> editor.putString(key, value)
            }

            // apply() updates the in-memory values at once and writes to disk in the background,
            // without reporting failure.
            editor.apply()
        }

        /** The stored string under [key], or null when none is stored. */
        @JvmStatic
        fun getString(context: Context, key: String): String? = getPreferences(context).getString(key, null)

        /**
         * Passing null removes the key, as SharedPreferences.Editor defines.
         */
        @JvmStatic
        fun putString(context: Context, key: String, value: String?) = getPreferences(context).edit().putString(key, value).apply()

        @JvmStatic
        fun putBoolean(context: Context, key: String, value: Boolean) = putPreference(context, key, value)

        @JvmStatic
        fun putInt(context: Context, key: String, value: Int) = putPreference(context, key, value)

        /**
         * put and putValue behave exactly like putPreference, including ignoring unsupported
         * types.
         */
        @JvmStatic
        fun put(context: Context, key: String, value: Any) = putPreference(context, key, value)

        @JvmStatic
        fun putValue(context: Context, key: String, value: Any) = putPreference(context, key, value)

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences {
            // Within a process, the same name returns the same shared instance, so all accessors
            // here see each other's writes.
            return context.getSharedPreferences("SharedPreferencesUtil", Context.MODE_PRIVATE)
        }

        @JvmStatic
        fun getPreferenceString(context: Context, key: String): String? {
            val preferences = getPreferences(context)

            // Unlike getString, a missing key yields "" instead of null; a non-string value stored
            // under the key makes getString throw ClassCastException.
            return preferences.getString(key, "")
        }

        /**
         * Tells whether value lies outside the range of the boxed target type. A Double target and
         * any unlisted type always give false. NaN compares false against every bound, so it is
         * never reported. For example, Short with 40000 gives true.
         */
        fun isOutOfRange(type: Class<*>, value: Number): Boolean {
            if (Double::class.javaObjectType != type) {
                if (Float::class.javaObjectType == type) {
                    // For a Float target only Double inputs are checked, against ±Float.MAX_VALUE;
                    // other inputs give false.
                    if (value is Double) {
                        val doubleVal = value.toDouble()

                        return doubleVal < -3.4028234663852886E38 || doubleVal > 3.4028234663852886E38
                    } else {
                        return false
                    }
                } else {
                    if (Long::class.javaObjectType == type) {
                        // For a Long target integral inputs always fit; only Float or Double
                        // inputs are compared with ±2^63.
                        return if (value !is Double && value !is Float) {
                            false
                        } else {
                            val doubleVal = value.toDouble()

                            doubleVal < -9.223372036854776E18 || doubleVal > 9.223372036854776E18
                        }
                    }

                    if (Int::class.javaObjectType == type) {
                        if (value !is Double && value !is Float) {
                            // Integral inputs go through toLong, so 3_000_000_000L is compared
                            // exactly and reported as out of range.
                            val longVal = value.toLong()

                            return longVal < -2147483648L || longVal > 2147483647L
                        }

                        val doubleVal = value.toDouble()
                        return doubleVal < -2.147483648E9 || doubleVal > 2.147483647E9
                    }

                    if (Short::class.javaObjectType == type) {
                        if (value !is Double && value !is Float) {
                            val longVal = value.toLong()

                            return longVal < -32768L || longVal > 32767L
                        }

                        val doubleVal = value.toDouble()
                        return doubleVal < -32768.0 || doubleVal > 32767.0
                    }

                    if (Byte::class.javaObjectType != type) {
                        return false
                    }

                    if (value !is Double && value !is Float) {
                        val longVal = value.toLong()

                        return longVal < -128L || longVal > 127L
                    }

                    // Fractions count, so 127.5 for a Byte target gives true.
                    val doubleVal = value.toDouble()
                    return doubleVal < -128.0 || doubleVal > 127.0
                }
            }

            return false
        }

        /**
         * Returns the first index in [i1, i2) whose element equals i, or -1 when none matches or
         * the range is empty.
         */
        fun indexOfInt(i: Int, i1: Int, i2: Int, self: IntArray): Int {
            for (index in i1 until i2) {
                if (self[index] == i) return index
            }

            return -1
        }

        /**
         * Packs the bytes big-endian. b1 needs no mask because its sign-extension bits are shifted
         * out; the others are masked to drop theirs. For example, 1, 2, 3, 4 gives 0x01020304 and
         * 0, 0, 0, -1 gives 255.
         */
        fun fromBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
            return (b1.toInt() shl 24) or ((b2.toInt() and 0xff) shl 16) or
                ((b3.toInt() and 0xff) shl 8) or (b4.toInt() and 0xff)
        }

        fun escapeBytes(input: ByteString): String {
            val builder = StringBuilder(input.size())
            for (index in 0 until input.size()) {
                // byteAt is signed, so b ranges from -128 to 127 and bytes above 0x7F fall into
                // the octal branch.
                val b = input.byteAt(index).toInt()
                when (b) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (b in 32..126) {
                        builder.append(b.toChar())
                    } else {
                        // Three-digit octal escape for other bytes
                        builder.append('\\')
                        // A byte's top octal digit is at most 3. The masks drop the sign-extension
                        // bits, so byte -1 becomes "\377".
                        builder.append(((b ushr 6 and 3) + 48).toChar())
                        builder.append(((b ushr 3 and 7) + 48).toChar())
                        builder.append(((b and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * Matches exactly these three case-sensitive names; null and every other string give
         * false.
         */
        fun isPointerExitEvent(value: String?): Boolean {
            if (value != null) {
                when (value) {
                    "topPointerOut", "topPointerUp", "topPointerLeave" -> return true
                }
            }

            return false
        }

    }
}
