/*
 * Wraps a platform accessibility collection-info object in an untyped field, and can build a
 * non-hierarchical one.
 */
package a11y.info;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionInfoWrapper {
    public final Object info;

    public CollectionInfoWrapper(Object obj) {
        this.info = obj;
    }

    /**
     * The arguments are row count, column count and selection mode; the hierarchical flag is
     * always passed as false.
     */
    public static CollectionInfoWrapper obtain(int i, int i2, int i3) {
        return new CollectionInfoWrapper(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3));
    }
}
