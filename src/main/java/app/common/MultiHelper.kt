/*
 * Holds several unrelated callback implementations and two static parsers. The main logic turns
 * message characters into codewords, runs a one-time clock sync, builds collections, logs leaks,
 * and parses overflow and configuration values. The methods share no instance state except mode,
 * which only e() reads. Clock state lives in static ClockSync fields.
 */
package app.common

import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import app.bridge.readAll
import encoding.Charsets
import styles.OverflowValue
import com.facebook.react.uimanager.v0
import com.google.android.gms.internal.mlkit_vision_text_common.zzu
import com.google.android.gms.internal.mlkit_vision_text_common.zzvj
import com.google.gson.internal.n_2
import playback.DataState
import labels.LabeledObject
import fileutil.FileUtils
import memory.DownloadListener
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import services.ServiceProvider
import services.CacheLogger
import app.core.misc.AnalyticsLogger
import app.databinding.ErrorResponder
import collections.EmptyMap
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.Locale
import java.util.TreeSet
import steps.BlockingStep
import clicks.ClickListener
import listeners.Listener
import barcode.BarcodeSuccess
import barcode.Encoder
import references.LeakTracker
import references.ResourceReference
import references.SharedResource
import timing.TimeProvider
import reporting.Reporter
import sessions.Monitor
import sessions.Session

class MultiHelper(@JvmField val mode: Int) : BlockingStep, zzu, v0, n_2, Listener, LabeledObject, Encoder, LeakTracker, TimeProvider, Reporter, Monitor, ClickListener {
    override fun onStartSession(session: Session) {
        session.onStart()
    }

    /**
     * Consumes input from context.pos and writes one codeword for a pair, a latch codeword for a
     * mode switch, or one or two codewords for a single char. pos advances by the chars consumed,
     * except on a latch.
     */
    override fun encode(context: BarcodeSuccess) {
        val msg = context.message
        var pos = context.pos
        var n = msg.length
        // Counts the run of chars from pos for which b_2.r holds. Only whether the run reaches two
        // is used.
        var digitCount = 0
        if (pos < n) {
            var c = msg[pos]
            while (android.support.v4.media.session.b_2.r(c) && pos < n) {
                digitCount++
                pos++
                if (pos < n) c = msg[pos]
            }
        }
        if (digitCount >= 2) {
            // Two leading digits are packed into a single codeword.
            val num1 = msg[context.pos].code
            val num2 = msg[context.pos + 1].code
            if (!android.support.v4.media.session.b_2.r(num1.toChar()) || !android.support.v4.media.session.b_2.r(num2.toChar())) {
                throw IllegalArgumentException("not digits: " + num1.toChar() + num2.toChar())
            }
            // Example: '4' and '2' (codes 52 and 50) give 4*10+2 = 42, written as codeword 172.
            // Pairs 00 to 99 map to 130 to 229.
            val c = (num1 - 48) * 10 + (num2 - 48)
            context.writeCodeword((c + 130).toChar())
            context.pos += 2
        } else {
            val c = context.currentChar()
            // Results 1 to 5 each write their own latch codeword and set newEncoding without
            // moving pos. Any other nonzero result throws.
            val newMode: Int = android.support.v4.media.session.b_2.w(msg, context.pos, 0)
            if (newMode != 0) {
                when (newMode) {
                    1 -> {
                        context.writeCodeword('æ')
                        context.newEncoding = 1
                    }
                    2 -> {
                        context.writeCodeword('ï')
                        context.newEncoding = 2
                    }
                    3 -> {
                        context.writeCodeword('î')
                        context.newEncoding = 3
                    }
                    4 -> {
                        context.writeCodeword('ð')
                        context.newEncoding = 4
                    }
                    5 -> {
                        context.writeCodeword('ç')
                        context.newEncoding = 5
                    }
                    else -> throw IllegalStateException("Illegal mode: $newMode")
                }
            } else if (android.support.v4.media.session.b_2.s(c.toChar())) {
                context.writeCodeword('ë')
                context.writeCodeword((c - 128 + 1).toChar())
                context.pos++
            } else {
                context.writeCodeword((c + 1).toChar())
                context.pos++
            }
        }
    }

    /**
     * The outer lock makes concurrent callers wait, so once synced is true later calls return
     * without fetching. If fetchTime throws, synced stays false and the next call retries. The
     * fetch runs outside stateLock, and all three fields are then set together under it.
     */
    override fun updateElapsedTime() {
        synchronized(timesync.ClockSync.lock) {
            val stateLock = timesync.ClockSync.stateLock
            synchronized(stateLock) {
                if(timesync.ClockSync.synced){
                    return
                }
            }
            // Fetch the time once and record it for later lookups.
            val syncTime = timesync.ClockSync.fetchTime()
            synchronized(stateLock) {
                timesync.ClockSync.syncedElapsedRealtime = SystemClock.elapsedRealtime()
                timesync.ClockSync.syncedTime = syncTime
                timesync.ClockSync.synced = true
            }
        }
    }

    override fun create(): Any {
        return ArrayList<Any>()
    }

    /**
     * Logs, in hex, the identity hashes of this helper and of the resource, plus the class name of
     * what resource.get() returns, or null.
     */
    override fun reportLeak(resource: SharedResource, throwable: Throwable) {
        val tag: Any? = resource.get()
        Logger2.warn(ResourceReference::class.java, "Finalized without closing: %x %x (type = %s)", System.identityHashCode(this), System.identityHashCode(resource), if(tag == null) null else tag.javaClass.getName())
    }

    /**
     * mode 7 gives a TreeSet, whose elements must be mutually comparable. Any other mode gives a
     * LinkedHashSet that keeps insertion order.
     */
    override fun e(): Any {
        return if(mode == 7) TreeSet<Any>() else LinkedHashSet<Any>()
    }

    override fun onClose() {

    }

    override fun onEvent(i: Int, o: Any?) {

    }

    override fun onReset() {

    }

    /**
     * Throws if o is not a ParcelFileDescriptor, null included.
     */
    override fun setDataSource(retriever: MediaMetadataRetriever, o: Any?) {
        retriever.setDataSource(((o as ParcelFileDescriptor)).fileDescriptor)
    }

    override fun onStop(session: Session) {

    }

    override fun createClock(): playback.Clock {
        return  playback.FixedClock(-0x7fffffffffffffffL)
    }

    override fun onPause() {

    }

    override fun getDurationUs(o: DataState): Long {
        return  -1L
    }

    override fun onSeek(l: Long) {

    }

    /**
     * Throws ClassCastException unless o is a zzvj. The zzb and zza calls run after the result is
     * built.
     */
    override fun zza(o: Any?): Any? {
        val errorEvent: zzvj = o as zzvj
        val text = recognition.RecognizedText(errorEvent.zzd(), errorEvent.zzc(), errorEvent.zze(), "")
        errorEvent.zzb()
        errorEvent.zza()
        return text
    }

    companion object {
        @JvmField
        var instance: MultiHelper? = null

        @JvmStatic
        fun parseOverflow(value: String): OverflowValue? {
            val lower = value.lowercase(Locale.ROOT)
            return when (lower) {
                "visible" -> OverflowValue.VISIBLE
                "scroll" -> OverflowValue.SCROLL
                "hidden" -> OverflowValue.HIDDEN
                else -> null
            }
        }

        @JvmStatic
        fun parseConfig(config: String, inputStream: InputStream, params:  Map<*, *>?): Map<*, *>? {
            val downloadedString = readAll(inputStream) ?: return null
            if (downloadedString.isEmpty()) {
                CacheLogger.log("Configuration", "ConfigurationDownloader", "Downloaded configuration is empty.")
                return EmptyMap.INSTANCE
            }
            try {
                // JSONObject needs a top-level object, so an array throws JSONException and the
                // method returns null.
                val downloadedJSON = JSONObject(JSONTokener(downloadedString))
                val downloadedConfigurationMap = FileUtils.toMap(downloadedJSON)
                val bis = ByteArrayInputStream(downloadedString.toByteArray(Charsets.DEFAULT))
                val downloadListener = DownloadListener(null, 15)
                val csh = ErrorResponder(bis, downloadListener, params)
                // Only JSONException is caught, so a failed cast of tag or an error while saving
                // propagates to the caller.
                val analyticsManager = ServiceProvider.instance
                (analyticsManager.tag as AnalyticsLogger).saveCacheEntry("config", config, csh)
                return downloadedConfigurationMap
            } catch (e: JSONException) {
                CacheLogger.log("Configuration", "ConfigurationDownloader", "Exception processing downloaded configuration $e")
                return null
            }
        }
    }
}
