package app.bridge

import java.util.Collections

/**
 * Multi-purpose holder: [which] selects the variant, and the three host slots keep the objects that variant works with.
 *
 * The tree constructs no SwitchableHolder (TaskRunnable and AppHelper only name the type), so every
 * library-copy variant is dropped with its interface: appcompat's tint typed array (variant 2,
 * recordInstance, getColorStateList, getDrawableAttr, getCachedDrawable, getFont,
 * recycleAttributes), Guava's toString helper (variant 1), Gson's unsafe object constructor
 * (variant 8), the back-handler delegate (9), Adobe's identity config (11, applyConfiguration),
 * event-history database (17), configuration rules and downloader callbacks (19, call, onConnection),
 * ExoPlayer's TS section reader (26, init, writeSample), subtitle (25, findIndex, getValueAt,
 * getItemsInRange, size), audio processor chain (22), routing and stream-event listeners (23, 24)
 * and cache data source factory (createDataSource), appcompat's twilight manager (16), Realm's
 * column indices (21, getObjectAt), the transport runtime's job scheduler (7, get, scheduleJob,
 * closeDatabase), Fresco's drawable factory (createDrawable, canHandle), object pool (acquire,
 * offer), OkHttp fetch callback (onFailure, onResponse) and disk-storage writer (commitFile,
 * writeStream), and the renderer stage (29) and lookup source (12) variants.
 */
class SwitchableHolder {

    @JvmField
    val which: Int

    @JvmField
    var hostObj1: Any? = null

    @JvmField
    var hostObj2: Any? = null

    @JvmField
    var hostObj3: Any? = null

    constructor(which: Int, hostObj1: Any?, hostObj2: Any?) {
        this.which = which
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
    }

    constructor(which: Int, bTrue: Boolean) {
        this.which = which
    }

    constructor(hostObj1: Any?, hostObj2: Any?, hostObj3: Any?, which: Int) {
        this.which = which
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
        this.hostObj3 = hostObj3
    }

    constructor(hostObj3: Any?, hostObj1: Any?, hostObj2: Any?, which: Int, bUnused: Boolean) {
        this.which = which
        this.hostObj3 = hostObj3
        this.hostObj1 = hostObj1
        this.hostObj2 = hostObj2
    }

    constructor(which: Int) {
        this.which = which
        hostObj1 = Collections.EMPTY_LIST
        hostObj2 = hostObj1
    }
}
