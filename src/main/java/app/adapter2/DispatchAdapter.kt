/*
 * Implements many unrelated callback interfaces in one class, and an integer kind fixed at
 * construction picks the behavior of each callback. Most methods switch on kind and forward to a
 * static helper. Each switch has an else branch for every kind it does not list, so an unexpected
 * kind quietly takes that default path instead of failing. The heaviest logic is in apply: kind 0
 * rebuilds an object from a Bundle, and kind 1 writes the same fields into a Bundle with matching
 * keys and span type codes, so a Bundle written by kind 1 can be read back by kind 0. Nothing
 * changes after construction, because kind is the only field.
 */
package app.adapter2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.BaseBundle
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import com.facebook.react.devsupport.`RedBoxDialogSurfaceDelegate$show$2`
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import d3.n_2
import d3.q_2
import app.player.w_2
import f5.x_2
import f5.y_2
import f5.z_2
import io.privonor.sdk.internal.PrivonorActivity
import java.io.ByteArrayOutputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Objects
import app.binding.c0_2
import p0.m1_2
import p0.t_2

/**
 * Single callback object implementing several listener interfaces; [kind] selects
 * which behavior each callback performs.
 */
class DispatchAdapter : aj.e_2, t_2, LibraryVersionComponent.VersionExtractor<Any?>, OnFailureListener, tg.f_2,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>, q_2, p6.h_2, y_2, m8.f_2 {
    @JvmField
    val kind: Int

    /**
     * Any integer is accepted without a range check, and kinds not named in a method's when go to
     * that method's else branch.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The source argument is never stored or read. This yields kind 19, which no method lists, so
     * every callback takes its else branch.
     */
    constructor(source: w_2) {
        kind = 19
    }

    /**
     * Kind 3 delegates and returns that result. Every other kind calls PrivonorActivity.a and returns
     * the insets unchanged.
     */
    override fun R(view: View, insets: m1_2): m1_2 = when (kind) {
        3 -> `RedBoxDialogSurfaceDelegate$show$2`.a(view, insets)
        else -> {
            // Called only for its side effect; its result is dropped and the same insets object is
            // returned.
            PrivonorActivity.a(view, insets)
            insets
        }
    }

    override fun a(status: x_2, transition: z_2, flag: Boolean) {
        // Kinds 23 to 26 each call a different method on status, passing transition to the first
        // three, and every other kind calls status.d().
        when (kind) {
            23 -> status.a(transition)
            24 -> status.g(transition)
            25 -> status.e(transition)
            26 -> status.b()
            else -> status.d()
        }
    }

    override fun apply_2(o: Any?): Boolean {
        (o as h8.a_2)
        // The cast is the only check: a value of another type throws ClassCastException, and any
        // value that passes yields true.
        return true
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Kinds other than 17 load the MIDI class and return its no-argument constructor; a missing
     * class reaches the caller as ClassNotFoundException, as declared above.
     */
    fun loadExtractorConstructor(): Constructor<*>? = when (kind) {
        // Comparing the boxed invoke result with true treats null or false as unavailable, so the
        // FLAC class is not loaded and null is returned.
        17 -> if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null)) {
            Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                .asSubclass(n_2::class.java)
                .getConstructor(Int::class.javaPrimitiveType)
        } else {
            null
        }
        else -> Class.forName("androidx.media3.decoder.midi.MidiExtractor")
            .asSubclass(n_2::class.java)
            .getConstructor()
    }

    /**
     * Ignores kind and builds a fresh one-element array on every call.
     */
    override fun d(): Array<n_2> = arrayOf<n_2>(e3.a_2())

    override fun extract(o: Any?): String? {
        // A non-Context argument throws ClassCastException; kinds 4, 5 and 6 pick distinct
        // helpers, and every other kind uses a.
        val context = o as Context
        return when (kind) {
            4 -> FirebaseCommonRegistrar.c(context)
            5 -> FirebaseCommonRegistrar.b(context)
            6 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun n(connection: c0_2?) {
        // A null connection returns at once, so nothing is logged and p() is not called.
        if (connection == null) return

        val tag = "IdentityExtension"
        // Only status 200 counts as success; any other code, such as 404, takes the failure
        // message with the code filled into the %s placeholder.
        if (connection.t() == 200) {
            p6.f_2.c(
                "Identity",
                tag,
                "sendOptOutHit - Successfully sent the opt-out hit."
            )
        } else {
            p6.f_2.c(
                "Identity",
                tag,
                "sendOptOutHit - Failed to send the opt-out hit with connection status (%s).",
                connection.t()
            )
        }

        // Runs after either log branch, so p() is called once for every non-null connection,
        // whatever its status.
        connection.p()
    }

    override fun onFailure(e: java.lang.Exception) {
        // Behaves the same for every kind: the exception goes straight to FirebaseCrashlytics.a.
        FirebaseCrashlytics.a(e)
    }

    override fun then(o: Any?): Task<Any?> = when (kind) {
        // Kind 14 and the default expect a FetchResponse, and kind 15 expects a ConfigContainer; a
        // mismatched input throws ClassCastException before any helper runs.
        14 -> FirebaseRemoteConfig.g(o as ConfigFetchHandler.FetchResponse)
        15 -> FirebaseRemoteConfig.d(o as ConfigContainer)
        else -> FirebaseRemoteConfig.f(o as ConfigFetchHandler.FetchResponse)
    }

    override fun apply(o: Any): Any? = when (kind) {
        // Reads the text first and attaches spans only when a span list is also present, wrapping
        // the string in a SpannableString so spans can be set on it.
        0 -> {
            var charSequence: CharSequence? = null
            val bundle = o as Bundle
            val string = bundle.getCharSequence(z1.b_2.s)
            if (string != null) {
                charSequence = string
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(z1.b_2.t)
                if (parcelableArrayList != null) {
                    val spannableString = SpannableString.valueOf(string)
                    charSequence = spannableString
                    for (bundle2 in parcelableArrayList) {
                        // The first three ints are passed to setSpan as start, end and flags. The
                        // type code and optional extras Bundle decide which span object is built.
                        val i1 = bundle2.getInt(z1.d_2.a)
                        val i2 = bundle2.getInt(z1.d_2.b)
                        val i3 = bundle2.getInt(z1.d_2.c)
                        // A missing type defaults to -1, which matches no code below, so that
                        // entry is skipped.
                        val i4 = bundle2.getInt(z1.d_2.d, -1)
                        val bundle3: BaseBundle? = bundle2.getBundle(z1.d_2.e)
                        // Type 1 builds a span from a string and an int, type 2 from three ints,
                        // type 3 from no extras and type 4 from a string; other codes hit
                        // continue. Types 1, 2 and 4 throw if the extras Bundle is absent.
                        if (i4 != 1) {
                            if (i4 != 2) {
                                if (i4 != 3) {
                                    if (i4 != 4) continue
                                    spannableString.setSpan(z1.i_2(
                                        Objects.requireNonNull(
                                            bundle3!!.getString(z1.i_2.b)
                                        )
                                    ), i1, i2, i3)
                                    continue
                                }
                                spannableString.setSpan(z1.e_2(), i1, i2, i3)
                                continue
                            }
                            spannableString.setSpan(
                                z1.h_2(
                                    bundle3!!.getInt(z1.h_2.d),
                                    bundle3.getInt(z1.h_2.e),
                                    bundle3.getInt(z1.h_2.f)
                                ), i1, i2, i3
                            )
                            continue
                        }
                        spannableString.setSpan(
                            z1.g_2(
                                Objects.requireNonNull(bundle3!!.getString(z1.g_2.c)),
                                bundle3.getInt(z1.g_2.d)
                            ), i1, i2, i3
                        )
                    }
                }
            } else {
                charSequence = null
            }

            val serializable = bundle.getSerializable(z1.b_2.u) as Layout.Alignment?
            val alignment = if (serializable is Layout.Alignment) serializable else null
            val serializable2 = bundle.getSerializable(z1.b_2.v) as Layout.Alignment?
            val alignment2 = if (serializable2 is Layout.Alignment) serializable2 else null
            // A directly stored Bitmap wins; otherwise any PNG byte array is decoded. Text is
            // cleared whenever a bitmap source is found, so the result never holds both.
            var bitmap = bundle.getParcelable<Bitmap>(z1.b_2.w)
            if (bitmap == null) {
                val byteArray = bundle.getByteArray(z1.b_2.x)
                if (byteArray == null) {
                    bitmap = null
                } else {
                    // decodeByteArray may return null for unreadable bytes, yet the text is
                    // cleared even then.
                    bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    charSequence = null
                }
            } else {
                charSequence = null
            }

            var f1 = -3.4028235E38f
            var i5 = Int.MIN_VALUE
            // f1 and i5 are read only as a pair. If either key is missing, both keep their
            // defaults: a Bundle holding only y still gives f1 = -3.4028235E38 and i5 =
            // Int.MIN_VALUE.
            if (bundle.containsKey(z1.b_2.y) && bundle.containsKey(z1.b_2.z)) {
                f1 = bundle.getFloat(z1.b_2.y)
                i5 = bundle.getInt(z1.b_2.z)
            }
            val i6 = if (bundle.containsKey(z1.b_2.A)) bundle.getInt(z1.b_2.A) else Int.MIN_VALUE
            val f2 = if (bundle.containsKey(z1.b_2.B)) bundle.getFloat(z1.b_2.B) else -3.4028235E38f
            val i7 = if (bundle.containsKey(z1.b_2.C)) bundle.getInt(z1.b_2.C) else Int.MIN_VALUE
            var f3 = -3.4028235E38f
            var i8 = Int.MIN_VALUE
            // The same pairing rule applies here, but the float comes from key E and the int from
            // key D.
            if (bundle.containsKey(z1.b_2.E) && bundle.containsKey(z1.b_2.D)) {
                f3 = bundle.getFloat(z1.b_2.E)
                i8 = bundle.getInt(z1.b_2.D)
            }
            val f4 = if (bundle.containsKey(z1.b_2.F)) bundle.getFloat(z1.b_2.F) else -3.4028235E38f
            val f5 = if (bundle.containsKey(z1.b_2.G)) bundle.getFloat(z1.b_2.G) else -3.4028235E38f
            val containsKey = bundle.containsKey(z1.b_2.H)
            val i9 = if (containsKey) bundle.getInt(z1.b_2.H) else -16777216
            val boolean = if (bundle.getBoolean(z1.b_2.I, false) && containsKey) true else false
            val i10 = if (bundle.containsKey(z1.b_2.J)) bundle.getInt(z1.b_2.J) else Int.MIN_VALUE
            // Unlike the other optional values, K and L default to zero when absent.
            val f6 = if (bundle.containsKey(z1.b_2.K)) bundle.getFloat(z1.b_2.K) else 0.0f
            val i11 = if (bundle.containsKey(z1.b_2.L)) bundle.getInt(z1.b_2.L) else 0
            z1.b_2(
                charSequence, alignment, alignment2, bitmap, f1, i5, i6, f2, i7,
                i8, f3, f4, f5, boolean, i9, i10, f6, i11
            )
        }
        1 -> {
            // Spans are gathered by class in the order g_2, h_2, e_2, i_2 and tagged 1 to 4, the
            // codes kind 0 reads back.
            val bundle = Bundle()
            val charSequence = (o as z1.b_2).a
            if (charSequence != null) {
                bundle.putCharSequence(z1.b_2.s, charSequence)
                if (charSequence is Spanned) {
                    val spanned = charSequence as Spanned
                    val arrayList = ArrayList<Bundle>()
                    for (item in spanned.getSpans(0, spanned.length, z1.g_2::class.java)) {
                        val bundle2 = Bundle()
                        bundle2.putString(z1.g_2.c, item.a)
                        bundle2.putInt(z1.g_2.d, item.b)
                        arrayList.add(z1.d_2.a(spanned, item, 1, bundle2))
                    }
                    for (item2 in spanned.getSpans(0, spanned.length, z1.h_2::class.java)) {
                        val bundle3 = Bundle()
                        bundle3.putInt(z1.h_2.d, item2.a)
                        bundle3.putInt(z1.h_2.e, item2.b)
                        bundle3.putInt(z1.h_2.f, item2.c)
                        arrayList.add(z1.d_2.a(spanned, item2, 2, bundle3))
                    }
                    for (item3 in spanned.getSpans(0, spanned.length, z1.e_2::class.java)) {
                        arrayList.add(z1.d_2.a(spanned, item3, 3, null))
                    }
                    for (item4 in spanned.getSpans(0, spanned.length, z1.i_2::class.java)) {
                        val bundle5 = Bundle()
                        bundle5.putString(z1.i_2.b, item4.a)
                        arrayList.add(z1.d_2.a(spanned, item4, 4, bundle5))
                    }
                    // The list is stored only when a span was found, so plain text writes no list
                    // key and decodes as unspanned text.
                    if (!arrayList.isEmpty()) {
                        bundle.putParcelableArrayList(z1.b_2.t, arrayList)
                    }
                }
            }

            // Every alignment and numeric field is written unconditionally, so on decode each
            // paired and optional key is present and no default applies.
            bundle.putSerializable(z1.b_2.u, (o as z1.b_2).b)
            bundle.putSerializable(z1.b_2.v, o.c)
            bundle.putFloat(z1.b_2.y, o.e)
            bundle.putInt(z1.b_2.z, o.f)
            bundle.putInt(z1.b_2.A, o.g)
            bundle.putFloat(z1.b_2.B, o.h)
            bundle.putInt(z1.b_2.C, o.i)
            bundle.putInt(z1.b_2.D, o.n)
            bundle.putFloat(z1.b_2.E, o.o)
            bundle.putFloat(z1.b_2.F, o.j)
            bundle.putFloat(z1.b_2.G, o.k)
            bundle.putBoolean(z1.b_2.I, o.l)
            bundle.putInt(z1.b_2.H, o.m)
            bundle.putInt(z1.b_2.J, o.p)
            bundle.putFloat(z1.b_2.K, o.q)
            bundle.putInt(z1.b_2.L, o.r)

            // The bitmap is stored only as PNG bytes under key x, so decoding takes its byte-array
            // path; the Boolean result of compress is handed to a2.b_2.i.
            val bitmap = (o as z1.b_2).d
            if (bitmap != null) {
                val byteArrayOutputStream = ByteArrayOutputStream()
                a2.b_2.i(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                bundle.putByteArray(z1.b_2.x, byteArrayOutputStream.toByteArray())
            }

            bundle
        }
        2 -> {
            val b = (o as a4.b_2).b
            // Only that one value is mapped to 0L; for example, b = 1500 returns 1500 unchanged.
            if (b == -9223372036854775807L) 0L else b
        }
        // Kind 9 calls the sender helper, kind 12 serializes a MessagingClientEventExtension, and
        // every other kind assumes a PerfMetric and serializes it.
        9 -> DataTransportCrashlyticsReportSender.a(o as CrashlyticsReport)
        12 -> (o as MessagingClientEventExtension).toByteArray()
        else -> (o as PerfMetric).toByteArray()
    }

    override fun then(task: Task<Any?>): Any? = when (kind) {
        // Kind 10 uses d and every other kind uses c, with the task passed unchanged.
        10 -> FcmBroadcastProcessor.d(task)
        else -> FcmBroadcastProcessor.c(task)
    }
}
