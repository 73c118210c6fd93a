package app.adapters

import androidx.media3.exoplayer.drm.UnsupportedDrmException

import app.dispatch.ExchangeParams
import app.dispatch.MediaLog
import app.dispatch.Sink

import commons.ListTransforms
import commons.PaymentModel
import commons.TrackingSwitchMap

import com.adobe.marketing.mobile.AdobeCallback
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.NativeMap
import com.facebook.react.runtime.ReactInstance
import com.facebook.react.uimanager.UIConstantsProviderBinding
import com.facebook.react.views.image.ReactImageManager
import com.facebook.react.views.safeareaview.ReactSafeAreaViewManager
import com.facebook.react.views.scroll.ReactNestedScrollViewManager
import com.facebook.react.views.scroll.ReactScrollViewManager
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager
import com.facebook.react.views.switchview.ReactSwitchManager
import com.pelvotec.util.LogUtil

import api.EmptyRequest

import analytics.AnalyticsLogger

import actions.ActionTypeParser

import tuples.Pair2

import arrays.ArrayUtils

import watch.LogEscalationWatcher
import watch.PlaybackSource

import contracts.ContractSummary

import config.ParserDefaults
import container.ContainerExtractor
import conversion.ResponseMapper
import drm.DrmInstance
import drm.DrmInstanceProvider
import drm.DrmReference
import drm.PlatformDrm
import events.EventSink
import extraction.StreamExtractor
import extraction.StreamExtractorFactory
import flags.FlagProvider
import flags.FlagRegistry
import graphics.InsetValues
import hooks.InitListener
import items.ItemHolder
import payload.ReaderFactory
import player.PlayerCore
import services.ServiceLog
import transform.Mapper

import java.util.UUID

import javax.inject.Provider

import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper

/**
 * Shared implementation of several callback interfaces; [kind] selects the variant for the
 * interfaces that have more than one.
 */
class DispatchAdapter(val kind: Int) :
    StreamExtractorFactory, DrmInstanceProvider, DrmReference, InitListener, AdobeCallback<Any>, InsetsListener, ResponseMapper, Mapper, UIConstantsProviderBinding.DefaultEventTypesProvider, Sink, EventSink, Provider<Any> {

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

    override fun removeOldestRow(database: android.database.sqlite.SQLiteDatabase?): Boolean {
        if ((database == null)) {
            return false
        }
        try {
            // Deletes only the single row with the smallest id, so each call removes at most one
            // entry.
            val deleteStatement = "DELETE FROM " + "TB_AEP_DATA_ENTITY" + " WHERE " + "id" + " in (SELECT " + "id" + " from " + "TB_AEP_DATA_ENTITY" + " order" + " by " + "id" + " ASC limit 1)"
            database.compileStatement(deleteStatement).use { deleteStatement ->
                val numberOfRowsDeleted: Int = deleteStatement.executeUpdateDelete()
                ServiceLog.debug(
                    "Services", "SQLiteDataQueue", java.lang.String.format(
                        "remove n - Removed %d DataEntities",
                        numberOfRowsDeleted
                    )
                )
                // The delete count is never negative, so this is true whenever the statement ran,
                // even if the table was empty and nothing was removed.
                return numberOfRowsDeleted > -1
            }
        } catch (e: android.database.sqlite.SQLiteException) {
            ServiceLog.warning(
                "Services",
                "SQLiteDataQueue",
                "removeRows" + " - " + ("Error in deleting rows from table(" + "TB_AEP_DATA_ENTITY") + "). Returning 0. Error: (" + e.message + ")"
            )
            // A SQLite failure is logged and reported as false rather than rethrown; a null
            // database also yields false.
            return false
        }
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
     * Kinds other than 6, 17, 19 and 20 expect a ContractSummary; a different input type throws
     * ClassCastException.
     */
    override fun apply(input: Any): Any? = when (kind) {
        6 -> {
            val value = input as PlayerCore
            value.verifyThread()
            // Each group is mapped by a kind-22 adapter, which falls to the else branch and reads
            // the ContractSummary detail.
            TrackingSwitchMap.copyOf(ListTransforms.transform(value.playbackState.groups, DispatchAdapter(22)))
        }
        17 -> TrackingSwitchMap.of(((input as ItemHolder).item))
        19 -> (input as StreamExtractor).getImplementation().javaClass.simpleName
        // Same mapping as kind 6, but it reads track info from a PlaybackSource without the thread
        // check.
        20 -> (TrackingSwitchMap.copyOf(ListTransforms.transform(((input as PlaybackSource).getTrackInfo().groups), DispatchAdapter(22))))
        else -> (input as ContractSummary).detail
    }

    /**
     * Kinds other than 25 through 28 fall back to an image manager.
     */
    override fun get(): Any = when (kind) {
        25 -> ReactSafeAreaViewManager()
        // The flag is read on every call, so each new manager follows the flag's current value.
        26 -> {
            (if (((FlagRegistry.provider as FlagProvider).useNestedScrollViewAndroid())) ReactNestedScrollViewManager() else ReactScrollViewManager())
        }
        27 -> ReactSwitchManager()
        28 -> SwipeRefreshLayoutManager()
        else -> ReactImageManager()

    }

    override fun release() {

    }

    override fun getDefaultEventTypes(): NativeMap {
        val h = ReactInstance.h
        val BUBBLING_EVENTS: Any = com.facebook.react.uimanager.x0_2.a
        val DIRECT_EVENTS: Any = com.facebook.react.uimanager.x0_2.b
        return Arguments.makeNativeMap(
            ArrayUtils.toMap(
                Pair2("bubblingEventTypes", BUBBLING_EVENTS),
                Pair2("directEventTypes", DIRECT_EVENTS)
            )
        )
    }

    /**
     * Kind 0 gives a frame extractor, 1 a packet extractor, 2 a transport extractor with default
     * parser settings; any other kind gives a container extractor.
     */
    override fun createExtractors(): Array<StreamExtractor> = when (kind) {
        0 -> arrayOf<StreamExtractor>(FrameExtractor(0))
        1 -> arrayOf<StreamExtractor>((PacketExtractor()))
        2 -> {
            val exchangeParams = ExchangeParams(0L)
            val emptyIterator = TrackingSwitchMap.EMPTY
            val emptyFormats = PaymentModel.EMPTY
            val readerFactory = ReaderFactory(0, emptyFormats)
            val parser: ActionTypeParser = ParserDefaults.DEFAULT
            arrayOf<StreamExtractor>(TransportExtractor(1, 1, parser, exchangeParams, readerFactory))
        }
        else -> arrayOf<StreamExtractor>(((ContainerExtractor())))

    }

    override fun createDrmInstance(uuid: UUID): DrmInstance {
        return try {
            // The inner catches turn an unsupported scheme into error code 1 and any other
            // exception into code 2.
            try {
                val mediaDrm: DrmInstance = PlatformDrm(uuid)
                mediaDrm
            } catch (e: android.media.UnsupportedSchemeException) {
                throw UnsupportedDrmException(1, e)
            } catch (e: java.lang.Exception) {
                throw UnsupportedDrmException(2, e)
            }
        } catch (e: UnsupportedDrmException) {
            MediaLog.warn("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".")
            AnalyticsLogger()
        }
    }
}
