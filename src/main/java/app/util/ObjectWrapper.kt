/*
 * Packs several unrelated helpers into one object whose role is chosen by kind at construction;
 * each role reads payload as a different type and gives enabled its own meaning. The roles are a
 * map builder, a sparse index builder, a Looper thread check, a Handler-backed recycler, a text
 * writer over a PipelineStep, a cache directory walker, a text-direction check, a bottom-sheet
 * insets listener, a DRM session factory and an ML Kit options holder. Each method casts payload
 * without checking kind, so it must only be called on an instance built for its role. Several
 * roles are stateful: the index builder and the directory walker flip enabled as calls arrive, so
 * call order matters.
 */
package app.util

import android.media.UnsupportedSchemeException
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup

import androidx.media3.exoplayer.drm.UnsupportedDrmException

import app.adapters.DrmProviderAdapter
import app.banner.BannerBinding
import app.cache.DiskCache
import app.checks.Verify
import app.dispatch.PipelineStep
import app.dispatch.Platform
import app.dispatch.StateChecks
import app.drm.DrmSessionSource
import app.drm.PlatformDrm
import app.drm.StandardDrmSessionSource
import app.escape.EscapeTables
import app.files.DirectoryWalker
import app.flags.IndexFlags
import app.graphics.EdgeInsets
import app.insets.InitialPadding
import app.config.InsetsListener
import app.media.RequestInfo
import app.members.MemberInfoBinding
import app.policy.RetryPolicy
import app.receipts.FilterViewModel
import api.ReceiptViewHolder
import app.storage.FileEntryInfo
import app.text.DirectionAlgorithm
import app.window.WindowInsetsImpl
import app.window.WindowInsetsState

import com.google.android.gms.internal.mlkit_vision_text_common.zzot
import com.google.android.gms.internal.mlkit_vision_text_common.zzou
import com.google.android.gms.internal.mlkit_vision_text_common.zzow
import com.google.android.gms.internal.mlkit_vision_text_common.zzru
import com.google.android.gms.internal.mlkit_vision_text_common.zztr
import com.google.android.gms.internal.mlkit_vision_text_common.zzub
import com.google.android.gms.internal.mlkit_vision_text_common.zzuf
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.File
import java.io.Serializable
import java.util.HashMap
import java.util.UUID

open class ObjectWrapper : zzub, DirectoryWalker, io.realm.internal.a_2, InsetsListener {
    // Selects which role this instance plays; payload and enabled are interpreted accordingly.
    var kind = 0
    var enabled = false
    var payload: Any? = null

    /**
     * Makes a writer over builder; the write methods below cast payload back to PipelineStep.
     */
    constructor(builder: PipelineStep) {
        this.kind = 11
        this.payload = builder
        this.enabled = true
    }

    /**
     * Kind 4 posts to the main looper with FilterViewModel(0) as the Handler callback. Kind 5
     * records the calling thread's looper and whether the thread name starts with
     * "IntentService[". Kind 15 starts an empty index set with enabled false. Any other kind
     * starts an empty map with enabled true, so put2 accepts entries at once.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> payload = Handler(
                Looper.getMainLooper(),
                FilterViewModel(0)
            )
            5 -> {
                payload = Looper.myLooper()
                val name = Thread.currentThread().name
                enabled =
                    name != null && name.startsWith("IntentService[")
            }
            15 -> payload =
                SparseBooleanArray()
            else -> {
                payload =
                    HashMap<Any?, Any?>()
                enabled = true
            }
        }
    }

    /**
     * Sets only kind; payload stays null and enabled false.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(enabled: Boolean, payload: Any?, kind: Int) {
        this.kind = kind
        this.enabled = enabled
        this.payload = payload
    }

    constructor(payload: Any?, enabled: Boolean, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.enabled = enabled
    }

    /**
     * Uses kind 7 for the direction check; enabled becomes the answer isLtr falls back on when no
     * strong character decides.
     */
    constructor(algorithm: DirectionAlgorithm, enabled: Boolean) : this(algorithm, 7) {
        this.enabled = enabled
    }


    /**
     * For kind 9, enabled gives "FALL_THROUGH"; otherwise payload's text is returned, which is
     * "null" when payload is null.
     */
    override fun toString(): String {
        return when (this.kind) {
            9 -> if (this.enabled) "FALL_THROUGH" else this.payload.toString()
            else -> super.toString()
        }
    }

    /**
     * Needs payload to be a BottomSheetBehavior and always returns insets unchanged. Padding
     * starts from the view's current values, and each side is rebuilt from the initial padding
     * only when its behavior flag is set. Left and right take the initial start and end swapped
     * under RTL. For example, in RTL with start 16, end 8 and a left inset of 24, the left padding
     * becomes 8 + 24 = 32. The top padding is always kept.
     */
    override fun applyWindowInsets(
        view: View,
        insets: WindowInsetsState,
        padding: InitialPadding
    ): WindowInsetsState {
        val impl: WindowInsetsImpl = insets.impl
        val systemBars: EdgeInsets = impl.insetsOf(7)
        val gestures: EdgeInsets = impl.insetsOf(32)
        val behavior: BottomSheetBehavior<*> =
            payload as BottomSheetBehavior<*>
        val fitBottom: Boolean = behavior.o
        val top: Int = systemBars.top
        val right: Int = systemBars.right
        val left: Int = systemBars.left
        // The top system inset is recorded on the behavior every time, whatever the flags.
        behavior.w = top
        val isRtl: Boolean = view.getLayoutDirection() ==
                View.LAYOUT_DIRECTION_RTL
        var paddingBottom: Int = view.getPaddingBottom()
        var paddingLeft: Int = view.getPaddingLeft()
        var paddingRight: Int = view.getPaddingRight()
        if (fitBottom) {
            // The bottom inset is stored on the behavior before it is added, so behavior.v and the
            // padding stay in step.
            behavior.v = insets.bottomInset()
            paddingBottom = padding.bottom + behavior.v
        }
        if (behavior.p) {
            paddingLeft = (if (isRtl) padding.end else padding.start) + left
        }
        if (behavior.q) {
            paddingRight = (if (isRtl) padding.start else padding.end) + right
        }
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.getLayoutParams() as ViewGroup.MarginLayoutParams
        var changed = 0
        // Each margin is written only when its flag is set and the value differs, and changed
        // counts the writes.
        if (behavior.s && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = 0 + 1
        }
        if (behavior.t && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed++
        }
        if (behavior.u && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top
            changed++
        }
        // Layout params are set again only if a margin actually changed, which avoids a layout
        // request on every insets pass.
        if (changed > 0) {
            view.setLayoutParams(layoutParams)
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom)
        // When enabled, the bottom of the type-32 insets is also recorded on the behavior.
        if (this.enabled) {
            behavior.m = gestures.bottom
        }
        // behavior.P() runs only when bottom fitting or enabled touched the behavior's stored
        // insets.
        if (fitBottom || this.enabled) {
            behavior.P()
            return insets
        }
        return insets
    }

    /**
     * StateChecks.check receives false once build() has set enabled, so indexes are meant to be
     * added before building.
     */
    fun addIndex(index: Int) {
        StateChecks.check(!enabled)
        (payload as SparseBooleanArray).append(index, true)
    }

    /**
     * Uses a kind 5 instance. A thread with no looper fails first, even when it is also an
     * IntentService thread. When s is null, the message is empty.
     */
    fun assertThreadValid(s: String?) {
        if (payload as Looper? == null) {
            throw IllegalStateException(
                if (s != null) s + " Realm cannot be automatically updated on a thread without a looper." else ""
            )
        }
        if (enabled) {
            throw IllegalStateException(
                if (s != null) s + " Realm cannot be automatically updated on an IntentService thread." else ""
            )
        }
    }

    /**
     * The check runs before enabled is set, so a second build passes false to StateChecks.check.
     * The same SparseBooleanArray is given to IndexFlags.
     */
    fun build(): IndexFlags {
        StateChecks.check(!enabled)
        enabled = true
        return IndexFlags(payload as SparseBooleanArray)
    }

    /**
     * Returns null below API 18. Otherwise payload must be a BannerBinding, and config.tags must
     * be non-null, holding alternating key and value entries that are put on the callback. The
     * first failure of any kind sets enabled, so later attempts and later sessions from this
     * instance request the "L3" security level.
     */
    @Throws(UnsupportedDrmException::class)
    fun createSession(uuid: UUID?, config: RequestInfo, attempt: Int): DrmSessionSource? {
        if (Platform.apiLevel < 18) {
            return null
        }
        try {
            val callback = MemberInfoBinding(
                config.language,
                payload as BannerBinding
            )
            val headers = config.tags!!
            var index = 0
            // The loop walks keys at even indexes, stepping by 2 until index equals last; when
            // last is negative, no properties are put.
            val last = android.support.v4.media.session.b_2.l(
                0,
                headers.size - 2,
                2
            )
            if (last >= 0) {
                while (true) {
                    callback.putProperty(headers[index], headers[index + 1])
                    if (index == last) break
                    index += 2
                }
            }
            // An unsupported scheme maps to reason 1 and any other construction failure to reason
            // 2. Both are rethrown unchanged by the outer UnsupportedDrmException handler.
            val drm: PlatformDrm = try {
                PlatformDrm(uuid)
            } catch (e: UnsupportedSchemeException) {
                throw UnsupportedDrmException(
                    1,
                    e
                )
            } catch (e2: Exception) {
                throw UnsupportedDrmException(
                    2,
                    e2
                )
            }
            if (enabled) {
                drm.mediaDrm.setPropertyString("securityLevel", "L3")
            }
            return StandardDrmSessionSource(
                uuid,
                DrmProviderAdapter(drm, 19), callback,
                HashMap(),
                config.enabled,
                IntArray(0),
                true,
                RetryPolicy(-1, 3)
            )
        } catch (e3: UnsupportedDrmException) {
            enabled = true
            throw e3
        } catch (e4: Exception) {
            return if (attempt >= 3) {
                throw UnsupportedDrmException(1, e4)
            } else {
                enabled = true
                createSession(uuid, config, attempt + 1)
            }
        }
    }

    /**
     * Deletes every file met outside the current directory, and inside it every file that
     * DiskCache cannot describe. Inside the current directory, .tmp files are kept while newer
     * than tempFileMaxAge, and any other described file is kept after Verify.isTrue is called with
     * whether its extension is ".cnt".
     */
    override fun onFile(file: File) {
        if (enabled) {
            val cache = payload as DiskCache
            val info: FileEntryInfo? = DiskCache.fileInfoOf(cache, file)
            if (info != null) {
                val extension = info.extension
                if (extension === ".tmp") {
                    if (file.lastModified() > System.currentTimeMillis() - DiskCache.tempFileMaxAge) {
                        return
                    }
                } else {
                    Verify.isTrue(extension === ".cnt")
                    return
                }
            }
        }
        file.delete()
    }

    fun isFrozen(): Boolean {
        return enabled
    }

    /**
     * Throws unless text is non-null and count lies in 0..length. It scans at most count
     * characters and stops at the first that sets state to 0 or 1. It returns true for
     * right-to-left, and also for the RLE and RLO embedding codes 16 and 17. For example, "abc"
     * stops at 'a' (directionality 0) and returns false. "123" never leaves state 2, so the result
     * is isFrozen().
     */
    fun isLtr(
        charSequence: CharSequence?,
        count: Int
    ): Boolean {
        if (charSequence == null || count < 0 ||
            charSequence.length - count < 0
        ) throw IllegalArgumentException()
        // With no algorithm set, nothing is scanned and the fallback flag is the answer.
        if (payload as DirectionAlgorithm? == null) {
            return isFrozen()
        }
        // 0: strong right-to-left found, 1: strong left-to-right found, 2: undecided
        var state = 2
        var index = 0
        while (index < count && state == 2) {
            when (Character.getDirectionality(
                charSequence[index]
            ).toInt()) {
                0 -> state = 1
                1, 2 -> state = 0
                16, 17 -> state = 0
                14, 15 -> state = 1
                else -> state = 2
            }
            index++
        }
        return if (state == 0) true else if (state != 1) isFrozen() else false
    }

    /**
     * enabled marks "inside the current directory"; it is only set here, so nested directories
     * below it inherit it.
     */
    override fun onEnterDirectory(file: File) {
        if (!enabled && file == (payload as DiskCache).currentDirectory) {
            enabled = true
        }
    }

    fun onStart() {}

    fun onStop() {}

    /**
     * Deletion is checked before enabled is cleared. The current directory is therefore left while
     * enabled is still true, so it is never deleted here, and the root is never deleted either.
     * File.delete fails on directories that are not empty.
     */
    override fun onLeaveDirectory(file: File) {
        val cache = payload as DiskCache
        if (cache.rootDirectory != file && !enabled) {
            file.delete()
        }
        if (enabled && file == cache.currentDirectory) {
            enabled = false
        }
    }

    /**
     * Accepts entries only while enabled is true, which the default constructor sets and reset()
     * clears.
     */
    fun put2(s: String?, serializable: Serializable?) {
        if (!enabled) {
            throw IllegalStateException("Underlying map has already been built")
        }
        @Suppress("UNCHECKED_CAST")
        (payload as HashMap<String?, Serializable?>).put(s, serializable)
    }

    /**
     * On the direct path, enabled is held true during recycle. A re-entrant call on the same
     * thread, allowed by the reentrant monitor, then posts to the Handler instead of recycling
     * again. holder must be non-null on that path. Forced calls, and calls while enabled, post
     * message 1 carrying holder.
     */
    @Synchronized
    fun releaseBuffer(holder: ReceiptViewHolder?, force: Boolean) {
        if (!enabled && !force) {
            enabled = true
            holder!!.recycle()
            enabled = false
        } else {
            (payload as Handler).obtainMessage(1, holder)
                .sendToTarget()
        }
    }

    fun reset() {
        enabled = false
    }

    /**
     * Builds the ML Kit options from payload, choosing the thick type when enabled and the thin
     * type otherwise.
     */
    override fun zza(): zztr {
        val zzow = zzow()
        zzow.zze(if (enabled) zzot.TYPE_THICK else zzot.TYPE_THIN)
        val options: zzou = payload as zzou
        val zzru = zzru()
        zzru.zzb(options)
        zzow.zzg(zzru.zzc())
        return zzuf.zzf(zzow)
    }

    /**
     * Writes the decimal text of b, with no quoting.
     */
    fun writeByte(b: Byte) {
        (payload as PipelineStep).write(b.toString())
    }

    /**
     * chars is read only after reserve returns, so the write goes into the array that reserve
     * leaves in place.
     */
    fun writeChar(c: Char) {
        val builder: PipelineStep = payload as PipelineStep
        builder.reserve(builder.length, 1)
        val i = builder.length
        builder.length = i + 1
        (builder.chars as CharArray)[i] = c
    }

    /**
     * Wraps s in double quotes. The fast path copies all of s right after the opening quote and
     * then scans it in place. If nothing needs escaping, it adds the closing quote at end, and
     * length is updated only then. On the first character with a nonzero marker, the slow path
     * restarts from that character's index in s and overwrites from pos. For example, if the
     * second of three characters needs escaping, the fast scan stops at start + 1 and the slow
     * loop begins at index 1, keeping the already-copied first character.
     */
    fun writeEscapedString(
        s: String
    ) {
        val builder: PipelineStep = payload as PipelineStep
        builder.reserve(builder.length, s.length + 2)
        val charArray: CharArray = builder.chars as CharArray
        val quotePos = builder.length
        val start = quotePos + 1
        charArray[quotePos] = '"'
        val length = s.length
        s.toCharArray(charArray, start, 0, length)
        val end = length + start
        var pos = start
        while (pos < end) {
            val c = charArray[pos]
            // Characters beyond the markers table count as plain and are never escaped.
            if (EscapeTables.markers.size <= c.code || EscapeTables.markers[c.code].toInt() == 0) {
                pos++
            } else {
                // Slow path: rewrite from the first character that needs escaping
                for (index in pos - start until s.length) {
                    // chars is re-read after every reserve call, because the slow path may write
                    // past the room reserved for s + 2.
                    builder.reserve(pos, 2)
                    val charAt = s[index]
                    if (EscapeTables.markers.size <= charAt.code) {
                        val charArray2: CharArray = builder.chars as CharArray
                        charArray2[pos] = charAt
                        pos++
                    } else {
                        // Marker 0 copies the character. Marker 1 writes a replacement string. Any
                        // other marker writes a backslash followed by the marker itself as a
                        // character.
                        val marker = EscapeTables.markers[charAt.code].toInt()
                        if (marker == 0) {
                            val charArray3: CharArray = builder.chars as CharArray
                            charArray3[pos] = charAt
                            pos++
                        } else if (marker == 1) {
                            val replacement = EscapeTables.replacements[charAt.code]!!
                            builder.reserve(pos, replacement.length)
                            val charArray4: CharArray = builder.chars as CharArray
                            replacement.toCharArray(charArray4, pos, 0, replacement.length)
                            builder.length = pos + replacement.length
                            pos = builder.length
                        } else {
                            val charArray5: CharArray = builder.chars as CharArray
                            charArray5[pos] = '\\'
                            charArray5[pos + 1] = marker.toChar()
                            builder.length = pos + 2
                            pos = builder.length
                        }
                    }
                }
                // The closing quote goes at pos, after the rewritten text, and sets the final
                // length.
                builder.reserve(pos, 1)
                val charArray6: CharArray = builder.chars as CharArray
                charArray6[pos] = '"'
                builder.length = pos + 1
                return
            }
        }
        val charArray7: CharArray = builder.chars as CharArray
        charArray7[end] = '"'
        builder.length = end + 1
    }

    fun writeInt(i: Int) {
        (payload as PipelineStep).write(i.toString())
    }

    fun writeLong(l: Long) {
        (payload as PipelineStep).write(l.toString())
    }

    fun writeShort(s: Short) {
        (payload as PipelineStep).write(s.toString())
    }

    /**
     * Writes v raw; unlike writeEscapedString, it adds no quotes and escapes nothing.
     */
    fun writeString(
        v: String
    ) {
        (payload as PipelineStep).write(v)
    }
}
