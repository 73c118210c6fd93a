/*
 * Holds three untyped slots whose meaning is set by kind, and the constructor used chooses that
 * kind. Each method casts the slots to the types its kind stores. For URL building, path segments
 * go into primary, the server into secondary and the query into tertiary, and buildUrl joins them.
 * For layout, collectWrapChildren fills the primary list, measureChild reuses the one
 * MeasureResult in secondary, and layoutChild lays out the container in tertiary. Other kinds hand
 * work to an executor wrapper, look up a module, or check fields before building a
 * DialogClickListener.
 */
package app.config2

import android.os.Handler
import android.os.Looper
import app.common.Utils
import app.executor.ExecutorWrapper
import app.handler.MainHandlerTask
import app.holder.ActivityTypeParser
import app.layout.LayoutContainer
import app.layout.LayoutWidget
import app.loader.ConfigLoader
import app.logging.Logger
import app.measure.MeasureResult
import app.modules.ModuleProvider
import app.net.UrlUtils
import app.reflect.ClassifierDescriptor
import app.source.ConfigSource
import app.text.StringHelper
import app.transport.Priority
import com.facebook.react.bridge.ReactApplicationContext
import java.net.URL
import java.util.concurrent.ExecutorService
import javax.inject.Provider

/**
 * Fields primary, secondary and tertiary mean different things per kind: 2 module lookup, 4 wrap
 * measuring, 5 URL parts, 6 type with arguments, 7 executor with main handler. Methods assume the
 * matching kind and cast without checks.
 * Kind 1 (a library's pipeline step built from three injected bindings, which nothing in the tree
 * constructs) was library code and is dropped.
 */
class ConfigHolder : ConfigSource, Provider<Any?>, ConfigLoader {
    /**
     * Fixed at construction; every constructor delegates to the single-argument one, which is the
     * only place it is assigned.
     */
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Runs this(kind) first, so for kind 5 the empty-string seeding is replaced by the given
     * values.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) : this(kind) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 5 starts with empty strings so the first appendPath builds on "" rather than on a
        // null that string concatenation would render as text.
        if (kind == 5) {
            primary = ""
            tertiary = ""
            secondary = ""
        }
    }

    /**
     * Kind 7 keeps a main-looper Handler in secondary and a MainHandlerTask bound to this holder
     * in tertiary, next to the executor wrapper.
     */
    constructor(service: ExecutorService?) : this(7) {
        secondary = Handler(Looper.getMainLooper())
        tertiary = MainHandlerTask(this, 2)
        primary = ExecutorWrapper(service)
    }

    constructor(
        classifierDescriptor: ClassifierDescriptor,
        arguments: List<*>,
        outer: ConfigHolder?
    ) : this(6) {
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outer
    }

    /**
     * Kind 4 uses a fresh list for wrap children and one MeasureResult that every measureChild
     * call overwrites.
     */
    constructor(container: LayoutContainer?) : this(4) {
        primary = ArrayList<Any?>()
        secondary = MeasureResult()
        tertiary = container
    }

    constructor(
        moduleProvider: ModuleProvider?,
        name: String,
        reactContext: ReactApplicationContext?
    ) : this(2) {
        primary = name
        secondary = reactContext
        tertiary = moduleProvider
    }

    // Appends '/' followed by the encoded path segment.
    fun appendPath(path: String?) {
        if (path == null || path.length == 0) {
            return
        }

        // Each non-empty segment is encoded and prefixed with '/', so two calls on an empty path
        // give "/seg1/seg2", each segment in encoded form.
        primary = primary as String? + "/" + UrlUtils.urlEncode(path)
    }

    fun appendQuery(queryStringPart: String?) {
        if (queryStringPart == null || queryStringPart.length == 0) {
            return
        }

        // A '&' goes in only when a query already exists: "a=1" followed by "b=2" gives "a=1&b=2",
        // while a first part is stored as is.
        val currentQuery = tertiary as String?
        if (currentQuery != null && !currentQuery.isEmpty()) {
            tertiary =
                StringHelper.concat(StringBuilder(), tertiary as String?, "&", queryStringPart)
        } else {
            tertiary = queryStringPart
        }
    }

    fun appendQueryParam(key: String?, value: String?) {
        // A pair is skipped when either its key or its value is null or empty, and both are
        // encoded before being joined with '='.
        if (Utils.isNullOrEmpty(key)) {
            return
        }
        if (Utils.isNullOrEmpty(value)) {
            return
        }
        val encodedKey = UrlUtils.urlEncode(key)
        val encodedValue = UrlUtils.urlEncode(value)
        appendQuery("$encodedKey=$encodedValue")
    }

    fun appendQueryParams(queryParams: HashMap<*, *>) {
        if (queryParams.size == 0) {
            return
        }

        // Keys and values are cast to String?, so other types throw. Parameters are added in
        // HashMap iteration order, which is not insertion order.
        for ((key, value) in queryParams) {
            appendQueryParam(key as String?, value as String?)
        }
    }

    fun buildUrl(): String? {
        // A URL cannot be built without a server, so this logs all three parts and returns null.
        if (Utils.isNullOrEmpty(secondary as String?)) {
            Logger.log(
                "URLBuilder",
                "Failed to generate the URL for (server:%s,  path:%s, query:%s)",
                secondary as String?,
                primary as String?,
                tertiary as String?
            )
            return null
        }
        val shouldAppendQueryStringDelimiter =
            tertiary != null && (tertiary as String?)!!.length > 0
        val url =
            "https://" + (secondary as String?) + (primary as String?) +
                    (if (shouldAppendQueryStringDelimiter) "?" else "") + (tertiary as String?)
        try {
            // Parsing serves only as validation; on success the original string is returned, not
            // the parsed form.
            URL(url).toURI()
        } catch (e: Exception) {
            Logger.log(
                "MobileCore",
                "URLBuilder",
                "Failed to generate the URL for (server:%s,  path:%s, query:%s) (%s)",
                secondary as String?,
                primary as String?,
                tertiary as String?,
                e
            )
            return null
        }
        return url
    }

    fun build(): DialogClickListener {
        // Lists every missing field before throwing, e.g. with both null the message ends "
        // backendName priority". Secondary may stay null.
        var missing = ""
        if (primary == null) {
            missing += " backendName"
        }
        if (tertiary == null) {
            missing += " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return DialogClickListener(
            primary as String,
            secondary as ByteArray?,
            tertiary as Priority
        )
    }

    fun executeInBackground(runnable: Runnable) {
        (primary as ExecutorWrapper).execute(runnable)
    }

    override fun get(): Any? {
        // Every call asks the provider again, using the stored name and context; nothing is cached
        // here.
        return (tertiary as ModuleProvider).getModule(
            primary as String?,
            secondary as ReactApplicationContext?
        )
    }

    fun measureChild(
        idx: Int,
        measurer: ActivityTypeParser,
        child: LayoutWidget
    ): Boolean {
        val measure = secondary as MeasureResult
        val measureMode = child.dimensionBehaviors
        val sizeMode = child.matchConstraintDefaults
        measure.horizontalBehavior = measureMode[0]
        measure.verticalBehavior = measureMode[1]
        measure.width = child.width
        measure.height = child.height
        measure.needsRemeasure = false
        // The strategy index stays on the shared result only while this measure runs and is reset
        // to 0 afterwards.
        measure.strategy = idx
        val matchWidth = measure.horizontalBehavior == 3
        val matchHeight = measure.verticalBehavior == 3
        val wrapWidth = matchWidth && (child.dimensionRatio > 0f)
        val wrapHeight = matchHeight && (child.dimensionRatio > 0f)
        // An axis whose behavior is 3, with a positive dimension ratio and default 4 on that axis,
        // is measured with behavior 1 instead. Example: horizontal 3, ratio 1.5, sizeMode[0] 4
        // gives horizontal 1.
        if (wrapWidth && (sizeMode[0] == 4)) {
            measure.horizontalBehavior = 1
        }
        if (wrapHeight && (sizeMode[1] == 4)) {
            measure.verticalBehavior = 1
        }
        measurer.measure(child, measure)
        child.setWidth(measure.measuredWidth)
        child.setHeight(measure.measuredHeight)
        child.hasBaseline = measure.measuredHasBaseline
        child.setBaselineDistance(measure.measuredBaseline)
        measure.strategy = 0
        // The measurer sets the flag, because it is cleared to false before measuring.
        return measure.needsRemeasure
    }

    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            // Rejecting null here means build reports backendName missing only when this setter
            // was never called.
            throw NullPointerException("Null backendName")
        }
        primary = backendName
    }

    fun layoutChild(
        child: LayoutContainer,
        padding: Int,
        widthSize: Int,
        heightSize: Int
    ) {
        val prevWidthPadding = child.widthPadding
        val prevHeightPadding = child.heightPadding
        // Paddings are cleared while the size is set and then put back, with negative previous
        // values restored as 0.
        child.widthPadding = 0
        child.heightPadding = 0
        child.setWidth(widthSize)
        child.setHeight(heightSize)
        if (prevWidthPadding < 0) {
            child.widthPadding = 0
        } else {
            child.widthPadding = prevWidthPadding
        }
        if (prevHeightPadding < 0) {
            child.heightPadding = 0
        } else {
            child.heightPadding = prevHeightPadding
        }

        // The container laid out is the one stored at construction, not the child that was
        // resized.
        val wrapHelper = tertiary as LayoutContainer
        wrapHelper.padding = padding
        wrapHelper.layout()
    }

    fun collectWrapChildren(container: LayoutContainer) {
        val wrapHelper = primary as ArrayList<Any?>
        // The list is rebuilt on each call, keeping child order and adding children with behavior
        // 3 on either axis. The container is then flagged for rebuild.
        wrapHelper.clear()

        var i = 0
        val length = container.children.size
        while (i < length) {
            val widget = container.children[i] as LayoutWidget
            val modes = widget.dimensionBehaviors
            if (modes[0] == 3 || modes[1] == 3) {
                wrapHelper.add(widget)
            }
            ++i
        }
        container.layoutState.needsRebuild = true
    }
}
