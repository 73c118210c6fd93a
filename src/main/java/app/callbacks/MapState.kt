package app.callbacks

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.HiddenActivity
import androidx.lifecycle.lifecycleScope
import com.adobe.marketing.mobile.AdobeCallback
import com.bumptech.glide.d_2
import com.facebook.animated.gif.GifImage
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.devsupport.inspector.TracingState
import com.facebook.react.devsupport.inspector.TracingStateListener
import com.facebook.react.devsupport.perfmonitor.PerfMonitorUpdateListener
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.pelvotec.App
import com.pelvotec.ui.main.MainFragment
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.encoders.EncodingException
import app.promo.MobileStoreSuspendTask
import app.tasks.ClickHandler3
import app.circle.ResultCallback
import app.adapters.FrameState
import app.evvinia.InsetsReportingView
import app.webview.BaseChromeClient
import app.dispatch.DataSourceSupplier
import androidx.media3.common.util.Util as MediaUtil
import app.dispatch.ParsableBytes
import memory.ByteBufferHandle
import viewhelpers.DecorViewHelper
import viewcompat.ActivityResultCallbackHolder
import viewcompat.InsetsSnapshot
import viewtasks.DeferredViewTask
import imagescan.DecoderFactory
import imagedata.DecodedImage
import imagedata.EncodedImageData
import imagedata.ImageQuality
import decoding.DecodeOptions
import refs.RefHandle
import animated.AnimatedImageBuilder
import extractor.AudioTrackState
import extractor.FrameConsumer
import extractor.FrameSink
import mediacommon.AudioSettings
import mediacommon.FilterState
import mediacommon.MediaInfo
import mediacommon.PlayerListener
import mediacommon.TrackList
import mediacommon.VideoDimensions
import subtitles.CueList
import mediacodec.FilterEntry
import mediacodec.FilterCallback
import mediacodec.FilterUtils
import uploads.TransportResponse
import requests.MemberInfoBinding
import backend.TransportConfig
import payloads.EventPayload
import payloads.PayloadReader
import qa.PrefsUtil
import permissions.RuntimeListener
import filecache.FileCacheListener
import stats.StatsCollector
import events.EventSink
import eventsources.EventOrigin
import settings.SettingsObserver
import dataqueue.CacheLogger
import dataqueue.QueuedEvent
import coroutines.CoroutineLauncher
import credentialhandlers.CredentialResultHandler
import credentialhandlers.HiddenActivityResultHandler
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Shared callback implementation; [kind] selects the behaviour where one interface serves several callers.
 */
class MapState(val target: Any, val kind: Int) : DataSourceSupplier, FrameSink, OnSuccessListener<Any?>, FileCacheListener, ActivityResultCallbackHolder, RuntimeListener, StatsCollector, EventSink, AdobeCallback<Any?>, FilterCallback, SettingsObserver, DecoderFactory, TracingStateListener {

    override fun onApplyWindowInsets(view: View, windowInsets: InsetsSnapshot): InsetsSnapshot {
        val rv = target as InsetsReportingView
        // 135 is the inset type mask reported to the view state
        val th = windowInsets.impl.getInsets(135)
        val stateWrapper = rv.stateWrapper
        if (stateWrapper != null) {
            val update = WritableNativeMap()
            // Inset edges are converted from pixels to dp before being written to the view state.
            update.putDouble("left", PrefsUtil.pxToDp(th.left))
            update.putDouble("top", PrefsUtil.pxToDp(th.top))
            update.putDouble("bottom", PrefsUtil.pxToDp(th.bottom))
            update.putDouble("right", PrefsUtil.pxToDp(th.right))
            stateWrapper.updateState(update)
        } else {
            val reactContext = rv.reactContext
            // Without a state wrapper, the insets are handed to a task on the native modules queue
            // thread instead.
            reactContext.runOnNativeModulesQueueThread(DeferredViewTask(rv, th, reactContext, 1))
        }
        // Returning CONSUMED stops the insets from being dispatched further down the hierarchy.
        return InsetsSnapshot.CONSUMED
    }

    override fun addEntry(sqLiteDatabase: SQLiteDatabase?): Boolean {
        val queuedEvent = target as QueuedEvent
        // A missing database returns false without logging. Insert errors are logged and also
        // return false.
        if (sqLiteDatabase == null) return false

        return try {
            val sql = "INSERT INTO TB_AEP_DATA_ENTITY (uniqueIdentifier, timestamp, data) VALUES (?, ?, ?)"
            sqLiteDatabase.compileStatement(sql).use { sqLiteStatement ->
                sqLiteStatement.bindString(1, queuedEvent.uniqueIdentifier)
                sqLiteStatement.bindLong(2, queuedEvent.timestamp.time)
                // bindString rejects null, so missing data is stored as an empty string.
                sqLiteStatement.bindString(3, queuedEvent.data ?: "")
                // executeInsert returns the new row id, or -1 on failure, so any value of 0 or
                // more counts as inserted.
                sqLiteStatement.executeInsert() >= 0
            }
        } catch (e: Exception) {
            CacheLogger.log(
                "Services",
                "SQLiteDataQueue",
                "add - Returning false: ${e.localizedMessage}"
            )
            false
        }
    }

    override fun handleEvent(event: EventOrigin) {
        when (kind) {
            // Kind 17 reloads the contract. Every other kind treats the target as
            // MobileStoreFragment.
            17 -> {
                val mainFragment = target as MainFragment
                val contractViewModel = mainFragment.contractViewModel
                contractViewModel?.load(false)
            }
            else -> {
                val mobileStoreFragment = target as MobileStoreFragment
                // The task runs in the fragment's lifecycleScope, so it is cancelled when that
                // lifecycle is destroyed.
                CoroutineLauncher.launch(
                    mobileStoreFragment.lifecycleScope,
                    null,
                    MobileStoreSuspendTask(mobileStoreFragment, null, 1),
                    3
                )
            }
        }
    }

    override fun call(obj: Any?) {
        val str = target as (String) -> Unit
        val uriBuilder: Uri.Builder = Uri.parse(obj as String?).buildUpon()
        val companion = App
        val extensionState = companion.getBridgeDelegates().currentSession()
        // Parameters are appended in the order pd, appSID, appChannel_s. Query parameters already
        // in the URL are kept.
        uriBuilder.appendQueryParameter("pd", extensionState?.pd())
        val extensionState2 = companion.getBridgeDelegates().currentSession()
        uriBuilder.appendQueryParameter("appSID", extensionState2?.sessionId())
        uriBuilder.appendQueryParameter("appChannel_s", "APP_android")
        val uri = uriBuilder.toString()
        str.invoke(uri)
    }

    override fun clampFrame(j: Long): Long {
        val audioTrackState = target as AudioTrackState
        // Converts a position in microseconds to a sample index, e.g. j = 500000 at a sampleRate
        // of 44100 gives 22050. The result is clamped to 0..totalSamples-1, so positions past the
        // end map to the last sample.
        return MediaUtil.constrainValue((j * audioTrackState.sampleRate) / 1000000, 0L, audioTrackState.totalSamples - 1)
    }

    override fun matchCandidate(obj: Any?): Int {
        val callerState = target as FilterState
        val filterEntry = obj as FilterEntry
        // A candidate matches on either the primary or the alternative MIME type. It scores 1 only
        // if it is also supported and compatible, and 0 otherwise.
        return if (filterEntry.mimeType == callerState.sampleMimeType || filterEntry.mimeType == FilterUtils.alternativeMimeType(callerState)) {
            if (filterEntry.isSupported(callerState, false) && filterEntry.isCompatible(callerState)) 1 else 0
        } else {
            0
        }
    }

    override fun scheduleFrame(j: Long, ba: ParsableBytes) {
        val frameState = target as FrameState
        when (kind) {
            // Kind 11 uses consume; every other kind uses consumeRaw.
            11 -> FrameConsumer.consume(j, ba, frameState.outputs)
            else -> FrameConsumer.consumeRaw(j, ba, frameState.outputs)
        }
    }

    @Throws(IOException::class)
    fun upload(memberInfoBinding: MemberInfoBinding): TransportResponse {
        val transportConfig = target as TransportConfig
        val url = memberInfoBinding.url as URL?
        var tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val httpURLConnection = url?.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // config.
        httpURLConnection.setConnectTimeout(30000)
        httpURLConnection.setReadTimeout(transportConfig.readTimeout)
        httpURLConnection.setDoOutput(true)
        // Redirects are not followed automatically. 301, 302 and 307 are handed back with the
        // Location URL so the caller decides where to send next.
        httpURLConnection.setInstanceFollowRedirects(false)
        httpURLConnection.setRequestMethod("POST")
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is sent only when a key is present.
        val str = memberInfoBinding.apiKey as String?
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        // ConnectException and UnknownHostException are subclasses of IOException, so their catch
        // clauses must stay ahead of the IOException clause or they would be reported as 400
        // instead of 500.
        try {
            // Leaving the use blocks closes the gzip stream, which writes the gzip trailer before
            // the response code is read.
            httpURLConnection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    transportConfig.dataEncoder.encode(memberInfoBinding.payload as EventPayload, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                }
            }
        } catch (e: ConnectException) {
            // Failures here are returned as a TransportResponse rather than thrown. Connection
            // failures become 500 and encoding or other write failures become 400.
            d_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return TransportResponse(500, null, 0L)
        } catch (e2: UnknownHostException) {
            d_2.h("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
            return TransportResponse(500, null, 0L)
        } catch (e3: EncodingException) {
            d_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
            return TransportResponse(400, null, 0L)
        } catch (e4: IOException) {
            d_2.h("CctTransportBackend", "Couldn't encode request, returning with 400", e4)
            return TransportResponse(400, null, 0L)
        }
        val responseCode = httpURLConnection.getResponseCode()
        tag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Status Code: %d", responseCode as Int))
        }
        d_2.g("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        d_2.g("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return TransportResponse(responseCode, URL(httpURLConnection.getHeaderField("Location")), 0L)
        }
        // Any other non-200 code returns without reading a body, and the delay is 0.
        if (responseCode != 200) {
            return TransportResponse(responseCode, null, 0L)
        }
        val inputStream = httpURLConnection.getInputStream()
        return inputStream.use { inputStream2 ->
            val headerField = httpURLConnection.getHeaderField("Content-Encoding")
            // The body is unzipped only when the server declares gzip; otherwise it is read as is.
            // Only delayMillis is taken from the parsed payload.
            val gZIPInputStream = if ("gzip" == headerField) GZIPInputStream(inputStream2) else inputStream2
            gZIPInputStream.use { inputStream3 ->
                TransportResponse(responseCode, null, PayloadReader.read(BufferedReader(InputStreamReader(inputStream3))).delayMillis)
            }
        }
    }

    override fun invoke(obj: Any?): Unit {
        // kind picks both the target type and the listener method. Any kind above 4 is treated as
        // video dimensions.
        when (kind) {
            0 -> {
                val audioSettings = target as AudioSettings
                (obj as PlayerListener).onAudioSettingsChanged(audioSettings)
            }
            1 -> {
                val trackList = target as TrackList
                (obj as PlayerListener).onTrackListChanged(trackList)
            }
            2 -> {
                val cueList = target as CueList
                (obj as PlayerListener).onCueListChanged(cueList)
            }
            3 -> {
                val playerStateHolder = target as PlayerStateHolder
                (obj as PlayerListener).onPlayerInfoChanged(playerStateHolder.player.currentInfo)
            }
            4 -> {
                val mediaInfo = target as MediaInfo
                (obj as PlayerListener).onMediaInfoChanged(mediaInfo)
            }
            else -> {
                val videoDimensions = target as VideoDimensions
                (obj as PlayerListener).onVideoDimensionsChanged(videoDimensions)
            }
        }
    }

    override fun create(encodedImage: EncodedImageData, i: Int, qualityInfo: ImageQuality, options: DecodeOptions): DecodedImage {
        val animatedFactoryV2Impl = target as AnimatedFactoryV2Impl
        // The builder is created on first use and reused afterwards.
        if (animatedFactoryV2Impl.e == null) {
            val decorViewHelper = DecorViewHelper(animatedFactoryV2Impl, 17)
            val animatedFactoryV2Impl2 = animatedFactoryV2Impl.a
            animatedFactoryV2Impl.e = AnimatedImageBuilder(decorViewHelper, animatedFactoryV2Impl2, animatedFactoryV2Impl.k)
        }
        val config = options.bitmapConfig
        // This check runs before any buffer reference is taken, so nothing needs closing when it
        // fails.
        if (AnimatedImageBuilder.webpDecoder == null) {
            throw UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module")
        }
        // The reference copy keeps the encoded buffer alive during decoding and is closed in
        // finally, even if decoding throws.
        val weakHandler = RefHandle.copyOf(encodedImage.bufferRef)
        return try {
            val memoryChunk = weakHandler.get() as ByteBufferHandle
            // A heap ByteBuffer is decoded directly; otherwise the chunk's native address and size
            // are used.
            val gifImage = if (memoryChunk.getByteBuffer() != null) {
                GifImage.createFromByteBuffer(memoryChunk.getByteBuffer(), options)
            } else {
                GifImage.createFromNativeMemory(memoryChunk.getNativeAddress(), memoryChunk.size(), options)
            }
            AnimatedImageBuilder.build(encodedImage.source, options, gifImage)
        } finally {
            weakHandler.close()
        }
    }

    override fun onRequestPermissionsResult(i: Int, strArr: Array<String>, iArr: IntArray): Boolean {
        val baseChromeClient = target as BaseChromeClient
        val list = baseChromeClient.pendingPermissions
        // This flag is cleared first so the follow-up request for still-pending permissions below
        // can start.
        baseChromeClient.isRequestingPermissions = false
        val length = strArr.size
        var z = false
        for (i2 in 0 until length) {
            val str = strArr[i2]
            // A result of 0 is PERMISSION_GRANTED. strArr and iArr are read pairwise by index.
            val z2 = iArr[i2] == 0
            if (str == "android.permission.ACCESS_FINE_LOCATION") {
                val geolocationCallback = baseChromeClient.geolocationCallback
                if (geolocationCallback != null) {
                    val str2 = baseChromeClient.geolocationOrigin
                    if (str2 != null) {
                        geolocationCallback.invoke(str2, z2, false)
                        // The geolocation callback is answered at most once and then dropped
                        // together with its origin. If the origin is null, the callback is kept.
                        baseChromeClient.geolocationCallback = null
                        baseChromeClient.geolocationOrigin = null
                    }
                }
            }
            if (str == "android.permission.RECORD_AUDIO") {
                if (z2) {
                    baseChromeClient.grantedResources?.add("android.webkit.resource.AUDIO_CAPTURE")
                }
                // The flag is set whether or not the permission was granted, so the web permission
                // request is still answered when everything is denied. In that case it receives
                // only the granted resources, possibly none.
                z = true
            }
            if (str == "android.permission.CAMERA") {
                if (z2) {
                    baseChromeClient.grantedResources?.add("android.webkit.resource.VIDEO_CAPTURE")
                }
                z = true
            }
            // This branch compares the permission name with a webkit resource string.
            if (str == "android.webkit.resource.PROTECTED_MEDIA_ID") {
                if (z2) {
                    baseChromeClient.grantedResources?.add("android.webkit.resource.PROTECTED_MEDIA_ID")
                }
                z = true
            }
        }
        if (z) {
            val permissionRequest = baseChromeClient.permissionRequest
            if (permissionRequest != null) {
                val hashSet = baseChromeClient.grantedResources
                if (hashSet != null) {
                    permissionRequest.grant(hashSet.toTypedArray())
                    baseChromeClient.permissionRequest = null
                    baseChromeClient.grantedResources = null
                }
            }
        }
        // Returns true once nothing is pending. Otherwise it asks for the next batch and returns
        // false.
        if (list.isEmpty()) {
            return true
        }
        baseChromeClient.requestPermissions(list)
        return false
    }

    override fun onStateChanged(tracingState: TracingState, z: Boolean) {
        ReactHostInspectorTarget.a(target as PerfMonitorUpdateListener, tracingState, z)
    }

    override fun onSuccess(obj: Any?): Unit {
        // Kinds 8, 9 and 28 have their own handlers. Every other kind treats the target as
        // HiddenActivityResultHandler.
        when (kind) {
            8 -> (target as ClickHandler3).invoke(obj)
            9 -> (target as ResultCallback).invoke(obj)
            28 -> CredentialProviderPlayServicesImpl.`$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg`(target as CredentialResultHandler, obj)
            else -> {
                val function2 = target as HiddenActivityResultHandler
                val cls = HiddenActivity.c
                function2.invoke(obj)
            }
        }
    }
}
