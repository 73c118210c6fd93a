package app.bridge

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.x_2
import androidx.constraintlayout.widget.ConstraintLayout

import app.banner.BannerBinding
import app.billing.BillInfo
import app.billing.BillingEntry
import app.binding.AccountRowBinding
import app.config.ConfigStore
import app.events.EventHandler
import app.gift.GiftConfirmBinding
import app.util.misc.AppHelper
import app.inject.InstanceFactory
import app.known.KnownClassIds
import app.listeners.ItemClickListener
import app.names.ClassRef
import app.names.Identifier
import app.records.ArgumentRecord
import app.session.EventLogger
import app.session.SessionManager
import app.values.ArgumentValue
import app.values.ClassLiteral
import app.values.ClassLiteralHolder
import app.values.CountdownTick
import app.values.ErrorMessage
import app.visitor.ArrayUtils
import app.account.ui.LoadingState2

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor

import javax.inject.Provider

/**
 * The same class backs two roles. As an InstanceFactory, the untyped fields hold Providers. As an
 * ArrayUtils visitor, they hold a loader, an argument map, a result list and similar objects. The
 * casts in each method assume the matching role.
 */
class ViewBinding : InstanceFactory, ArrayUtils {
    var host: Any? = null
    var arguments: Any? = null
    var toolbar: Any? = null
    var sessionProvider: Any? = null
    var key: Any? = null
    var results: Any? = null
    var tag: Any? = null

    /**
     * layout is accepted but not stored. Only the remaining views and objects are kept.
     */
    constructor(
        layout: ConstraintLayout,
        host: View,
        arguments: Any?,
        toolbar: Any?,
        sessionProvider: TextView,
        key: Any?,
        results: TextView,
        tag: Any?
    ) {
        this.host = host
        this.arguments = arguments
        this.toolbar = toolbar
        this.sessionProvider = sessionProvider
        this.key = key
        this.results = results
        this.tag = tag
    }

    /**
     * Leaves every field null. The fields must be assigned before any override runs, or the casts
     * will throw.
     */
    constructor()

    // ArrayUtils
    override fun onArray(key: Identifier): LoadingState2 {
        return BannerBinding(host as x_2, key, this)
    }

    // ArrayUtils
    override fun onAnnotation(action: ClassRef, target: Identifier): ArrayUtils {
        val list = ArrayList<Any?>()
        // The visitor returned by F fills list with the annotation's elements. The same list is
        // handed to the binding, so both see later additions.
        val visitor: ViewBinding = (host as x_2).F(action, BillInfo.DEFAULT, list)
        val binding = AccountRowBinding()
        binding.visitor = visitor
        binding.owner = this
        binding.name = target
        binding.elements = list
        binding.target = visitor
        return binding
    }

    // InstanceFactory
    override fun get(): Any? {
        val context = (host as Provider<*>).get() as Context
        val config = (arguments as Provider<*>).get() as ConfigStore
        val sessionManager = (toolbar as Provider<*>).get() as SessionManager
        // sessionProvider is cast to ComponentHolder here, not to Provider like the other fields.
        val dialog = (sessionProvider as ComponentHolder).get() as ComponentHolder
        val executor = (key as Provider<*>).get() as Executor
        val handler = (results as Provider<*>).get() as EventHandler
        // A fresh listener and helper are built on each get() call, while the other dependencies
        // come from their providers.
        val itemClickListener = ItemClickListener(10)
        val appHelper = AppHelper(10)
        val logger = (tag as Provider<*>).get() as EventLogger
        return GiftConfirmBinding(
            context,
            config,
            sessionManager,
            dialog,
            executor,
            handler,
            itemClickListener,
            appHelper,
            logger
        )
    }

    // ArrayUtils
    override fun onEnd() {
        // In visitor mode, toolbar holds the loader and key holds the annotation's class.
        val loader: x_2 = toolbar as x_2
        val action = key as ClassRef

        @Suppress("UNCHECKED_CAST")
        val args = arguments as HashMap<Any?, Any?>
        var skip = false
        // For a value-holder annotation, the class named inside its "value" argument is also
        // checked. If C accepts that inner class, the record is skipped.
        if (action == KnownClassIds.VALUE_HOLDER) {
            val value = args[Identifier.of("value")]
            val infoMessage: ArgumentValue? = if (value is CountdownTick) value else null
            if (infoMessage != null) {
                val holder: ClassLiteralHolder?
                val inner = infoMessage.value
                holder = if (inner is ClassLiteralHolder) {
                    inner
                } else {
                    null
                }
                if (holder != null) {
                    skip = loader.C(holder.literal.classRef)
                }
            }
        }

        // Nothing is recorded when C returns true for either the inner class or the annotation
        // itself.
        if (skip || loader.C(action)) {
            return
        }
        // Appends one record per visited annotation. It carries the descriptor, the collected
        // argument map and the BillInfo held in tag.
        @Suppress("UNCHECKED_CAST")
        (results as MutableList<Any?>).add(
            ArgumentRecord(
                (sessionProvider as BillingEntry).descriptor(), args, tag as BillInfo
            )
        )
    }

    // ArrayUtils
    override fun onValue(key: Identifier, value: Any?) {
        // Each argument is converted through the loader before storing, so the map holds
        // ArgumentValue instances and not raw values.
        val constant: ArgumentValue = x_2.h(host as x_2, key, value)
        @Suppress("UNCHECKED_CAST")
        (arguments as HashMap<Any?, Any?>).put(key, constant)
    }

    // ArrayUtils
    override fun onClassLiteral(key: Identifier, value: ClassLiteral) {
        // Class literals are wrapped in CountdownTick(ClassLiteralHolder), which is the shape
        // onEnd unwraps for value-holder annotations.
        val literal = CountdownTick(ClassLiteralHolder(value))
        @Suppress("UNCHECKED_CAST")
        (arguments as HashMap<Any?, Any?>).put(key, literal)
    }

    // ArrayUtils
    override fun onEnumEntry(key: Identifier, action: ClassRef, entry: Identifier) {
        val errorMessage = ErrorMessage(action, entry)
        @Suppress("UNCHECKED_CAST")
        (arguments as HashMap<Any?, Any?>).put(key, errorMessage)
    }
}
