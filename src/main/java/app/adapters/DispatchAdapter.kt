package app.adapters


import app.dispatch.Sink

import commons.TrackingSwitchMap

import com.adobe.marketing.mobile.AdobeCallback
import com.facebook.react.views.image.ReactImageManager
import com.pelvotec.util.LogUtil

import api.EmptyRequest





import watch.LogEscalationWatcher

import contracts.ContractSummary

import container.ContainerExtractor
import conversion.ResponseMapper
import events.EventSink
import extraction.StreamExtractor
import extraction.StreamExtractorFactory
import graphics.InsetValues
import hooks.InitListener
import items.ItemHolder
import transform.Mapper


import javax.inject.Provider

import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper

/**
 * Shared implementation of several callback interfaces; [kind] selects the variant for the
 * interfaces that have more than one.
 * The extractor kinds 0-2, the track kinds 6, 19 and 20, the view-manager kinds 25-28 and the
 * SQLite data-queue, DRM and default-event-type members are dropped: copies of ExoPlayer's, React
 * Native's and Adobe's internals that nothing in the app constructs; the served library holds that code.
 */
class DispatchAdapter(val kind: Int) :
    StreamExtractorFactory, InitListener, AdobeCallback<Any>, InsetsListener, ResponseMapper, Mapper, Sink, EventSink, Provider<Any> {

    /**
     * Only the top and bottom insets are added, on top of the view's existing padding, so applying
     * twice doubles them.
     */
    override fun onApplyWindowInsets(view: android.view.View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Apply the insets paddings to the view (inset type mask 7).
        val insets: InsetValues = windowInsets.impl.getInsets(7)

        view.setPadding(
            view.paddingLeft,
            view.paddingTop + insets.top,
            view.paddingRight,
            view.paddingBottom + insets.bottom
        )

        // The insets are returned unchanged, so child views still receive them.
        return windowInsets
    }

    /**
     * The item must be a LogEscalationWatcher, or the cast throws.
     */
    override fun accept(item: Any) {
        (item as LogEscalationWatcher).handle.release()
    }

    override fun call(`unused`: Any) {
        LogUtil.i("AEP Mobile SDK is initialized")
    }

    override fun convert(`fn`: Any): Any = EmptyRequest()

    /**
     * Kinds other than 17 expect a ContractSummary; a different input type throws
     * ClassCastException.
     */
    override fun apply(input: Any): Any? = when (kind) {
        17 -> TrackingSwitchMap.of(((input as ItemHolder).item))
        else -> (input as ContractSummary).detail
    }

    /**
     * Every kind gives an image manager.
     */
    override fun get(): Any = when (kind) {
        else -> ReactImageManager()

    }

    /**
     * Every kind gives a container extractor.
     */
    override fun createExtractors(): Array<StreamExtractor> = when (kind) {
        else -> arrayOf<StreamExtractor>(((ContainerExtractor())))

    }
}
