package app.binding

/**
 * One class serves many unrelated callbacks; kind picks the role and target holds the object that
 * role works on, so each method casts target to the type its role expects and throws
 * ClassCastException if called on an instance of another kind.
 *
 * The app builds it only as a view-binding holder, TaggedDelegate(root, kind = 10), and reads
 * target. Its library-copy roles are dropped, since nothing in the app constructs or calls them and
 * the served libraries hold that code: SmartRefreshLayout's refresh kernel (applyRefreshState,
 * animateSpinnerTo, moveSpinnerInfo), RecyclerView's child helper and orientation helper callbacks,
 * material's CollapsingToolbarLayout insets listener, appcompat's cascading-menu hover callback,
 * Adobe's Signal event listener, Glide's model loader factories (kinds 6, 7, 9), content fetcher and
 * key digest updater (kind 13), ZXing's UPC-A writer (kind 8), Fresco's animated backend resolver and
 * frame info (kind 11), kotlin-reflect's descriptor visitor, property factory and type table
 * (kind 23), ExoPlayer's merging media period callback, the BSON codec table (kind 26), a listener
 * set, a fragment holder's toString (kind 25) and the kinds 22, 24, 28 and the main-looper Handler
 * of the kind-only constructor.
 */
open class TaggedDelegate {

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
}
