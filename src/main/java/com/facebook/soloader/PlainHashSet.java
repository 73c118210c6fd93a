package com.facebook.soloader;

import java.util.Collection;
import java.util.HashSet;

/**
 * Plain HashSet with both standard constructors; adds no behaviour of its own.
 */
final public class PlainHashSet extends HashSet {
    public PlainHashSet() {
        super();
    }

    public static final int a = 0;

    public PlainHashSet(Collection collection) {
        super(collection);
    }
}
