/*
 * Wraps a single mutable raw HashMap; callers read and write its entries directly.
 */
package io.privonor.core.net;

import java.util.HashMap;

public final class EntryMap {
    public final HashMap entries = new HashMap<>();
}
