package app.core.misc

import a.ViewFinder
import app.adapter2.DataSourceConfig
import a5.DataSourceFactory
import ak.StringChecker
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaDrmException
import android.net.Uri
import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.util.Log
import app.bootstrap.ValueAdjuster
import bk.TextResult
import cg.ProductLayouts
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.react.fabric.mounting.mountitems.MountItem
import com.facebook.react.uimanager.l_2
import com.facebook.react.uimanager.m_2
import com.facebook.soloader.b_2
import com.facebook.soloader.g0_2
import com.facebook.soloader.y_2
import com.facebook.soloader.z_2
import com.pelvotec.component.web.HelperUtil
import com.pelvotec.util.LogUtil
import com.google.android.gms.internal.mlkit_vision_text_common.zzbk
import com.google.android.gms.internal.mlkit_vision_text_common.zzr
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzv
import com.google.android.gms.internal.mlkit_vision_text_common.zzy
import d3.FrameSink
import ds.StyleAttributeUtils
import ek.ReadOptions
import f5.AppState2
import g2.DrmProvisionRequest
import hl.LabeledObject
import j6.FileUtils
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.text.BreakIterator
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.ConcurrentLinkedQueue
import app.styles.StyleableIds
import ki.CacheDirectoryProvider
import ki.ResourceCache
import m1.ComposingSpan
import m2.DrmKeyRequest
import m2.DrmSessionHandle
import m2.DrmSessionStub
import memory.CacheExpiry
import memory.CacheFiles
import n8.Logger2
import nb.FeatureFlagsHolder
import nb.FeatureFlagsProvider
import app.life.ContentKind
import o1.EditBatcher
import o7.ResultParser
import o7.ResultSource
import o7.ServiceKey
import o7.ServiceLocator
import o7.StreamResultParser
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import p6.ActivityLifecycleRegistry
import p6.CacheLogger
import app.databinding.CacheEntry
import pn.RangeUtil
import q8.ComponentListener
import sd.CaseMode
import app.text.span.TypefaceStyle
import u4.ReactHostState
import w2.CacheListener
import wi.IntegrityProvider
import wi.StandardIntegrityToken
import adapters.ComponentEvent
import z4.DataSource
import z4.DataSourceProvider
import app.filter2.LibraryLoader

class AnalyticsLogger : LibraryRecovery, DataSourceProvider, ValueAdjuster, ComponentListener, FrameSink,
    zzu<Any?, Any?>, LabeledObject, DrmSessionStub, ResultParser, IntegrityProvider, CacheListener, LibraryLoader {

    companion object {
        @JvmField
        var instance: AnalyticsLogger? = null

        @JvmField
        var defaultInstance: AnalyticsLogger? = null

        @JvmStatic
        fun fromStyle(styleResId: Int, context: Context): AnalyticsLogger {
            // A styleResId of 0 is rejected before any attributes are read.
            AppState2.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val array = context.obtainStyledAttributes(styleResId, StyleableIds.MaterialCalendarItem)
            // Insets are read by styleable index. Top is index 2 and right is index 1, so the
            // order here is not index order.
            val left = array.getDimensionPixelOffset(0, 0)
            val top = array.getDimensionPixelOffset(2, 0)
            val right = array.getDimensionPixelOffset(1, 0)
            val bottom = array.getDimensionPixelOffset(3, 0)
            val rect = Rect(left, top, right, bottom)
            StyleAttributeUtils.colorStateList(context, array, 4)
            StyleAttributeUtils.colorStateList(context, array, 9)
            StyleAttributeUtils.colorStateList(context, array, 7)
            array.getDimensionPixelSize(8, 0)
            ResourceCache.from(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build()
            // The TypedArray is recycled after the last read. Nothing may read from it after this
            // line.
            array.recycle()
            val style = AnalyticsLogger()
            // Each inset must be non-negative, or this throws instead of returning the style.
            AppState2.checkArgumentNonnegative(rect.left)
            AppState2.checkArgumentNonnegative(rect.top)
            AppState2.checkArgumentNonnegative(rect.right)
            AppState2.checkArgumentNonnegative(rect.bottom)
            return style
        }

        @JvmStatic
        fun getInstance(): AnalyticsLogger {
            // Locking on the class makes concurrent first calls share one instance.
            synchronized(AnalyticsLogger::class.java) {
                return instance ?: AnalyticsLogger().also { instance = it }
            }
        }

        @JvmStatic
        fun getDefault(): AnalyticsLogger {
            // defaultInstance is separate from instance and is created on first use.
            return defaultInstance ?: AnalyticsLogger().also { defaultInstance = it }
        }

        @JvmStatic
        fun parseProductLayoutType(s: String?): ProductLayouts {
            HelperUtil.logWithPrefix("ProductLayoutType:", s, LogUtil)
            return try {
                // A null or unknown name, including a case mismatch since valueOf is
                // case-sensitive, is logged and gives NONE.
                ProductLayouts.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                ProductLayouts.NONE
            }
        }

        @JvmStatic
        fun parseContentKind(s: String?): ContentKind {
            return try {
                // A null or unknown name is logged and gives ELSE.
                ContentKind.valueOf(s!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
                ContentKind.ELSE
            }
        }

        /**
         * Deletes the text around a collapsed selection, widened to cover every [ComposingSpan] it touches.
         * In code point mode a broken surrogate pair makes the call fail.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            inputConnection: EditBatcher,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // A null editable or a negative length deletes nothing and returns false.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed caret is handled. A ranged selection, or no selection (-1),
                // returns false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var length: Int
                    if (inCodePoints) {
                        // walk back over beforeLength code points
                        var remaining = Math.max(beforeLength, 0)
                        if (selectionStart >= 0 && editable.length >= selectionStart && remaining >= 0) {
                            // Walking backward meets the low half of a pair first, so this flag
                            // records that the next char must be its high half.
                            var waitingForHigh = false
                            while (remaining != 0) {
                                selectionStart--
                                if (selectionStart < 0) {
                                    // Hitting the start of the text mid-pair fails. Otherwise the
                                    // walk stops at 0 and deletes fewer code points than asked.
                                    selectionStart = if (waitingForHigh) -1 else 0
                                    break
                                }
                                // For "a😀" (a, high, low) with the caret at 3 and beforeLength 1,
                                // index 2 is low and index 1 is high, so selectionStart ends at 1:
                                // one code point, two chars.
                                val charAt = editable[selectionStart]
                                if (waitingForHigh) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        selectionStart = -1
                                        break
                                    }
                                    remaining--
                                    waitingForHigh = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(charAt)) {
                                    selectionStart = -1
                                    break
                                } else {
                                    waitingForHigh = true
                                }
                            }
                        } else {
                            selectionStart = -1
                        }
                        // walk forward over afterLength code points
                        var end = selectionEnd
                        var remainingAfter = Math.max(afterLength, 0)
                        length = editable.length
                        if (end >= 0 && length >= end && remainingAfter >= 0) {
                            var waitingForLow = false
                            // Reaching the end of the text with code points still to count stops
                            // at the text length, unless it stops inside a pair.
                            while (true) {
                                if (remainingAfter == 0) {
                                    // From here on, length holds the exclusive end of the range to
                                    // delete, not the text length.
                                    length = end
                                    break
                                }
                                if (end >= length) {
                                    if (waitingForLow) {
                                        length = -1
                                    }
                                    break
                                }
                                val charAt = editable[end]
                                if (waitingForLow) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        length = -1
                                        break
                                    }
                                    remainingAfter--
                                    end++
                                    waitingForLow = false
                                } else if (!Character.isSurrogate(charAt)) {
                                    remainingAfter--
                                    end++
                                } else if (Character.isLowSurrogate(charAt)) {
                                    length = -1
                                    break
                                } else {
                                    end++
                                    waitingForLow = true
                                }
                            }
                        } else {
                            length = -1
                        }
                        if (selectionStart == -1 || length == -1) {
                            return false
                        }
                    } else {
                        // Char mode clamps to the text bounds. A caret at 5 with beforeLength 10
                        // gives start 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        length = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Deletion happens only when at least one ComposingSpan lies in the range.
                    // Otherwise nothing is removed and false is returned.
                    val spans = editable.getSpans(selectionStart, length, ComposingSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The range grows to cover each span fully, so a span that sticks out
                            // of the range is still deleted whole.
                            selectionStart = Math.min(spanStart, selectionStart)
                            length = Math.max(spanEnd, length)
                        }
                        // Clamped again so the widened range stays within the text.
                        val max = Math.max(selectionStart, 0)
                        val min = Math.min(length, editable.length)
                        inputConnection.beginBatchEdit()
                        editable.delete(max, min)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun parseRadius(dynamic: Dynamic, allowNegative: Boolean): l_2? {
            when (dynamic.type) {
                ReadableType.Number -> {
                    // A number is taken as a point value. A negative one is rejected unless
                    // allowNegative is set.
                    val asDouble = dynamic.asDouble()
                    if (asDouble < 0.0 && !allowNegative) {
                        return null
                    }
                    return l_2(asDouble.toFloat(), m_2.POINT)
                }
                ReadableType.String -> {
                    val s = dynamic.asString()
                    if (s != null && s.endsWith("%")) {
                        try {
                            // "50%" gives 50f as a percent. Any other string, such as "10px", is
                            // logged and gives null.
                            val parseFloat = s.substring(0, s.length - 1).toFloat()
                            if (parseFloat < 0.0f && !allowNegative) {
                                return null
                            }
                            return l_2(parseFloat, m_2.PERCENT)
                        } catch (e: NumberFormatException) {
                            Logger2.warn("ReactNative", "Invalid percentage format: $s")
                            return null
                        }
                    }
                    Logger2.warn("ReactNative", "Invalid string value: $s")
                    return null
                }
                else -> {
                    Logger2.warn("ReactNative", "Unsupported type for radius property: " + dynamic.type)
                    return null
                }
            }
        }

        @JvmStatic
        fun applyTypeface(
            paint: TextPaint,
            fontStyle: Int,
            fontWeight: Int,
            fontFeatureSettings: String?,
            fontFamily: String?,
            assetManager: AssetManager
        ) {
            val unset = TypefaceStyle.UNSET
            val typeface = RangeUtil.applyStyles(paint.typeface, fontStyle, fontWeight, fontFamily, assetManager)
            paint.fontFeatureSettings = fontFeatureSettings
            paint.typeface = typeface
            // Subpixel text is always turned on. Linear text is only ever turned on here, never
            // turned off, so the flag being off keeps the paint's current setting.
            paint.isSubpixelText = true
            if ((FeatureFlagsHolder.accessor as FeatureFlagsProvider).enableAndroidLinearText()) {
                paint.isLinearText = true
            }
        }

        /** Empties the queue into a list; null when nothing was taken. */
        @JvmStatic
        fun <T> drainQueue(queue: ConcurrentLinkedQueue<T>): List<T>? {
            if (!queue.isEmpty()) {
                val drained = buildList<T> {
                    // Another consumer may take the last item between isEmpty and poll, so a null
                    // poll is skipped rather than added.
                    do {
                        val o = queue.poll()
                        if (o != null) {
                            add(o)
                        }
                    } while (!queue.isEmpty())
                }
                // If other consumers emptied the queue first, null is returned rather than an
                // empty list.
                if (!drained.isEmpty()) {
                    return drained
                }
            }
            return null
        }

        @JvmStatic
        fun truncateUri(uri: Uri): String {
            var s = uri.toString()
            // Keeps the first 30 chars plus "...", so the result is at most 33 chars. A 40-char
            // URI loses its last 10.
            if (s.length > 30) {
                s = s.substring(0, 30) + "..."
            }
            return s
        }

        @JvmStatic
        fun logMountItem(item: MountItem, prefix: String) {
            // Trailing empty pieces are dropped, so a trailing newline does not log an empty line.
            val lines = item.toString().split("\n").dropLastWhile { it.isEmpty() }
            for (line in lines) {
                Logger2.debug("MountItemDispatcher", "$prefix: $line")
            }
        }

        @JvmStatic
        fun applyCase(text: String, mode: CaseMode?): String {
            // UPPERCASE and LOWERCASE use the default locale. A null or other mode returns the
            // text unchanged.
            return when (mode) {
                CaseMode.UPPERCASE -> text.uppercase(Locale.getDefault())
                CaseMode.LOWERCASE -> text.lowercase(Locale.getDefault())
                CaseMode.CAPITALIZE -> {
                    val wordInstance = BreakIterator.getWordInstance()
                    wordInstance.setText(text)
                    val builder = StringBuilder(text.length)
                    var first = wordInstance.first()
                    var next = wordInstance.next()
                    while (next != BreakIterator.DONE) {
                        // Each BreakIterator segment has only its first char upper-cased. "hello
                        // wORLD" becomes "Hello WORLD", and spaces pass through.
                        var word = text.substring(first, next)
                        if (word.length > 0) {
                            word = Character.toUpperCase(word[0]) + word.substring(1)
                        }
                        builder.append(word)
                        first = next
                        next = wordInstance.next()
                    }
                    builder.toString()
                }
                else -> text
            }
        }
    }

    fun readEntry(name: String?, key: String?): CacheEntry? {
        val entryPath = CacheFiles.entryPath(name, key)
        var file: File? = null
        // The entry file must exist. If it does not, null is returned before any metadata is read
        // or removed.
        if (entryPath != null) {
            val candidate = File(entryPath)
            if (candidate.exists()) {
                file = candidate
            }
        }
        if (file == null) {
            return null
        }
        val metadata: HashMap<String, String>?
        if (CacheFiles.isValidKey(name, key)) {
            val metadataPath = CacheFiles.metadataPath(name, key)
            if (metadataPath == null) {
                CacheLogger.debug("Services", "CacheFileManager",
                    "Metadata location forcache name: [%s], cache key [%s] is null.", name, key)
                metadata = null
            } else {
                val content = FileUtils.readText(File(metadataPath))
                if (content == null) {
                    CacheLogger.debug("Services", "CacheFileManager",
                        "Metadata stored forcache name: [%s], cache key [%s] is null.", name, key)
                    metadata = null
                } else {
                    metadata = try {
                        val map = HashMap<String, String>()
                        val jsonObject = JSONObject(JSONTokener(content))
                        val keys = jsonObject.keys()
                        while (keys.hasNext()) {
                            val metadataKey = keys.next()
                            // optString turns every value into a string, so the map is String to
                            // String whatever the stored JSON types are.
                            map[metadataKey] = jsonObject.optString(metadataKey)
                        }
                        map
                    } catch (e: JSONException) {
                        CacheLogger.debug("Services", "CacheFileManager",
                            "Cannot create cache metadata forcache name: [%s], cache key: [%s] due to %s", name, key,
                            e.message)
                        null
                    }
                }
            }
        } else {
            metadata = null
        }
        // A missing, unreadable or non-JSON metadata file makes the entry unusable. The entry is
        // removed and null is returned.
        if (metadata == null) {
            CacheLogger.debug("Services", "FileCacheService", "Could not find metadata for key: [%s] in cache: [%s].")
            removeEntry(name, key)
            return null
        }
        // expiryInMillis is read as epoch milliseconds. With no such key, the entry has no expiry
        // date.
        val expiryValue = metadata["expiryInMillis"]
        val expiry: CacheExpiry = try {
            if (expiryValue == null) {
                CacheExpiry(null, 15)
            } else {
                CacheExpiry(Date(expiryValue.toLong()), 15)
            }
        } catch (e: NumberFormatException) {
            CacheLogger.debug("Services", "FileCacheService", "Failed to parse expiry from stored metadata. Marking as expired")
            // An unparseable expiry becomes epoch 0, so the check below treats the entry as
            // expired and removes it.
            CacheExpiry(Date(0L), 15)
        }
        val expiryDate = expiry.expiry as Date?
        if (expiryDate != null && System.currentTimeMillis() >= expiryDate.time) {
            CacheLogger.debug("Services", "FileCacheService", "Cache entry for key: [%s] in cache: [%s] has expired.")
            removeEntry(name, key)
            return null
        }
        return CacheEntry(10, file, metadata)
    }

    override fun recover(error: UnsatisfiedLinkError, sources: Array<z_2>): Boolean {
        // Only y_2 errors are handled. Any other UnsatisfiedLinkError returns false at once.
        if (error !is y_2) {
            return false
        }
        Log.e("SoLoader", "Checking /data/data missing libraries.")
        var recovered = false
        for (source in sources) {
            // Only g0_2 sources that are not b_2 are checked.
            if (source is g0_2 && source !is b_2) {
                try {
                    for (dso in source.f()) {
                        var file: File? = File(source.a, dso.a)
                        if (!file!!.exists()) {
                            file = null
                        }
                        // The first missing dso file marks this source with d(2) and stops
                        // scanning it. Other sources are still checked.
                        if (file == null) {
                            Log.e("SoLoader", "Missing " + dso.a + " from " + source.b() + ", will force prepare.")
                            source.d(2)
                            recovered = true
                            break
                        }
                    }
                } catch (e2: Exception) {
                    // An exception in any source aborts recovery and returns false, even if
                    // earlier sources were already marked.
                    Log.e("SoLoader", "Encountered an exception while recovering from /data/data failure ", e2)
                    return false
                }
            }
        }
        // True when at least one source was marked.
        if (recovered) {
            Log.e("SoLoader", "Successfully recovered from /data/data disk failure.")
            return true
        }
        Log.e("SoLoader", "No libraries missing from unpacking so paths while recovering /data/data failure")
        return false
    }

    fun removeEntry(name: String?, key: String?) {
        if (CacheFiles.isValidKey(name, key)) {
            val entryPath = CacheFiles.entryPath(name, key)
            var file: File? = null
            if (entryPath != null) {
                val candidate = File(entryPath)
                if (candidate.exists()) {
                    file = candidate
                }
            }
            // With no entry file, its metadata file is left in place.
            if (file == null) {
                CacheLogger.debug("Services", "CacheFileManager", "Cannot delete cache file. No file to delete.")
                return
            }
            // Metadata is deleted only after the entry file was deleted.
            if (!FileUtils.delete(file)) {
                CacheLogger.debug("Services", "CacheFileManager", "Failed to delete cache file for cache name [%s], key: [%s]",
                    name, key)
                return
            }
            val metadataPath = CacheFiles.metadataPath(name, key)
            if (metadataPath != null) {
                CacheLogger.debug("Services", "CacheFileManager",
                    "Failed to delete cache metadata file for cache name [%s], key: [%s]", name, key)
                FileUtils.delete(File(metadataPath))
            }
        }
    }

    fun writeEntry(name: String?, key: String?, entry: CacheEntry): Boolean {
        val nameMissing = StringChecker.isNullOrEmpty(name)
        var saved = false
        var bucket: File? = null
        // A null or empty name never creates a bucket, so the write fails.
        if (!nameMissing) {
            val cacheDir = (ActivityLifecycleRegistry.instance.deviceInfoService as CacheDirectoryProvider).cacheDirectory()
            if (cacheDir != null && cacheDir.isDirectory && cacheDir.canWrite()) {
                // The bucket is cacheDir/aepsdkcache/<name>. It is created when missing and must
                // be a writable directory.
                val bucketDir = File(cacheDir,
                    HelperUtil.appendAll(StringBuilder("aepsdkcache"), File.separator, name))
                if (!bucketDir.exists() && !bucketDir.mkdirs()) {
                    CacheLogger.debug("Services", "CacheFileManager", "Cannot create cache bucket.")
                } else {
                    bucket = bucketDir
                }
            } else {
                CacheLogger.debug("Services", "CacheFileManager", "App cache directory is not writable.")
            }
        }
        if (bucket == null) {
            CacheLogger.debug("Services", "FileCacheService",
                "Could not set value for key: [%s] in cache: [%s].Cache creation failed.")
            return false
        }
        if (!CacheFiles.isValidKey(name, key)) {
            return false
        }
        val entryPath = CacheFiles.entryPath(name, key)
        if (entryPath == null) {
            CacheLogger.debug("Services", "CacheFileManager", "Entry location for cache name: [%s], cache key [%s] is null.", name,
                key)
            return false
        }
        val entryFile = File(entryPath)
        // The entry file is written before its metadata.
        if (!FileUtils.writeStream(entry.content as ByteArrayInputStream?, entryFile)) {
            CacheLogger.debug("Services", "CacheFileManager", "Failed to save cache file for cache name: [%s], cache key [%s].",
                name, key)
            return false
        }
        val metadataPath = CacheFiles.metadataPath(name, key)
        val metadataSaved: Boolean
        if (!StringChecker.isNullOrEmpty(metadataPath)) {
            val map = HashMap<Any?, Any?>()
            // pathToFile is put first, so a pathToFile key in entry.metadata replaces it through
            // putAll.
            map["pathToFile"] = entryPath
            @Suppress("UNCHECKED_CAST")
            val extra = entry.metadata as HashMap<Any?, Any?>?
            if (extra != null) {
                map.putAll(extra)
            }
            metadataSaved = try {
                val jsonObject = JSONObject(map as Map<*, *>)
                FileUtils.writeStream(ByteArrayInputStream(jsonObject.toString().toByteArray(StandardCharsets.UTF_8)),
                    File(metadataPath!!))
            } catch (e: Exception) {
                CacheLogger.debug("Services", "CacheFileManager", "Cannot create cache metadata %s", e)
                false
            }
        } else {
            metadataSaved = false
        }
        // If metadata cannot be written, the entry file is deleted. An entry is never kept without
        // metadata, which readEntry would reject anyway.
        if (!metadataSaved) {
            CacheLogger.debug("Services", "CacheFileManager", "Failed to save metadata forcache name: [%s], cache key [%s].", name,
                key)
            FileUtils.delete(File(entryPath))
        } else {
            saved = true
        }
        // True only when both the entry and its metadata were written.
        return saved
    }

    override fun get(): Any {
        return StandardIntegrityToken("StandardIntegrity")
    }

    override fun release(value: Any?) {
        (value as Bitmap).recycle()
    }

    override fun getProvisionRequest(): DrmSessionHandle {
        // The DRM session calls throw instead of returning values. Only closeSession and release
        // are no-ops.
        throw IllegalStateException()
    }

    override fun adjust(value: Long): Long {
        // Identity: the value is returned unchanged.
        return value
    }

    override fun construct(): Any {
        // Each call returns a new, empty TreeMap.
        return TreeMap<Any?, Any?>()
    }

    override fun onEvent(event: ComponentEvent) {
    }

    override fun chunkStartTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun loadLibrary(name: String): Boolean {
        // System.loadLibrary throws when loading fails, so true is returned only on success.
        System.loadLibrary(name)
        return true
    }

    override fun createCryptoConfig(sessionId: ByteArray): DrmProvisionRequest {
        throw IllegalStateException()
    }

    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        // Opening a session always fails with MediaDrmException.
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun chunkEndTimeUs(): Long {
        throw NoSuchElementException()
    }

    override fun restoreKeys(sessionId: ByteArray, keySetId: ByteArray) {
        throw IllegalStateException()
    }

    override fun closeSession(sessionId: ByteArray) {
    }

    /**
     * next() never advances, so the chunk time accessors throw NoSuchElementException.
     */
    override fun next(): Boolean {
        return false
    }

    override fun build(locator: ServiceLocator): ResultSource {
        return StreamResultParser(locator.locate(ServiceKey::class.java, InputStream::class.java), 1)
    }

    override fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        throw IllegalStateException()
    }

    override fun provideProvisionResponse(response: ByteArray) {
        throw IllegalStateException()
    }

    override fun getKeyRequest(
        scope: ByteArray,
        schemeDatas: List<*>?,
        keyType: Int,
        optionalParameters: HashMap<*, *>?
    ): DrmKeyRequest {
        throw IllegalStateException()
    }

    override fun release() {
    }

    override fun getCryptoType(): Int {
        return 1
    }

    override fun create(configuration: DataSourceConfig): DataSource {
        // Each config field is cast to the type the factory takes. A field of another type throws
        // ClassCastException.
        return DataSourceFactory(configuration.context as Context?, configuration.name as String?,
            configuration.callback as ReactHostState?, configuration.useNoBackupDirectory)
    }

    override fun requiresSecureDecoder(mimeType: String, sessionId: ByteArray): Boolean {
        throw IllegalStateException()
    }

    override fun zza(o: Any?): Any? {
        val zzr1 = o as zzr
        val options: zzv = ReadOptions.options
        val list = ViewFinder.cornerPoints(zzr1.zzb)
        // zzd becomes "" and zzf becomes "und" when zzy.zzb reports them.
        val s = if (zzy.zzb(zzr1.zzd)) "" else zzr1.zzd
        val rect = ViewFinder.boundingBox(list)
        val s1 = if (zzy.zzb(zzr1.zzf)) "und" else zzr1.zzf
        val zze = zzr1.zzb.zze
        zzbk.zzh()
        return TextResult(s, rect, list, s1)
    }

    override fun queryKeyStatus(sessionId: ByteArray): Map<Any?, Any?> {
        throw IllegalStateException()
    }
}
