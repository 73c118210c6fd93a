/*
 * Combines LoadStatus values in two ways. One picks the higher-scoring of two entries. The other
 * collapses several iterators into one entry per normalized name.
 */
package io.privonor.protection.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class ResultMerger {

    public static LoadStatus selectBetter(LoadStatus a, LoadStatus b) {
        return maxByScore(a, b);
    }

    @SafeVarargs
    public static Collection<? extends LoadStatus> mergeByName(Iterator<? extends LoadStatus>... iters) {
        HashMap<String, LoadStatus> map = new HashMap<>();

        for (int i = 0; i < iters.length; i++) {
            Iterator<? extends LoadStatus> it = iters[i];
            while (it.hasNext()) {
                LoadStatus s = it.next();
                // Names are trimmed and lower-cased before use as keys, so " Foo" and "foo"
                // collide. An entry with a null name throws.
                String key = s.name.trim().toLowerCase();
                // On a collision, HashMap.merge passes the old and new values to LiveDataObserver,
                // and its result replaces the entry.
                map.merge(key, s, new LiveDataObserver());
            }
        }
        // Returns the map's values view, in HashMap order rather than input order.
        return map.values();
    }

    private static LoadStatus maxByScore(LoadStatus a, LoadStatus b) {
        // Ties keep a. With scores 5 and 5, the first argument is returned.
        if (a.score >= b.score) {
            return a;
        } else {
            return b;
        }
    }


}
