/*
 * Reads a value from one file through a Serializer, falling back to the serializer's default when
 * the file is absent, and refuses reads once closed.
 */
package app.file

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileStore(
    val file: File,
    private val serializer: Serializer,
) : Store {

    /**
     * Set by close and never reset, so every later read fails its check.
     */
    private val closed = AtomicBoolean(false)

    open suspend fun read(): Any? {
        check(!closed.get()) { "This scope has already been closed." }
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(file)
            return stream.use { serializer.readFrom(it) }
        } catch (e: FileNotFoundException) {
            // A missing file yields the serializer's default; otherwise the read is retried once.
            if (!file.exists()) return serializer.defaultValue
            return FileInputStream(file).use { serializer.readFrom(it) }
        }
    }

    final override fun close() {
        closed.set(true)
    }
}
