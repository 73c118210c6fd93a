/*
 * Walks arrays, primitive arrays, view children, map buffers and the x_2 and d_2 types through one
 * cursor, position. Every method dispatches on kind to the matching cast helper. Most kinds count
 * position up from 0 toward the size, while the buffer kind counts it down from buffer.c to 0.
 * Only view children support remove; other kinds throw.
 */
package collection

import android.view.ViewGroup
import com.facebook.react.common.mapbuffer.WritableMapBuffer
import sq.b1_2
import sq.x_2
import vm.d_2

/**
 * Iterator over one of several kinds of sources; [kind] selects how [source] is read.
 */
open class ElementIterator(private val source: Any, private val kind: Int) : MutableIterator<Any?> {

    constructor(array: Array<*>) : this(array, ITERATION_ARRAY)

    constructor(buffer: x_2) : this(buffer, ITERATION_BUFFER) {
        // Secondary constructor bodies run after property initializers, so this value replaces the
        // 0 set on position.
        position = buffer.c
    }

    // For ITERATION_BUFFER this counts the elements still left.
    private var position: Int = 0

    override fun hasNext(): Boolean {
        return when (kind) {
            ITERATION_ARRAY -> position < asArray().size
            ITERATION_BUFFER -> position > 0
            ITERATION_VIEW_GROUP -> position < asViewGroup().childCount
            ITERATION_KMP_BYTES -> position < asKmpBytes().size
            ITERATION_KMP_INTS -> position < asKmpInts().size
            ITERATION_KMP_LONGS -> position < asKmpLongs().size
            ITERATION_KMP_SHORTS -> position < asKmpShorts().size
            ITERATION_MAP_BUFFER -> position < asMapBuffer().a.size()
            else -> position < asSizedList().c()
        }
    }

    override fun next(): Any? {
        return when (kind) {
            ITERATION_ARRAY -> {
                val value = asArray()
                try {
                    value[position++]
                } catch (iobe: ArrayIndexOutOfBoundsException) {
                    // Undoes the increment so position stays at the size, then rethrows as the
                    // exception Iterator.next is expected to throw.
                    position--
                    throw NoSuchElementException(iobe.message)
                }
            }

            ITERATION_BUFFER -> {
                val value: b1_2 = asBuffer()
                // Reads front to back while counting down: with c = 3, position 3, 2, 1 gives
                // indexes 0, 1, 2, and then position 0 ends iteration.
                val index = value.c - position--
                val element = value.e[index]
                element
            }

            ITERATION_MAP_BUFFER -> {
                val mapBuffer = asMapBuffer()
                MapBufferEntry(mapBuffer, position++)
            }

            ITERATION_VIEW_GROUP -> {
                val value = asViewGroup()
                val result = value.getChildAt(position++)
                // getChildAt returns null past the last child, which becomes an
                // IndexOutOfBoundsException.
                result ?: throw IndexOutOfBoundsException()
            }

            ITERATION_KMP_BYTES -> {
                val index = position
                val source = asKmpBytes()
                if (index >= source.size) {
                    throw NoSuchElementException("$position")
                }
                // Values come back as unsigned types, so byte -1 is returned as 255u; this return
                // exits next directly.
                return source[position++].toUByte()
            }

            ITERATION_KMP_INTS -> {
                val index = position
                val source = asKmpInts()
                if (index >= source.size) {
                    throw NoSuchElementException("$position")
                }
                return source[position++].toUInt()
            }

            ITERATION_KMP_LONGS -> {
                val index = position
                val source = asKmpLongs()
                if (index >= source.size) {
                    throw NoSuchElementException("$position")
                }
                return source[position++].toULong()
            }

            ITERATION_KMP_SHORTS -> {
                val index = position
                val source = asKmpShorts()
                if (index >= source.size) {
                    throw NoSuchElementException("$position")
                }
                return source[position++].toUShort()
            }

            else -> {
                // The bound check goes through hasNext, so the limit here is the same c() it
                // reports.
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                asSizedList()[position++]
            }
        }
    }

    override fun remove() = when (kind) {
        ITERATION_VIEW_GROUP -> {
            // Removes the child last returned by next and steps back, so the following next reads
            // the child that slid into that slot. For example, after next returns child 2,
            // removeViewAt(2) runs and position becomes 2.
            asViewGroup().removeViewAt(--position)
        }

        else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    private fun asArray() = source as Array<*>
    private fun asBuffer() = source as x_2
    private fun asSizedList() = source as d_2
    private fun asMapBuffer() = source as WritableMapBuffer
    private fun asViewGroup() = source as ViewGroup
    private fun asKmpBytes() = source as ByteArray
    private fun asKmpInts() = source as IntArray
    private fun asKmpLongs() = source as LongArray
    private fun asKmpShorts() = source as ShortArray

    private companion object {
        /**
         * Values are not in declaration order. The secondary constructors choose ARRAY and BUFFER;
         * any other kind comes only from the primary constructor, and an unlisted value takes the
         * d_2 path.
         */
        const val ITERATION_ARRAY: Int = 1
        const val ITERATION_BUFFER: Int = 3
        const val ITERATION_VIEW_GROUP: Int = 2
        const val ITERATION_KMP_BYTES: Int = 4
        const val ITERATION_KMP_INTS: Int = 5
        const val ITERATION_KMP_LONGS: Int = 6
        const val ITERATION_KMP_SHORTS: Int = 7
        const val ITERATION_MAP_BUFFER: Int = 0
    }
}
