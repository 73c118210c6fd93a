package androidx.appcompat.widget

/**
 * A screen's looked-up views held by position (the app's own class under this package name, not
 * AppCompat's); [kind] tells the screens apart and each reads its views with a cast. Kind 9 is the
 * receipt registration dialog (root, confirm, then its texts).
 */
class ScreenViews {
    @JvmField var a: Any? = null
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null
    @JvmField val kind: Int

    constructor(root: Any?, confirm: Any?, first: Any?, firstContent: Any?, second: Any?, secondContent: Any?, title: Any?, kind: Int) {
        a = root; b = confirm; c = first; d = firstContent; e = second; f = secondContent; g = title
        this.kind = kind
    }
}
