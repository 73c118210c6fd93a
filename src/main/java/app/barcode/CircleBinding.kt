package app.barcode

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.pelvotec.R
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.concurrent.ExecutionException
import org.json.JSONException
import org.json.JSONObject

class CircleBinding(
    @JvmField val tag : Int, @JvmField var primary : Any?,
    @JvmField var secondary : Any?
) : d_2, lp.a_2, lp.c_2, m1.n_2, io.realm.z_2,
    o2.r_2, androidx.work.t_2, o6.d_2, p6.g_2 {

    // The tag selects which role this instance plays and what primary and secondary hold.
    constructor(i: Int) : this( i,null, null) {
        // Tags without a case here get a HashSet, except 23, which leaves both fields null.
        when (i) {
            8 -> {
                primary = HashMap<Any?, Any?>()
                secondary = m7.c_2(0)
            }
            9 -> {
                primary = e8.i_2(1000L)
                secondary = f8.d_2.a(10, sj.b_2(15))
            }
            10 -> {
                primary = HashSet<Any?>()
                secondary = l2.u_2(9)
            }
            12 -> {
                primary = Rect()
                secondary = Rect()
            }
            16 -> {
                // 512 is only the starting capacity; the stream grows as needed.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }
            17 -> {
                primary = MutableLiveData<Any?>()
                secondary = y5.j()
                // Posts the initial state so observers see one from the start.
                setState(androidx.work.t_2.F)
            }
            23 -> {}
            else -> {
                primary = HashSet<Any?>()
            }
        }
    }

    constructor(pool: ma.q_2?, pooledByteStreams : a2.s_2) : this(11, pool, pooledByteStreams) {
    }

    constructor(callback : c_2?,
                registration : n5.g_2?
    ): this(0, registration,callback) {

    }
    constructor(module : yn.y_2,
                notFoundClasses : u5.g_2
    ): this(3, module,notFoundClasses) {

    }
    constructor(module : yn.y_2,
                notFoundClasses : u5.g_2,
                protocol : kp.a_2
    ): this(2, protocol, CircleBinding(module, notFoundClasses)) {

    }
    constructor(path : Any?
    ): this(21, path,Thread.currentThread()) {

    }
    constructor(
        data : `in`.a_2?
    ): this(20, data, null) {

    }

    constructor(data: Class<*>?, dataStr:String?
    ): this(19, null, data) {
        val matcher = o6.j.a(dataStr, o6.j.a)
        primary = if (matcher.size > 0 && matcher[0] is o6.i_2) (matcher[0] as o6.i_2).a else null
    }
    constructor(data: EditText):this(14, data, null) {
        val monitor = o1.h_2(data)
        secondary = monitor
        data.addTextChangedListener(monitor)
        // Double-checked so the factory is created once even when several fields are set up at the
        // same time.
        if (o1.a_2.b == null) {
            synchronized(o1.a_2.a) {
                if (o1.a_2.b == null) {
                    val factory = o1.a_2()
                    try {
                        // Loaded with initialize = false so its static initializer does not run
                        // here.
                        o1.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            o1.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    // The factory is published even when the class lookup failed; that failure is
                    // swallowed.
                    o1.a_2.b = factory
                }
            }
        }
        data.setEditableFactory(o1.a_2.b)
    }
    constructor(field: lk.a_2):this(1,field,
        ArrayList<lk.b_2>().apply {add(lk.b_2(field, intArrayOf(1)))}
    )

    constructor(viewWithoutOverlap: ViewGroup?, view: View?, view4: ViewGroup?, i: Int):
            this(i, view, view4)

    companion object{
        @JvmStatic
        fun isReusable(inBitmap: Bitmap?): Boolean {
            // Null, recycled and immutable bitmaps are rejected; the last two are logged.
            if (inBitmap == null) {
                return false
            }
            if (inBitmap.isRecycled()) {
                n8.a_2.u("BitmapPoolBackend", "Cannot reuse a recycled bitmap: %s", inBitmap)
                return false
            }
            if (!inBitmap.isMutable()) {
                n8.a_2.u("BitmapPoolBackend", "Cannot reuse an immutable bitmap: %s", inBitmap)
                return false
            }
            return true
        }
        @JvmStatic
        fun bind(rootView: View): CircleBinding {
            // id tracks the view looked up last, so the exception names the one missing. Example:
            // error_msg found but icon absent reports icon.
            var id = R.id.error_msg
            val writeTagResult = a.a_2.r(R.id.error_msg, rootView) as TextView?
            if (writeTagResult != null) {
                id = R.id.icon
                if (a.a_2.r(R.id.icon, rootView) != null) {
                    return CircleBinding(
                        25,
                        rootView as ConstraintLayout,
                        writeTagResult
                    )
                }
            }
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }

    fun loadAnnotation(proto: to.g_2, nameResolver: vo.f_2) =
        (secondary as CircleBinding).toAnnotationDescriptor(proto, nameResolver)

    override fun e(response: g_2) {
        val callback = primary as n5.g_2
        val errType = response.b
        val data = response.a
        when (errType) {
            0 -> {
                try {
                    val token = JSONObject(data).getString("access_token")
                    callback.S(token)
                } catch (e: JSONException) {
                    // A reply that cannot be parsed or lacks access_token is reported with code
                    // -3.
                    com.pelvotec.R(-3, c_2.i(e, data))
                }
            }

            else -> {
                val e = response.c
                // Errors without an exception are reported with an empty message.
                com.pelvotec.R(errType, if (e == null) "" else e.message)
            }
        }
    }

    fun onProvisionError(e: Exception?, thrownByDrm : Boolean) {
        // Clearing secondary lets the next onProvisionRequired start a fresh request.
        this.secondary = null
        val callbacks = primary as HashSet<Any?>
        // The set is copied and cleared before notifying, so callbacks that register again during
        // j land in the emptied set rather than the copy being iterated.
        val snapshot = bj.k0.p(callbacks)
        callbacks.clear()
        val iterator = snapshot.listIterator(0)
        while (iterator.hasNext()) {
            val cb = iterator.next() as m2.c_2
            // 1 is passed when the DRM threw, 3 otherwise.
            cb.j(e, if (thrownByDrm) 1 else 3)
        }
    }

    fun onTypefaceResult(fontResult: m0.e_2) {
        val para = secondary as gs.h0_2
        val caller = primary as a9.b_2
        val result = fontResult.b
        if (result == 0) {
            para.execute(fj.r_2(13, caller, fontResult.a))
        } else {
            para.execute(com.google.android.material.datepicker.g_2(caller, result, 3))
        }
    }

    fun removeFromEnd(): Any? {
        val buckets = secondary as l2.u_2
        var ret: Any?
        synchronized(buckets) {
            val h = buckets.d as ma.h_2?
            if (h == null) {
                ret = null
            } else {
                // Polls from the bucket at buckets.d, the opposite end from where takeBitmap
                // places buckets it has just used.
                ret = h.c.pollLast()
                if (h.c.isEmpty()) {
                    // An emptied bucket is also removed from the size map under its key h.b, so
                    // later lookups for that size find nothing.
                    buckets.J(h)
                    (buckets.b as SparseArray<*>).remove(h.b)
                }
            }
        }
        if (ret != null) {
            synchronized(this) {
                (primary as HashSet<Any?>).remove(ret)
            }
        }
        return ret
    }

    fun onProvisionRequired(callback: m2.c_2) {
        (primary as HashSet<Any?>).add(callback)
        // secondary marks a request in flight, so only the first callback starts one and later
        // callbacks just wait in the set.
        if (secondary != null) return
        this.secondary = callback
        val request = callback.b.c()
        callback.x = request
        val handler = callback.r
        handler.obtainMessage(
            1,
            m2.b_2(v2.s_2.b.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    fun release(video_key: String?) {
        val toRemove : m7.b_2
        synchronized(this) {
            val lock = (primary as HashMap<Any?, Any?>)[video_key]
            e8.f_2.c(lock, "Argument must not be null")
            toRemove = lock as m7.b_2
            val interestedThreads = lock.b
            // A release with no matching holder throws, so the count never goes below zero.
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " +
                            video_key +
                            ", interestedThreads: " +
                            lock.b
                )
            }
            lock.b = interestedThreads - 1
            // The entry leaves the map only when the last interested thread releases it; the
            // removed entry must be the same object this call released.
            if (lock.b == 0) {
                val removed = (primary as HashMap<Any?, Any?>)
                    .remove(video_key) as m7.b_2
                if (removed != toRemove) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " +
                                toRemove +
                                ", but actually removed: " +
                                removed +
                                ", safeKey: " +
                                video_key
                    )
                }
                // keep at most 10 released locks for reuse
                val pool =  (secondary as m7.c_2)
                synchronized(pool.a) {
                    if (pool.a.size < 10) {
                        pool.a.offer(removed)
                    }
                }
            }
        }
        // The per-key bookkeeping, including returning the entry to the pool, is finished under
        // this monitor; the lock itself is released only after leaving it.
        toRemove.a.unlock()
    }

    fun remove(res: String?) {
        (secondary as SharedPreferences.Editor).remove(res)
        commit()
    }

    fun toConstantValue(expectedType: pp.v_2, value: to.d_2, nameResolver: vo.f_2): dp.g_2<*> {
        val isUnsigned = vo.e_2.N.c(value.m)
        return when (value.c)
        {
            to.c_2.BYTE -> {
                // Narrowing keeps the low bits, e.g. 300 becomes 44 as a byte.
                val byte = value.d.toInt().toByte()
                if (isUnsigned)
                    dp.z_2(byte)
                else
                    dp.d_2(byte)
            }
            to.c_2.CHAR -> {
                val char = value.d.toInt().toChar()
                dp.e_2(char)
            }
            to.c_2.SHORT -> {
                val short = value.d.toInt().toShort()
                if (isUnsigned)
                    dp.z_2(short)
                else
                    dp.w_2(short)
            }
            to.c_2.INT -> {
                val int = value.d.toInt()
                if (isUnsigned)
                    dp.z_2(int)
                else
                    dp.k(int)
            }
            to.c_2.LONG -> {
                val long = value.d
                if (isUnsigned)
                    dp.z_2(long)
                else
                    dp.u_2(long)
            }
            to.c_2.FLOAT -> {
                val float = value.e
                dp.c_2(float)
            }
            to.c_2.DOUBLE -> {
                val double = value.f
                dp.c_2(double)
            }
            to.c_2.BOOLEAN -> {
                // Any non-zero value counts as true.
                val boolean = value.d != 0L
                dp.c_2(boolean)
            }
            to.c_2.STRING -> {
                val str = nameResolver.getString(value.g)
                dp.x_2(str)
            }
            to.c_2.CLASS -> {
                val classId = (android.support.v4.media.session.b_2.j(nameResolver, value.h))
                dp.t_2(classId, value.l)
            }
            to.c_2.ENUM -> {
                val classId = (android.support.v4.media.session.b_2.j(nameResolver, value.h))
                val entryName = android.support.v4.media.session.b_2.k(nameResolver, value.i)
                dp.i_2(classId, entryName)
            }
            to.c_2.ANNOTATION -> {
                val annotation = toAnnotationDescriptor(value.j, nameResolver)
                dp.a_2(annotation as Any)
            }
            to.c_2.ARRAY -> {
                val array = value.k
                val list = array.map {
                    // Each element is converted against the same element type taken from the
                    // module.
                    val elementType = (primary as yn.y_2).h().e()
                    toConstantValue(elementType, it as to.d_2, nameResolver)
                }
                dp.y_2(list, expectedType)
            }
            else -> {
                // Any other kind of value aborts the conversion.
                throw IllegalStateException(
                    "Unsupported annotation argument type: ${value.c} " +
                            "(expected $expectedType)"
                )
            }
        }
    }

    fun setBoolean(str: String?, bool: Boolean) {
        (secondary as SharedPreferences.Editor).putBoolean(str, bool)
        commit()
    }

    fun setLong(curTime: Long, updateServiceLastEventTimeKey: String?) {
        (secondary as SharedPreferences.Editor).putLong(updateServiceLastEventTimeKey, curTime)
        commit()
    }

    fun setMap(
        configPrivateSharedCurrent: HashMap<*, *>?
    ) {
        try {
            val result = JSONObject(configPrivateSharedCurrent)
            (secondary as SharedPreferences.Editor).putString("LifecycleData", result.toString())
            commit()
        } catch (e: NullPointerException) {
            p6.f_2.b("Services", "a", "Map contains null key.")
        }
    }

    fun setState(state: a9.c_2) {
        val currentDownloadSize = secondary as y5.j
        (primary as MutableLiveData<Any?>).postValue(state)
        if ( state is androidx.work.s_2) {
            currentDownloadSize.h(state)
        } else if (state is androidx.work.q_2 ) {
            currentDownloadSize.i(state.c)
        }
    }

    fun setString(res: String?, sharedData: String?) {
        (secondary as SharedPreferences.Editor).putString(res, sharedData)
        commit()
    }

    fun setValue(b: Any?, property: pn.u_2) {
        if (null != b) {
            secondary = b
        }
    }

    fun getValue(property: pn.u_2): Any? {
        val value = secondary
        // A null value is never stored, so until setValue gets a non-null value each read calls
        // the initializer again and does not keep its result.
        if (value == null) {
            return (primary as `in`.a_2).invoke()
        }
        return value
    }

    fun commit() {
        val commitSuccessful = (secondary as SharedPreferences.Editor).commit()
        // commit writes synchronously; a failure is only logged and not reported to the caller.
        if (!commitSuccessful) {
            p6.f_2.b(
                "Services",
                "a",
                "Android SharedPreference unable to commit the persisted data"
            )
        }
    }

    override fun a(container: bk.d_2, proto: to.t_2): List<Any?> {
        val annotations =
            proto.i((primary as kp.a_2).h) as List<*>? ?: emptyList<Any?>()
        return annotations.map { annotation ->
            loadAnnotation(annotation as to.g_2, container.b as vo.f_2)
        }
    }

    override fun b(container: bk.d_2, proto: to.g0_2):
            List<Any?> {
        val annotations = emptyList<to.g_2>()
        return annotations.map { annotation ->
            loadAnnotation(annotation, container.b as vo.f_2)
        }
    }

    override fun c(container: lp.t_2): ArrayList<Any?> {
        val annotations =
            container.e.i((primary as kp.a_2).c) as List<*>? ?: emptyList<Any?>()
        return annotations.map { annotation ->
            loadAnnotation(annotation as to.g_2, container.b as vo.f_2)
        } as ArrayList<Any?>
    }

    override fun d(container: bk.d_2, callableProto: zo.a_2, kind: Int, index: Int, proto:
    to.y0_2): List<Any?> {
        val annotations =
            proto.i((primary as kp.a_2).j) as List<*>? ?: emptyList<Any?>()
        return annotations.map { annotation -> loadAnnotation(annotation as to.g_2, container.b as vo.f_2) }
    }

    override fun f(sb: CharSequence, start: Int, endInclusive: Int, req: m1.u_2): Boolean {
        // Requests with flag 4 add no span but still report success.
        if ((req.c and 4) > 0) return true
        if (primary == null) {
            // Created on the first span only; text that is not already Spannable is wrapped in a
            // SpannableString.
            primary = m1.w_2(if (sb is Spannable) sb else SpannableString(sb))
        }
        val span = m1.v_2(req)
        (primary as m1.w_2).setSpan(span, start, endInclusive, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    override fun g(proto: to.q0_2, nameResolver: vo.f_2): ArrayList<Any?> {
        val annotations =
            proto.i((primary as kp.a_2).k_2) as List<*>? ?: emptyList<Any?>()
        return annotations.map { annotation ->
            loadAnnotation(annotation as to.g_2, nameResolver)
        } as ArrayList<Any?>
    }
    override fun getResult(): Any? {
        return primary as m1.w_2?
    }
    override fun h(ar : o2.o_2, options: o2.l_2): z2.u_2 {
        return pe.s_2(19, (primary as o2.r_2).h(ar, options), secondary as List<*>)
    }

    override fun i(container: bk.d_2, proto: to.g0_2):
            List<Any?> {
        val annotations = emptyList<to.g_2>()
        return annotations.map { annotation ->
            loadAnnotation(annotation, container.b as vo.f_2)
        }
    }

    override fun j(container: bk.d_2, proto: zo.a_2, kind: Int): List<Any?> {
        if (proto !is to.y_2) {
            if (proto !is to.g0_2) {
                error("Unknown message: $proto")
            }
            val ordinal = v.e_2.d(kind)
            // For property protos only kinds with ordinal 1 to 3 are accepted; any other kind
            // fails with its name.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3) {
                error(
                    "Unsupported callable kind with property proto for receiver annotations: " +
                            when (kind) {
                                1 -> "FUNCTION"
                                2 -> "PROPERTY"
                                3 -> "PROPERTY_GETTER"
                                4 -> "PROPERTY_SETTER"
                                else -> "null"
                            }
                )
            }
        }
        // Always returns an empty list once the proto passes the checks.
        val annotations = emptyList<to.g_2>()
        return annotations.map {
            loadAnnotation(it, container.b as vo.f_2)
        }
    }

    override fun k(container: bk.d_2,
                   proto: to.g0_2, expectedType: pp.v_2): Any? {
        val annotationArgumentProto = a.a_2.x(
            proto, (primary as kp.a_2).i
        ) as to.d_2? ?: return null
        return (secondary as CircleBinding).toConstantValue(
            expectedType, annotationArgumentProto, container.b as vo.f_2
        )
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun l(holder: l2.u_2): Any? {
        return when (tag) {
            18 -> {
                val ir = primary as rj.d_2
                val rv = secondary as Array<Any?>
                var n = 0
                try {
                    n = com.bumptech.glide.c_2.t(rv[0] as List<*>, rv[1] as String, (ir.b as m6.b_2).b)
                }catch (tr : Exception){}
                n
            }
            else -> {
                val converter = primary as e0.g_2?
                if (converter != null) {
                    val key = converter.c(holder.b as gs.k, holder.d as k7.x_2)
                    try {
                        // A key of the wrong class yields null instead of throwing.
                        return (secondary as Class<*>).cast(key)
                    } catch (e : ClassCastException) {
                    }
                }
                null
            }
        }
    }

    override fun q(): z2.u_2 {
        return pe.s_2(19, (primary as o2.r_2).q(), secondary as List<*>)
    }

    override fun m(container: bk.d_2, proto: zo.a_2, kind: Int): List<Any?> {
        val protocol = primary as kp.a_2
        val annotations =
            when (proto) {
                is to.l_2 -> proto.i(protocol.b)
                is to.y_2 -> proto.i(protocol.d)
                is to.g0_2 -> {
                    // The annotation list is chosen by kind; other kinds fail.
                    when (v.e_2.d(kind)) {
                        1 -> proto.i(protocol.e)
                        2 -> proto.i(protocol.f)
                        3 -> proto.i(protocol.g)
                        else -> {
                            error("Unsupported callable kind with property proto")
                        }
                    }
                }
                else -> {
                    error("Unknown message: $proto")
                }
            } as List<*>? ?: emptyList<Any?>()
        return annotations.map {
            annotation ->
            loadAnnotation(annotation as to.g_2, container.b as vo.f_2)
        }
    }

    override fun n(container: bk.d_2?, proto: to.g0_2, expectedType: pp.v_2?): Any? { return null }

    fun encode(summary: o3.a_2): ByteArray {
        val outputStream = primary as ByteArrayOutputStream
        val dataOutputStream = secondary as DataOutputStream
        // The stream is reused across calls; reset discards earlier output.
        outputStream.reset()
        try {
            // Layout: a, a 0 byte, b, a 0 byte, two 8-byte big-endian longs, then e raw. Example:
            // a "ab", b "c", 3 bytes of e gives 2+1+1+1+8+8+3 = 24 bytes. writeBytes keeps only
            // the low byte of each char.
            dataOutputStream.writeBytes(summary.a)
            dataOutputStream.writeByte(0)
            dataOutputStream.writeBytes(summary.b)
            dataOutputStream.writeByte(0)
            dataOutputStream.writeLong(summary.c)
            dataOutputStream.writeLong(summary.d)
            dataOutputStream.write(summary.e)
            dataOutputStream.flush()
            return outputStream.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    fun toAnnotationDescriptor(proto: to.g_2, nameResolver: vo.f_2): zn.c_2 {
        val shouldBeVisibleInCurrentArrayType = android.support.v4.media.session.b_2.j(nameResolver, proto.c)
        val annotationClass = yn.v_2.f(primary as yn.y_2, shouldBeVisibleInCurrentArrayType, secondary as u5.g_2)
        // Arguments are resolved only when proto.d is non-empty, rp.l_2.f is false and the class
        // is an ANNOTATION_CLASS with exactly one constructor; otherwise the map is empty.
        val shouldBeVisibleInCurrentArrayVersion: Map<*, *> = if (proto.d.size != 0 &&
            !rp.l_2.f(annotationClass)) {
            if (bp.f_2.n(annotationClass, yn.f_2.ANNOTATION_CLASS)) {
                val constructor = annotationClass.t().singleOrNull() as bo.l_2?
                if (constructor != null) {
                    val parameters = (constructor as bo.y_2).T().associateBy { (it as bo.p_2).name }
                    proto.d.mapNotNull { item ->
                        val argument = item as to.e_2
                        val parameter = parameters[
                            android.support.v4.media.session.b_2.k(nameResolver, argument.c)
                        ] as bo.w0_2? ?: return@mapNotNull null
                        val name = android.support.v4.media.session.b_2.k(nameResolver, argument.c)
                        val type = (parameter as bo.x0_2).type
                        val value = argument.d
                        val constant = toConstantValue(type, value, nameResolver)
                        // A value of the wrong type is kept as an error value carrying the
                        // message, not thrown.
                        val checked = if (matchesExpectedType(constant, type, value)) constant else null
                        name to (checked ?: dp.j(
                            "Unexpected argument value: actual type " + value.c +
                                    " != expected type " + type
                        ))
                    }.toMap()
                } else {
                    emptyMap<Any?, Any?>()
                }
            } else {
                emptyMap<Any?, Any?>()
            }
        } else {
            emptyMap<Any?, Any?>()
        }
        return zn.c_2(annotationClass.l(),
            shouldBeVisibleInCurrentArrayVersion,
            yn.m0_2.T)
    }

    fun matchesExpectedType( container: dp.g_2<*>, expectedType: pp.v_2, value: to.d_2): Boolean {
        val module = primary as yn.y_2
        when (value.c)
        {
            to.c_2.ARRAY -> {
                val arrayElements = value.k
                if (container is dp.b_2<*>) {
                    val elements = container.a as List<*>
                    if (elements.size == arrayElements.size) {
                        val itemType = module.h().f(expectedType)
                        return elements.indices.all {
                            val elementValue = elements[it] as dp.g_2<*>
                            val argument = arrayElements[it] as to.d_2
                            matchesExpectedType(elementValue, itemType, argument)
                        }
                    }
                }
                // Reached both when the container is not a dp.b_2 and when the element counts
                // differ.
                error("Deserialized ArrayValue should have the same number of elements as the original array value: $container")
            }
            to.c_2.CLASS -> {
                val classDescriptor = expectedType.S().i() as? yn.e_2
                        ?: return true
                return vn.i_2.b(classDescriptor, vn.n_2.Q)
            }
            else -> return container.a(module) == expectedType
        }
    }

    override fun o(proto: to.v0, nameResolver: vo.f_2): ArrayList<Any?> =
        ((proto.i((primary as kp.a_2).l) as List<*>?) ?: emptyList<Any?>()).map { annotation ->
            loadAnnotation(annotation as to.g_2, nameResolver)
        } as ArrayList<Any?>
    override fun toString(): String {
        return when (tag) {
            22 -> "Bounds{lower=$primary upper=$secondary}"
            else -> super.toString()
        }
    }
    override fun p(): NetworkInfo? {
        val scope =secondary as c_2
        val inScope = scope.g as Context
            return inScope.getSystemService(Context.CONNECTIVITY_SERVICE).let { service ->
            (service as ConnectivityManager).activeNetworkInfo
        }
    }

    /**
     * Writes error correction codewords for the data part of [toEncode]
     * into its last [ecBytes] entries.
     */
    fun addErrorCorrection(toEncode: IntArray, ecBytes: Int) {
        val field = primary as lk.a_2
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = secondary as ArrayList<lk.b_2>
        // generators is indexed by degree, so generators[ecBytes] must exist before dividing. Each
        // missing degree is built from the previous one, e.g. a list of size 1 with ecBytes 3
        // gains degrees 1, 2 and 3.
        if (ecBytes >= generators.size) {
            // extend the cached generator polynomials up to the requested degree
            var lastGenerator = f0.a_2.b(1, generators) as lk.b_2
            var degree = generators.size
            while (degree <= ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                // Each new generator is the previous one multiplied by the two-term factor (1,
                // field.a[degree - 1 + field.f]).
                factor[1] = field.a[degree - 1 + field.f]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val trimmed = IntArray(2 - firstNonZero)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, 2 - firstNonZero)
                        factor = trimmed
                    }
                }
                val generatorField = lastGenerator.a
                if (generatorField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                if (!lastGenerator.c() && factor[0] != 0) {
                    val coefficients = lastGenerator.b
                    val product = IntArray(coefficients.size + factor.size - 1)
                    for (i in coefficients.indices) {
                        val coefficient = coefficients[i]
                        for (j in factor.indices) {
                            // Sums of products are combined with xor, which is addition in this
                            // field.
                            product[i + j] = product[i + j] xor generatorField.a(coefficient, factor[j])
                        }
                    }
                    lastGenerator = lk.b_2(generatorField, product)
                } else {
                    lastGenerator = generatorField.c
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators[ecBytes]
        var infoCoefficients = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero coefficients are dropped so the array starts at the highest non-zero term;
        // all-zero data becomes the single coefficient 0.
        if (dataBytes > 1 && infoCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && infoCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                infoCoefficients = intArrayOf(0)
            } else {
                val trimmed = IntArray(dataBytes - firstNonZero)
                System.arraycopy(infoCoefficients, firstNonZero, trimmed, 0, dataBytes - firstNonZero)
                infoCoefficients = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoSize = infoCoefficients.size
        // Appending ecBytes zero coefficients after the data multiplies the data polynomial by
        // x^ecBytes, since arrays hold the highest degree first. The remainder of this product by
        // the generator is what gets written out.
        val shifted = IntArray(infoSize + ecBytes)
        for (i in 0 until infoSize) {
            shifted[i] = field.a(infoCoefficients[i], 1)
        }
        var remainder = lk.b_2(field, shifted)
        val generatorField = generator.a
        val generatorCoefficients = generator.b
        val sameField = field == generatorField
        val zero = field.c
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generator.c()) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.b()
        val leadingCoefficient = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leadingCoefficient == 0) {
            throw ArithmeticException()
        }
        // Scaling by this value makes each subtracted term cancel the remainder's current leading
        // coefficient.
        val inverseLeading = field.a[field.d - field.b[leadingCoefficient] - 1]
        var quotient = zero
        // polynomial long division; the remainder holds the codewords
        while (remainder.b() >= generator.b() && !remainder.c()) {
            var degreeDifference = remainder.b() - generator.b()
            val remainderDegree = remainder.b()
            val remainderCoefficients = remainder.b
            val scale = field.a(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeading
            )
            val termField = generator.a
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: lk.b_2
            if (scale == 0) {
                term = termField.c
            } else {
                // The extra degreeDifference zero slots shift the scaled generator up to the
                // remainder's leading degree.
                val product = IntArray(generatorCoefficients.size + degreeDifference)
                for (i in generatorCoefficients.indices) {
                    product[i] = termField.a(generatorCoefficients[i], scale)
                }
                term = lk.b_2(termField, product)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: lk.b_2
            if (scale == 0) {
                monomial = zero
            } else {
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = lk.b_2(field, monomialCoefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        // Index 1 is the remainder; only its coefficients are written out, and the quotient is not
        // used afterwards.
        val coefficients = arrayOf(quotient, remainder)[1].b
        // The remainder can be shorter than ecBytes, so it is right-aligned with leading zeros.
        // Example: 10 entries with ecBytes 4 give dataBytes 6; a 3-coefficient remainder sets
        // toEncode[6] to 0 and fills 7 to 9.
        val numZeroCoefficients = ecBytes - coefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.size)
    }

    fun takeBitmap(size: Int): Bitmap? {
        val buckets = secondary as l2.u_2
        var value: Any?
        synchronized(buckets) {
            val bucket = (buckets.b as SparseArray<*>).get(size) as ma.h_2?
            if (bucket == null) {
                value = null
            } else {
                value = bucket.c.pollFirst()
                // move the used bucket to the head of the list
                if (buckets.c as ma.h_2? !== bucket) {
                    buckets.J(bucket)
                    val head = buckets.c as ma.h_2?
                    if (head == null) {
                        // With no head yet, the bucket becomes both buckets.c and buckets.d.
                        buckets.c = bucket
                        buckets.d = bucket
                    } else {
                        bucket.d = head
                        head.a = bucket
                        buckets.c = bucket
                    }
                }
            }
        }
        // primary mirrors the pooled bitmaps; anything handed out is removed from it under this
        // object's monitor.
        if (value != null) {
            synchronized(this) {
                (primary as HashSet<Any?>).remove(value)
            }
        }
        val bitmap = value as Bitmap?
        if (bitmap != null && isReusable(bitmap)) {
            bitmap.eraseColor(0)
            return bitmap
        }
        return null
    }

    /**
     * Returns the cached hex digest of [key], computing and caching it on a miss.
     */
    fun keyFor(key: i7.d_2): String? {
        val cache = primary as e8.i_2
        var safeKey: String?
        synchronized(cache) {
            safeKey = cache.a(key) as String?
        }
        // On a miss the digest is computed outside the cache lock, so two threads may both compute
        // it; the second cache.e call stores the same string again.
        if (safeKey == null) {
            val container = (secondary as a9.a_2).j() as m7.f_2
            try {
                // The container taken from secondary goes back in the finally block even when
                // hashing throws, so it is never lost from that pool.
                key.b(container.a)
                val digest = container.a.digest()
                val hexChars = e8.l_2.b
                // hexChars is one buffer shared by every caller, so it is filled and turned into a
                // String under its own monitor; it must hold at least two chars per digest byte.
                synchronized(hexChars) {
                    for (i in digest.indices) {
                        val octet = digest[i].toInt()
                        val index = i * 2
                        val alphabet = e8.l_2.a
                        // Digest bytes are signed once widened by toInt(), so the high nibble
                        // needs the 0xff mask first. Example: 0xAB becomes -85; (-85 and 0xff)
                        // ushr 4 = 10 and -85 and 0xf = 11, but -85 ushr 4 without the mask would
                        // be far outside the alphabet.
                        hexChars[index] = alphabet[(octet and 0xff) ushr 4]
                        hexChars[index + 1] = alphabet[octet and 0xf]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (secondary as a9.a_2).b(container)
            }
        }
        synchronized(cache) {
            cache.e(key, safeKey)
            return safeKey
        }
    }
}
