/*
 * Adapts one stored delegate to many unrelated callback interfaces: each method casts the untyped
 * delegate to the type it needs, then forwards or translates the call. An instance is therefore
 * usable only through the methods that match what its constructor stored, and a mismatched or null
 * delegate makes the cast throw. Network callbacks settle a future, cookie methods convert between
 * WebCookie lists and a CookieHandler's header maps, and the rest drive UI, work-database, event,
 * media and class-lookup objects.
 */
package adapters

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.k1_2
import androidx.appcompat.widget.r_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import audio.AudioRenderer
import audio.DispatchTask
import collectors.ForwardingCollector
import com.adobe.marketing.mobile.Event
import data.EntrySource
import data.Hasher
import data.KeyedEntry
import events.ExtensionContainer
import events.ListenerContainer
import factory.InstanceFactory
import fonts.FontCallback
import fragments.FragmentProvider
import hosts.HostNames
import inject.FactoryArgs
import javaclass.JavaClassWrapper
import listeners.EventHandler
import listeners.ObjectFactory
import listeners.ResultListener
import listeners.ViewActionHandler
import loader.LoaderConfig
import loader.LoaderTask
import logging.CacheLogger
import lookup.LookupSource
import media.MediaLog
import model.ClassModel
import net.BodyConverter
import net.DataStream
import net.NetCall
import net.NetResponse
import net.ResponseCallback
import net.ResponseFuture
import packages.PackagePart
import parsing.HeaderParsing
import platform.Lists
import platform.LogPlatform
import render.RendererState
import streams.Stream
import streams.StreamCollector
import tasks.TaskCallback
import time.TimeSource
import timing.ElapsedClock
import typography.TextLayoutHelper
import ui.BannerBinding
import values.ValueSource
import web.CookieStore
import web.HttpBody
import web.WebCookie
import web.WebUrl
import work.PreferenceEntry
import java.io.IOException
import java.net.CookieHandler
import java.util.Collections
import java.util.Optional
import java.util.concurrent.ConcurrentLinkedQueue

class ApplyListener : r_2, TaskCallback, CookieStore, Hasher, Stream, ResponseCallback, BodyConverter,
    InstanceFactory, k1_2, FontCallback, EventHandler, ResultListener, ViewActionHandler, ObjectFactory,
    ValueSource {

    /**
     * Shared by every method and cast on each call; the no-argument constructor leaves it null, so
     * it must be assigned before any method runs.
     */
    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(cookieHandler: CookieHandler) {
        this.delegate = cookieHandler
    }

    /**
     * Only the hasher is kept; the source argument is ignored.
     */
    constructor(source: EntrySource?, hasher: Hasher?) {
        this.delegate = hasher
    }

    constructor()

    /**
     * Paired with onFailure, so the future ends with either the response or the error.
     */
    override fun onResponse(call: NetCall, response: NetResponse) {
        (delegate as ResponseFuture).complete(response)
    }

    /**
     * Formats each cookie with format(true) and hands them all to the handler under a single
     * Set-Cookie key for the URL's URI.
     */
    override fun saveCookies(url: WebUrl, cookies: List<WebCookie>) {
        val cookieStrings = ArrayList<String>()
        for (cookie in cookies) {
            cookieStrings.add(cookie.format(true))
        }
        val multimap = mapOf("Set-Cookie" to cookieStrings)
        try {
            (delegate as CookieHandler).put(url.uri(), multimap)
        } catch (e: IOException) {
            // Failures are only logged at priority 5, with the URL resolved to the path /...
            // instead of its real path.
            LogPlatform.log(5, "Saving cookies failed for " + url.resolve("/...")!!, e)
        }
    }

    override fun loadCookies(url: WebUrl): List<WebCookie> {
        // Queried with empty request headers; an IOException is logged and yields an empty list.
        val cookieHeaders: Map<String, List<String>> = try {
            (delegate as CookieHandler).get(url.uri(), emptyMap())
        } catch (e: IOException) {
            LogPlatform.log(5, "Loading cookies failed for " + url.resolve("/...")!!, e)
            return emptyList()
        }
        // Created only at the first Cookie or Cookie2 header value, so a response without one
        // returns the empty list below.
        var cookies: MutableList<WebCookie>? = null
        for ((key, value) in cookieHeaders) {
            if (!"Cookie".equals(key, ignoreCase = true) && !"Cookie2".equals(key, ignoreCase = true)) {
                continue
            }
            if (value.isNotEmpty()) {
                for (header in value) {
                    if (cookies == null) {
                        cookies = ArrayList()
                    }
                    // Splits the header into name=value pairs, each becoming a cookie for the url's host
                    val headerCookies = ArrayList<WebCookie>()
                    val limit = header.length
                    var pos = 0
                    while (pos < limit) {
                        // Each pair ends at the next ';' or ',' or at the end, so 'a=1; b="2"'
                        // gives cookie a with 1 and, once the quotes are stripped, b with 2.
                        val pairEnd = HeaderParsing.indexOfDelimiter(header, pos, ";,", limit)
                        val equalsSign = HeaderParsing.indexOfChar('=', pos, pairEnd, header)
                        val name = HeaderParsing.trimmedSubstring(pos, equalsSign, header)
                        // Names beginning with $ produce no cookie.
                        if (!name.startsWith("$")) {
                            // When equalsSign is not before pairEnd, the value is empty.
                            var cookieValue = if (equalsSign < pairEnd) {
                                HeaderParsing.trimmedSubstring(equalsSign + 1, pairEnd, header)
                            } else {
                                ""
                            }
                            if (cookieValue.startsWith("\"") && cookieValue.endsWith("\"")) {
                                cookieValue = cookieValue.substring(1, cookieValue.length - 1)
                            }
                            require(name.trim() == name) { "name is not trimmed" }
                            require(cookieValue.trim() == cookieValue) { "value is not trimmed" }
                            // Every parsed cookie gets the URL's canonical host, path /, the fixed
                            // expiry constant and all four flags false; a host that cannot be
                            // canonicalized throws.
                            val domain = url.host
                            val canonicalDomain = HostNames.canonicalize(domain)
                                ?: throw IllegalArgumentException("unexpected domain: $domain")
                            headerCookies.add(
                                WebCookie(name, cookieValue, 253402300799999L, canonicalDomain, "/", false, false, false, false)
                            )
                        }
                        pos = pairEnd + 1
                    }
                    cookies.addAll(headerCookies)
                }
            }
        }
        if (cookies != null) {
            return Collections.unmodifiableList(cookies)
        }
        return emptyList()
    }

    /**
     * Moves the binding's pager one past the clicked pager's current item with animation, only
     * when target.r is true; it returns true either way.
     */
    override fun performAction(view: View): Boolean {
        val pager = view as ViewPager2
        val binding = delegate as BannerBinding
        val item = pager.currentItem + 1
        val target = binding.pager as ViewPager2
        if (target.r) {
            target.c(item, true)
        }
        return true
    }

    /**
     * A null conversion result becomes an empty Optional rather than null.
     */
    override fun convert(value: Any?): Any? {
        val body = value as HttpBody?
        return Optional.ofNullable((delegate as BodyConverter).convert(body))
    }

    /**
     * Builds a new LoaderTask on each call from the config and time source in the factory
     * arguments.
     */
    override fun create(): Any {
        val args = delegate as FactoryArgs
        return LoaderTask(args.config as LoaderConfig, args.timeSource as TimeSource)
    }

    override fun onTypefaceRetrieved(typeface: Typeface) {
        val helper = delegate as TextLayoutHelper
        if (helper.applyTypeface(typeface)) {
            helper.recalculate(false)
        }
    }

    /**
     * Returns the stored counter, with a missing entry read as 0, and saves the next value, with
     * Int.MAX_VALUE wrapping to 0. A value outside 0..maxId returns 0 and resets the counter to 1:
     * with 5 stored and maxId 3, this call returns 0 and the next returns 1.
     */
    fun nextJobSchedulerId(maxId: Int): Int {
        var id = 0
        // Locks on the class object, so calls from all instances share one counter sequence.
        synchronized(ApplyListener::class.java) {
            val database = delegate as WorkDatabase
            database.c()
            val current = try {
                val stored = database.j().o("next_job_scheduler_id")
                val value = stored?.toInt() ?: 0
                val next = if (value == Int.MAX_VALUE) 0 else value + 1
                database.j().q(PreferenceEntry("next_job_scheduler_id", next))
                database.h()
                value
            } finally {
                // In finally, so f follows c even when the read or write throws.
                database.f()
            }
            // An id outside the allowed range restarts the sequence
            if (current >= 0 && current <= maxId) {
                id = current
            } else {
                (delegate as WorkDatabase).j().q(PreferenceEntry("next_job_scheduler_id", 1))
            }
        }
        return id
    }

    /**
     * Entries hash by their unwrapped key, so equal keys give equal hashes.
     */
    override fun hash(value: Any?): Int {
        val entry = value as KeyedEntry
        return (delegate as Hasher).hash(entry.key.unwrap())
    }

    /**
     * Dispatches only when an extension exists and its g accepts the event; otherwise it returns
     * false and leaves lastProcessedEvent unchanged.
     */
    override fun handleEvent(value: Any?): Boolean {
        val event = value as Event
        val container = delegate as ExtensionContainer
        val extension = container.extension
        if (extension != null && extension.g(event)) {
            for (listener in container.listeners as ConcurrentLinkedQueue<ListenerContainer>) {
                val source = listener.source
                val type = listener.type
                // When event.g is set, only listeners on both wildcards match; otherwise type and
                // source must equal event.d and event.c ignoring case, so a listener for X and Y
                // matches d = x, c = y.
                val matches = if (event.g != null) {
                    type == "com.adobe.eventType._wildcard_" && source == "com.adobe.eventSource._wildcard_"
                } else {
                    type.equals(event.d, ignoreCase = true) && source.equals(event.c, ignoreCase = true) ||
                        type == "com.adobe.eventType._wildcard_" && source == "com.adobe.eventSource._wildcard_"
                }
                if (matches) {
                    // A throwing listener is logged and the loop continues, so later listeners
                    // still get the event.
                    try {
                        listener.listener.onEvent(event)
                    } catch (e: Exception) {
                        CacheLogger.log(
                            "MobileCore", "ExtensionListenerContainer",
                            "Exception thrown for EventId " + event.b + ". " + e
                        )
                    }
                }
            }
            container.lastProcessedEvent = event
            return true
        }
        return false
    }

    fun onAudioSinkError(e: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        // Without a handler, the error is only logged.
        if (handler != null) {
            handler.post(DispatchTask(dispatcher, e, 1))
        }
    }

    fun onClockReady() {
        val renderer = delegate as RendererState
        // Read under ElapsedClock.lock so hasValue and value come from one state; with no value,
        // the fixed negative constant is stored.
        val time = synchronized(ElapsedClock.lock) {
            if (ElapsedClock.hasValue) ElapsedClock.value else -9223372036854775807L
        }
        renderer.clockTime = time
        renderer.refresh(true)
    }

    /**
     * Resolves nested classes recursively through the outer class's inner-class scope and
     * top-level classes through the first package fragment of the parent name. It returns null
     * when neither finds the class, or when a top-level class has no fqName.
     */
    fun findClassModel(javaClass: JavaClassWrapper): ClassModel? {
        val fqName = javaClass.fqName()
        val declaringClass = javaClass.klass.declaringClass
        val outerClass = if (declaringClass != null) JavaClassWrapper(declaringClass) else null
        if (outerClass != null) {
            val outerScope = findClassModel(outerClass)?.innerClassesScope()
            val classifier = outerScope?.findClassifier(javaClass.name(), LookupSource.FROM_JAVA_LOADER)
            if (classifier is ClassModel) {
                return classifier
            }
        } else if (fqName != null) {
            val part = Lists.ofNullable((delegate as FragmentProvider).findFragment(fqName.parent()))
                .firstOrNull() as PackagePart?
            if (part != null) {
                return part.components.classFinder.findClass(javaClass.name(), javaClass)
            }
        }
        return null
    }

    override suspend fun collect(collector: StreamCollector) {
        (delegate as DataStream).collect(ForwardingCollector(collector, 0))
    }

    override fun onFailure(call: NetCall, error: Throwable) {
        (delegate as ResponseFuture).completeExceptionally(error)
    }
}
