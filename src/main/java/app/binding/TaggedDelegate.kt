package app.binding

import am.ContentComponent
import android.animation.ValueAnimator
import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.h2_2
import androidx.recyclerview.widget.RecyclerView
import bo.BillViewModel
import bo.CallablePropertyDescriptor
import bo.ConstructorDescriptor
import bo.EnumEntryDescriptor
import bo.FunctionDescriptor
import bo.KindDescriptor
import bo.MemberDescriptor
import bo.PropertyDescriptor
import bo.TypeParameterDescriptor
import bo.TypeTableDescriptor
import bo.ValueParameterDescriptor
import bo.VersionRequirementDescriptor
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.ExtensionEventListener
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.SharedStateResolution
import com.adobe.marketing.mobile.SharedStateResult
import com.adobe.marketing.mobile.signal.internal.SignalExtension
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.uimanager.d0_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import eq.UnsupportedDescriptorError
import f0.StringFormatter
import h8.Subscriber
import hk.DataSourceFactory
import i7.KeyDigestUpdater
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import ki.TaskQueue
import kk.BitMatrix
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import ma.UriOpener
import mi.DecorViewHelper
import n.DispatchEvent
import n.DispatchRunnable
import n.HandlerEntry
import n.PendingCallback
import n.SubMenuPopup
import n2.Registry
import o7.ContentLoader
import o7.ModelLoader
import o7.ModelLoaderFactory
import o7.ModelLoaderProvider
import o7.MultiModelLoaderFactory
import o7.ResourceLoader
import ok.UpcAWriter
import org.bson.BsonType
import org.bson.assertions.Assertions
import org.bson.codecs.BsonTypeClassMap as BsonTypeMap
import org.bson.codecs.Codec as BsonCodec
import org.bson.codecs.configuration.CodecConfigurationException
import org.bson.codecs.configuration.CodecRegistry
import org.json.JSONObject
import p0.InsetsCompat
import p0.InsetsListener
import p6.DataEntity
import p6.HitQueue
import p6.Logger
import p6.ServiceLocator
import p7.ModelLoaderImpl
import qa.PrefsUtil
import sj.ItemClickListener
import sn.DescriptorContext
import sn.MutablePropertyNoReceiver
import sn.MutablePropertyOneReceiver
import sn.MutablePropertyTwoReceivers
import sn.PropertyNoReceiver
import sn.PropertyOneReceiver
import sn.PropertyTwoReceivers
import sn.SourceAccessor
import to.ClickActionListener
import to.TypeTableProto
import u4.EventTypes
import u4.ViewGroupMarginParams
import u5.BirthdayTicketsBinding
import v2.PaymentModel
import v2.PaymentType
import v2.RegionViewModel
import vl.RefreshState
import vl.SpinnerStyle
import x1.Entry
import x2.DelegateCallback
import x7.FragmentContract
import x7.FragmentHolder
import yl.ComponentView
import yn.CallableDescriptor
import yn.DescriptorVisitor
import app.cache.AnimatedBackend
import app.cache.RectResolver
import zk.BannerBinding

/**
 * One class serves many unrelated callbacks; kind picks the role and target holds the object that
 * role works on, so each method casts target to the type its role expects and throws
 * ClassCastException if called on an instance of another kind.
 */
open class TaggedDelegate : RefreshKernel, InsetsListener, h2_2, PaymentModel,
    ModelLoaderFactory, ModelLoaderProvider, DataSourceFactory, KeyDigestUpdater,
    RectResolver, DescriptorVisitor, EventTypes, ExtensionEventListener,
    DelegateCallback, FragmentContract {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * Kind is fixed for the life of the instance; target stays mutable and may be replaced later.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun getAvailableHeight(): Int {
        val manager = target as androidx.recyclerview.widget.a_2
        return manager.o - manager.getPaddingBottom()
    }

    override fun visitKind(descriptor: KindDescriptor, data: Any?): Any? = null

    override fun getPaddingTopValue(): Int {
        return (target as androidx.recyclerview.widget.a_2).getPaddingTop()
    }

    fun getItemAt(i: Int): ClickActionListener = (target as List<*>)[i] as ClickActionListener

    /**
     * The child is detached and its animation cleared before removal, so a running animation does
     * not keep the view drawing.
     */
    fun removeViewAt(i: Int) {
        val recyclerView = target as RecyclerView
        val v: View? = recyclerView.getChildAt(i)
        if (v != null) {
            recyclerView.q(v)
            v.clearAnimation()
        }
        recyclerView.removeViewAt(i)
    }

    override fun toString(): String = when (kind) {
        25 -> "${super.toString()}{fragment=${target as FragmentHolder?}}"
        else -> super.toString()
    }

    fun getFrameWidth(): Int {
        return (target as AnimatedBackend).image.getWidth()
    }

    fun getFrameHeight(): Int {
        return (target as AnimatedBackend).image.getHeight()
    }

    override fun getChildView(i: Int): View? {
        return (target as androidx.recyclerview.widget.a_2).F(i)
    }

    override fun getDecoratedTopWithMargin(view: View): Int {
        val lp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroupMarginParams
        // Top edge with the top margin subtracted, so the margin counts as part of the item.
        return androidx.recyclerview.widget.a_2.P(view) - lp.topMargin
    }

    override fun getDecoratedBottomWithMargin(view: View): Int {
        val lp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroupMarginParams
        return androidx.recyclerview.widget.a_2.J(view) + lp.bottomMargin
    }

    override fun visitVersionRequirement(descriptor: VersionRequirementDescriptor, data: Any?): Any? = null

    override fun visitTypeTable(descriptor: TypeTableDescriptor, data: Any?): Any? = null

    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val collapsingToolbarLayout = this.target as CollapsingToolbarLayout
        // Insets are kept only while the layout fits system windows; otherwise null is stored.
        val newInsets = insets.takeIf { collapsingToolbarLayout.fitsSystemWindows }
        // Relayout is requested only when the stored insets really change, which avoids a layout
        // pass on every dispatch.
        if (!Objects.equals(collapsingToolbarLayout.V, newInsets)) {
            collapsingToolbarLayout.V = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        // The insets are consumed here so children do not receive them again.
        return insets.impl.consumeInsets()
    }

    override fun visitProperty(descriptor: PropertyDescriptor, data: Any?): Any? = null

    // Opens the next showing menu after a short delay, keyed by the hovered menu.
    override fun n(callback: PendingCallback, event: DispatchEvent) {
        val popup: SubMenuPopup = target as SubMenuPopup
        val duration: Handler = popup.hoverHandler
        // Any hover callback still pending from an earlier move is dropped before a new one is
        // scheduled.
        duration.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var indexOfTarget = 0
        while (true) {
            if (indexOfTarget >= size) {
                indexOfTarget = -1
                break
            }
            if (callback === (showingMenus[indexOfTarget] as HandlerEntry).menu) {
                break
            }
            indexOfTarget++
        }
        // A menu that is not among the showing menus schedules nothing.
        if (indexOfTarget == -1) return
        // Moves to the entry after the hovered menu; past the last one the wrapper is null.
        indexOfTarget++
        val callbackWrapper: HandlerEntry? =
            if (indexOfTarget < showingMenus.size) showingMenus[indexOfTarget] as HandlerEntry else null
        // The callback is the post token, so b can cancel exactly this delayed open with
        // removeCallbacksAndMessages(callback); it fires 200 ms after now.
        duration.postAtTime(
            DispatchRunnable(this, callbackWrapper, event, callback, 0),
            callback,
            SystemClock.uptimeMillis() + 200L
        )
    }

    constructor(input: AnimatedBackend) {
        kind = 11
        // Backend-backed instance with kind 11; getFrameWidth and getFrameHeight read its image
        // size.
        target = input
    }

    /**
     * Kind 23 keeps the type list, possibly rewritten, as target so getItemAt can index it.
     */
    constructor(typeTable: TypeTableProto) {
        kind = 23
        var types: Iterable<ClickActionListener> = typeTable.typeList
        // Bit 1 says firstNullable is set; without it the list is kept as given and no type is
        // marked nullable.
        if ((typeTable.bitField and 1) == 1) {
            val firstNullable = typeTable.firstNullable
            // Types from the first nullable index on are rebuilt as nullable.
            types = types.mapIndexed { index, type ->
                var result = type
                if (index >= firstNullable) {
                    // The builder also sets bit 2 so the nullable flag counts as present once
                    // built.
                    val builder = ClickActionListener.toBuilder(result)
                    builder.bitField = builder.bitField or 2
                    builder.nullable = true
                    result = builder.buildPartial()
                    // buildPartial skips the required-field check, so it is done here and a type
                    // missing a required field fails the whole build.
                    if (!result.isInitialized()) {
                        throw UninitializedMessageException()
                    }
                }
                result
            }
        }
        target = types
    }

    /**
     * Kinds listed here get a fresh helper as target; any other kind gets an asynchronous
     * main-looper Handler, so an unknown kind still yields a usable instance.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> target = UpcAWriter(0)
            9 -> target = DecorViewHelper(5)
            // Four bytes is exactly one Int, the only value updateDigest writes into this buffer.
            13 -> target = ByteBuffer.allocate(4)
            // Kind 22 keeps no target.
            22 -> {
            }
            24 -> target = TaskQueue(1)
            28 -> target = ConcurrentHashMap<Any, Any>()
            else -> target = Handler.createAsync(Looper.getMainLooper())
        }
    }

    /**
     * The codec table is indexed by the BSON type byte, so 256 slots cover every possible value; a
     * type with no class or no codec leaves its slot null.
     */
    constructor(delegate: BsonTypeMap, input: CodecRegistry) {
        kind = 26
        target = arrayOfNulls<BsonCodec<*>>(256)
        Assertions.notNull("bsonTypeClassMap", delegate)
        // The map's own key set is not public, so every BSON type is asked; types it lacks give null.
        for (type: BsonType in BsonType.values()) {
            val typeClass: Class<Any>? = delegate.get(type) as Class<Any>?
            if (typeClass != null) {
                try {
                    (this.target as Array<BsonCodec<*>?>)[type.value] = input.get(typeClass)
                } catch (cause: CodecConfigurationException) {
                }
            }
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun hear(event: Event) {
        val extension = target as SignalExtension
        // Reads the latest configuration shared state for this event; a missing state or config
        // means nothing is done.
        val result: SharedStateResult? =
            extension.a_3.e("com.adobe.module.configuration", event, false, SharedStateResolution.ANY)
        if (result != null) {
            val configuration: Map<*, *>? = result.b
            if (configuration != null) {
                val privacyStatus: Any? = try {
                    // A privacy value that cannot be read counts as UNKNOWN, which still lets the
                    // consequence run; only OPT_OUT stops it.
                    PrefsUtil.optPrivacyStatus("global.privacy", configuration)
                } catch (cause: Exception) {
                    MobilePrivacyStatus.UNKNOWN
                }
                if (MobilePrivacyStatus.OPT_OUT !== privacyStatus) {
                    // PII and postback consequences are queued as hits; URL consequences are opened.
                    if (PrefsUtil.optString("type", null, d0_2.j(event)) != "pii" &&
                        PrefsUtil.optString("type", null, d0_2.j(event)) != "pb"
                    ) {
                        if (PrefsUtil.optString("type", null, d0_2.j(event)) == "url") {
                            val url: String? = PrefsUtil.optString("url", null, d0_2.q(event))
                            if (url == null) {
                                Logger.warn(
                                    "Signal", "SignalExtension",
                                    "Unable to process OpenURL consequence - no URL was found in EventData."
                                )
                            } else {
                                Logger.debug(
                                    "Signal", "SignalExtension",
                                    StringFormatter.joinWithSuffix('.', "Opening URL ", url)
                                )
                                val services = ServiceLocator.instance
                                (services.uriService as UriOpener).openUri(url)
                            }
                        }
                    } else {
                        val url: String? = PrefsUtil.optString("templateurl", null, d0_2.q(event))
                        if (url == null) {
                            Logger.warn(
                                "Signal", "SignalExtension",
                                "Rule consequence Event for Signal doesn't contain url."
                            )
                        } else if (PrefsUtil.optString("type", null, d0_2.j(event)) == "pii" &&
                            !url.startsWith("https", false)
                        ) {
                            Logger.warn(
                                "Signal", "SignalExtension",
                                "Rule consequence Event for Signal will not be processed, url must be https."
                            )
                        } else {
                            val templateBody: String? = PrefsUtil.optString("templatebody", null, d0_2.q(event))
                            // If the map fails to serialise the hit is still queued with an empty
                            // body.
                            var json = ""
                            val body = templateBody ?: ""
                            val contentType: String = PrefsUtil.optString("contenttype", "", d0_2.q(event))
                            // A missing timeout becomes 0.
                            val timeout: Int = PrefsUtil.optInt(0, d0_2.q(event), "timeout")
                            val map = mapOf(
                                "url" to url,
                                "body" to body,
                                "contentType" to contentType,
                                "timeout" to timeout
                            )
                            try {
                                json = JSONObject(map).toString()
                            } catch (cause: Exception) {
                            }
                            val entity = DataEntity(json)
                            val hitQueue = extension.b as HitQueue
                            // The hit is added before processing starts so the queue sees it on
                            // this pass.
                            hitQueue.dataQueue.add(entity)
                            hitQueue.beginProcessing()
                        }
                    }
                }
            }
        }
    }

    override fun createFromDescriptor(descriptor: CallableDescriptor, data: Any?): Any? {
        return SourceAccessor(target as DescriptorContext, descriptor)
    }

    override fun b(callback: PendingCallback, item: MenuItem) {
        (target as SubMenuPopup).hoverHandler.removeCallbacksAndMessages(callback)
    }

    override fun createModelLoader(factory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            7 -> ContentLoader(this)
            6 -> ResourceLoader(
                target as Resources,
                factory.b(Uri::class.java, ParcelFileDescriptor::class.java)
            )
            else -> ModelLoaderImpl(target as DecorViewHelper)
        }
    }

    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    override fun updateDigest(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val integer = value as Int?
        if (integer == null) {
            return
        }
        digest.update(keyBytes)
        // The shared 4-byte buffer is rewound and filled under its lock, so parallel callers
        // cannot interleave writes; for 1 the digest gets 00 00 00 01 after the key.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer as Buffer).position(0)
            digest.update((target as ByteBuffer).putInt(integer.toInt()).array())
        }
    }

    // UPC-A is written as EAN-13 with a leading zero.
    override fun encode(contents: String?, format: Int, width: Int, height: Int, hints: EnumMap<*, *>?): BitMatrix {
        // Any format but 15 is refused.
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got ".concat(StringFormatter.barcodeFormatName(format))
            )
        }
        // Prefixing "0" turns a 12-digit UPC-A code into the 13-digit form, e.g. "036000291452"
        // becomes "0036000291452", and the work is passed on as format 8.
        return (target as UpcAWriter).encode("0".concat(contents.toString()), 8, width, height, hints)
    }

    override fun resolve(source: BirthdayTicketsBinding, rect: Rect): AnimatedBackend {
        val factory = target as AnimatedFactoryV2Impl
        // The listener is created once on first use and reused by later backends.
        if (factory.g == null) {
            factory.g = ItemClickListener(1)
        }
        val listener = factory.g
        val d = factory.d
        return AnimatedBackend(listener, source, rect, d)
    }

    // Picks the property implementation by mutability and receiver count.
    override fun createPropertyFromDescriptor(descriptor: CallablePropertyDescriptor, data: Any?): Any? {
        val context = target as DescriptorContext
        // Counts dispatch and extension receivers, so the value is 0, 1 or 2.
        val receivers = (if (descriptor.dispatchReceiver != null) 1 else 0) +
            (if (descriptor.extensionReceiver != null) 1 else 0)
        if (descriptor.isVar) {
            if (receivers == 0) {
                return MutablePropertyNoReceiver(context, descriptor)
            }
            if (receivers == 1) {
                return MutablePropertyOneReceiver(context, descriptor)
            }
            if (receivers == 2) {
                return MutablePropertyTwoReceivers(context, descriptor)
            }
        } else {
            if (receivers == 0) {
                return PropertyNoReceiver(context, descriptor)
            }
            if (receivers == 1) {
                return PropertyOneReceiver(context, descriptor)
            }
            if (receivers == 2) {
                return PropertyTwoReceivers(context, descriptor)
            }
        }
        // Reached only when no branch returned.
        throw UnsupportedDescriptorError("Unsupported property: $descriptor")
    }

    override fun visitTypeParameter(descriptor: TypeParameterDescriptor, data: Any?): Any? = null

    override fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any? =
        createFromDescriptor(descriptor, data)

    override fun visitEnumEntry(descriptor: EnumEntryDescriptor, data: Any?): Any? = null

    override fun visitTypeParameterType(descriptor: BillViewModel, data: Any?): Any? = null

    override fun visitConstructor(descriptor: ConstructorDescriptor, data: Any?): Any? =
        createFromDescriptor(descriptor, data)

    fun animateSpinnerTo(endSpinner: Int): ValueAnimator? {
        val layout = target as SmartRefreshLayout
        return layout.m(endSpinner, 0, layout.z, layout.f)
    }

    fun moveSpinnerInfo(spinner: Int, isDragging: Boolean) {
        val layout = target as SmartRefreshLayout
        val footerContentFlag = layout.a0
        val headerContentFlag = layout.W
        val footerMaxRate = layout.F0
        val headerMaxRate = layout.E0
        val kernel = layout.M0
        // An unchanged spinner returns early unless the header or footer takes horizontal drags,
        // which must still be updated.
        if (layout.b == spinner) {
            val header = layout.H0
            if (header == null || !header.supportsHorizontalDrag()) {
                val footer = layout.I0
                if (footer == null || !(footer as ComponentView).supportsHorizontalDrag()) {
                    return
                }
            }
        }
        val oldSpinner = layout.b
        layout.b = spinner
        if (isDragging) {
            val viceState = layout.O0
            if (viceState.d || viceState.e) {
                // A rate under 10 scales the header height, and 10 or more is taken as pixels:
                // rate 2.5 with a 100 px header gives 250 px, while 300 gives 300 px.
                if (spinner > (if (headerMaxRate < 10.0f) layout.w0 * headerMaxRate else headerMaxRate)) {
                    // A two-level release state is kept, not lowered to plain release-to-refresh.
                    if (layout.N0 != RefreshState.ReleaseToTwoLevel) {
                        kernel.applyRefreshState(RefreshState.ReleaseToRefresh)
                    }
                } else if (-spinner > (if (footerMaxRate < 10.0f) layout.y0 * footerMaxRate else footerMaxRate) &&
                    !layout.n0
                ) {
                    kernel.applyRefreshState(RefreshState.ReleaseToLoad)
                } else if (spinner < 0 && !layout.n0) {
                    kernel.applyRefreshState(RefreshState.PullUpToLoad)
                } else if (spinner > 0) {
                    kernel.applyRefreshState(RefreshState.PullDownToRefresh)
                }
            }
        }
        val content: ContentComponent? = layout.J0
        val translate = SpinnerStyle.c
        if (content != null) {
            var offset: Int
            var moved: Boolean
            // With a zero spinner the footer branch below can overwrite the header choice.
            if (spinner >= 0) {
                if (layout.r(headerContentFlag, layout.H0)) {
                    offset = spinner
                    moved = true
                } else if (oldSpinner >= 0) {
                    offset = 0
                    moved = false
                } else {
                    offset = 0
                    moved = true
                }
            } else {
                offset = 0
                moved = false
            }
            if (spinner <= 0) {
                if (layout.r(footerContentFlag, layout.I0)) {
                    offset = spinner
                    moved = true
                } else if (oldSpinner > 0) {
                    offset = 0
                    moved = true
                }
            }
            if (moved) {
                layout.J0.moveSpinner(offset, layout.s, layout.t)
                if (layout.n0 && layout.o0 && layout.b0) {
                    val footer = layout.I0
                    if (footer != null && (footer as ComponentView).getSpinnerStyle() == translate &&
                        layout.q(layout.C)
                    ) {
                        (layout.I0 as ComponentView).getView().setTranslationY(Math.max(0, offset).toFloat())
                    }
                }
                val headerBehindEnabled = layout.U
                val behind = SpinnerStyle.d
                val headerRedraw =
                    !((!headerBehindEnabled || layout.H0 == null || layout.H0.getSpinnerStyle() != behind) &&
                        layout.Q0 == 0)
                val footerRedraw =
                    !((!layout.V || layout.I0 == null ||
                        (layout.I0 as ComponentView).getSpinnerStyle() != behind) && layout.R0 == 0)
                // Redraw only on the side the spinner is on, or is leaving.
                if (headerRedraw && (offset >= 0 || oldSpinner > 0) ||
                    footerRedraw && (offset <= 0 || oldSpinner < 0)
                ) {
                    layout.invalidate()
                }
            }
        }
        if ((spinner >= 0 || oldSpinner > 0) && layout.H0 != null) {
            val maxOffset = Math.max(spinner, 0)
            val headerHeight = layout.w0
            val triggerRate = layout.C0
            // Same rule as the max rate: a trigger rate under 10 times the height, e.g. 1.0 × 100
            // px gives 100 px.
            val extendHeight = (if (triggerRate < 10.0f) triggerRate * headerHeight else triggerRate).toInt()
            // Percent of the max drag: 150 px of a 2.5 × 100 px max gives 0.6.
            val percent = maxOffset * 1.0f / (if (headerMaxRate < 10.0f) headerMaxRate * headerHeight else headerMaxRate)
            if (layout.q(layout.B) || layout.N0 == RefreshState.RefreshFinish && !isDragging) {
                if (oldSpinner != layout.b) {
                    if (layout.H0.getSpinnerStyle() == translate) {
                        layout.H0.getView().setTranslationY(layout.b.toFloat())
                        if (layout.Q0 != 0 && layout.K0 != null && !layout.r(headerContentFlag, layout.H0)) {
                            layout.invalidate()
                        }
                    } else if (layout.H0.getSpinnerStyle().b) {
                        val view = layout.H0.getView()
                        val layoutParams = view.layoutParams
                        val params: ViewGroup.MarginLayoutParams =
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else SmartRefreshLayout.a1
                        // 1073741824 is MeasureSpec EXACTLY; the header is stretched to the
                        // spinner height minus its margins, never below zero.
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(layout.b - params.bottomMargin - params.topMargin, 0),
                                1073741824
                            )
                        )
                        val leftMargin = params.leftMargin
                        val top = params.topMargin + layout.A0
                        view.layout(leftMargin, top, view.measuredWidth + leftMargin, view.measuredHeight + top)
                    }
                    layout.H0.onMoving(isDragging, percent, maxOffset, headerHeight, extendHeight)
                }
                if (isDragging && layout.H0.supportsHorizontalDrag()) {
                    val offsetX = layout.j.toInt()
                    val width = layout.width
                    // A zero width is treated as 1 to avoid division by zero before layout.
                    val percentX = layout.j / (if (width == 0) 1 else width)
                    layout.H0.onHorizontalDrag(percentX, offsetX, width)
                }
            }
        }
        if ((spinner <= 0 || oldSpinner < 0) && layout.I0 != null) {
            // Footer offsets are negative spinners, so they are flipped to a positive distance.
            val maxOffset = -Math.min(spinner, 0)
            val footerHeight = layout.y0
            val triggerRate = layout.D0
            val extendHeight = (if (triggerRate < 10.0f) triggerRate * footerHeight else triggerRate).toInt()
            val percent = maxOffset * 1.0f / (if (footerMaxRate < 10.0f) footerMaxRate * footerHeight else footerMaxRate)
            if (layout.q(layout.C) || layout.N0 == RefreshState.w && !isDragging) {
                if (oldSpinner != layout.b) {
                    if ((layout.I0 as ComponentView).getSpinnerStyle() == translate) {
                        (layout.I0 as ComponentView).getView().setTranslationY(layout.b.toFloat())
                        if (layout.R0 != 0 && layout.K0 != null && !layout.r(footerContentFlag, layout.I0)) {
                            layout.invalidate()
                        }
                    } else if ((layout.I0 as ComponentView).getSpinnerStyle().b) {
                        val view = (layout.I0 as ComponentView).getView()
                        val layoutParams = view.layoutParams
                        val params: ViewGroup.MarginLayoutParams =
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else SmartRefreshLayout.a1
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.measuredWidth, 1073741824),
                            View.MeasureSpec.makeMeasureSpec(
                                Math.max(-layout.b - params.bottomMargin - params.topMargin, 0),
                                1073741824
                            )
                        )
                        val leftMargin = params.leftMargin
                        val topMargin = params.topMargin
                        // The footer is placed from the layout bottom so it grows upward as the
                        // spinner goes more negative.
                        val bottom = layout.measuredHeight + topMargin - layout.B0
                        view.layout(leftMargin, bottom - view.measuredHeight, view.measuredWidth + leftMargin, bottom)
                    }
                    (layout.I0 as ComponentView).onMoving(isDragging, percent, maxOffset, footerHeight, extendHeight)
                }
                if (isDragging && (layout.I0 as ComponentView).supportsHorizontalDrag()) {
                    val offsetX = layout.j.toInt()
                    val width = layout.width
                    val percentX = layout.j / (if (width == 0) 1 else width)
                    (layout.I0 as ComponentView).onHorizontalDrag(percentX, offsetX, width)
                }
            }
        }
    }

    fun register(listener: Any?, add: Boolean) {
        val subscriber = listener as Subscriber?
        val binding = target as BannerBinding
        // Both add and remove hold the binding lock, so the listener set is never changed by two
        // threads at once.
        synchronized(binding) {
            if (add) {
                (binding.listeners as LinkedHashSet<Any?>).add(subscriber)
            } else {
                (binding.listeners as LinkedHashSet<Any?>).remove(subscriber)
            }
        }
    }

    fun applyRefreshState(b: RefreshState) {
        val layout = target as SmartRefreshLayout
        val noMoreDataEffective: Boolean = layout.b0
        val refreshEnabled: Boolean = layout.B
        // Matches on enum ordinal, so reordering RefreshState changes which branch runs.
        when (b.ordinal) {
            0 -> {
                val current = layout.N0
                val none = RefreshState.None
                // The state goes to None only once the spinner is at rest; otherwise the spinner
                // animates to 0 first.
                if (current != none && layout.b == 0) {
                    layout.t(none)
                } else if (layout.b != 0) {
                    animateSpinnerTo(0)
                }
            }
            // When the main state is blocked or refresh is off, the change is recorded only as a
            // vice state.
            1 -> if (!layout.N0.e && layout.q(refreshEnabled)) {
                layout.t(RefreshState.PullDownToRefresh)
            } else {
                layout.setViceState(RefreshState.PullDownToRefresh)
            }
            2 -> if (layout.q(layout.C) && !layout.N0.e && !layout.N0.f &&
                (!layout.n0 || !noMoreDataEffective || !layout.o0)
            ) {
                layout.t(RefreshState.PullUpToLoad)
            } else {
                layout.setViceState(RefreshState.PullUpToLoad)
            }
            3 -> if (!layout.N0.e && layout.q(refreshEnabled)) {
                layout.t(RefreshState.PullDownCanceled)
                // Cancel states fall straight through to None.
                applyRefreshState(RefreshState.None)
            } else {
                layout.setViceState(RefreshState.PullDownCanceled)
            }
            4 -> if (layout.q(layout.C) && !layout.N0.e && (!layout.n0 || !noMoreDataEffective || !layout.o0)) {
                layout.t(RefreshState.PullUpCanceled)
                applyRefreshState(RefreshState.None)
            } else {
                layout.setViceState(RefreshState.PullUpCanceled)
            }
            5 -> if (!layout.N0.e && layout.q(refreshEnabled)) {
                layout.t(RefreshState.ReleaseToRefresh)
            } else {
                layout.setViceState(RefreshState.ReleaseToRefresh)
            }
            6 -> if (layout.q(layout.C) && !layout.N0.e && !layout.N0.f &&
                (!layout.n0 || !noMoreDataEffective || !layout.o0)
            ) {
                layout.t(RefreshState.ReleaseToLoad)
            } else {
                layout.setViceState(RefreshState.ReleaseToLoad)
            }
            7 -> if (!layout.N0.e && layout.q(refreshEnabled)) {
                layout.t(RefreshState.ReleaseToTwoLevel)
            } else {
                layout.setViceState(RefreshState.ReleaseToTwoLevel)
            }
            9 -> if (!layout.N0.e && layout.q(refreshEnabled)) {
                layout.t(RefreshState.RefreshReleased)
            } else {
                layout.setViceState(RefreshState.RefreshReleased)
            }
            10 -> if (!layout.N0.e && layout.q(layout.C)) {
                layout.t(RefreshState.LoadReleased)
            } else {
                layout.setViceState(RefreshState.LoadReleased)
            }
            11 -> layout.setStateRefreshing(true)
            12 -> layout.setStateLoading(true)
            else -> layout.t(b)
        }
    }

    override fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any? = null

    override fun visitMemberDescriptor(descriptor: MemberDescriptor, data: Any?): Any? {
        return createFromDescriptor(descriptor, data)
    }

    override fun notifyLoadFinished(source: PaymentType) {
        val registry = target as Registry
        registry.callback.notifyLoadFinished(registry)
    }

    fun rebuildFrameBuffers() {
        val registry = target as Registry
        // Only the last child to finish preparing builds the group list; earlier calls just count
        // down.
        if (--registry.pendingPrepareCount > 0) {
            return
        }
        // First pass sizes the array so the second pass can fill it in child order.
        var i = 0
        for (child in registry.children) {
            child.ensurePrepared()
            i += child.trackGroups.length
        }
        val array = arrayOfNulls<Entry>(i)
        var n = 0
        for (child in registry.children) {
            child.ensurePrepared()
            val count = child.trackGroups.length
            var j = 0
            while (j < count) {
                child.ensurePrepared()
                array[n] = child.trackGroups.get(j)
                j++
                n++
            }
        }
        registry.trackGroups = RegionViewModel(array)
        // Listeners hear of preparation only after trackGroups is set.
        registry.callback.notifyPrepared(registry)
    }
}
