package com.facebook.soloader;

import java.util.Collection;
import java.util.HashSet;

/**
 * Plain HashSet with both standard constructors; adds no behaviour of its own.
 */
final public class s_2 extends HashSet {
    public s_2() {
        super();
    }

    public static final int a = 0;

    public s_2(Collection collection) {
        super(collection);
    }
}
