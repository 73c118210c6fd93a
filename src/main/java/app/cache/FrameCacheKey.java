/*
 * Cache key made of a store object and a frame index. Both parts take part in equality and
 * hashing, and URI matching is passed on to the store.
 */
package app.cache;

import android.net.Uri;

import l2.u_2;

import m8.j;

public final class FrameCacheKey implements h8.a_2 {
    public final m9.a_2 cacheStore;
    public final int frameIndex;

    public FrameCacheKey(m9.a_2 cacheStore, int frameIndex) {
        this.cacheStore = cacheStore;
        this.frameIndex = frameIndex;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof FrameCacheKey) {
            FrameCacheKey imageCacheKey = (FrameCacheKey) o;
            return this.frameIndex == imageCacheKey.frameIndex && this.cacheStore.equals(imageCacheKey.cacheStore);
        } else {
            return false;
        }
    }

    @Override
    public final boolean a(Uri uri) {
        return this.cacheStore.a(uri);
    }

    @Override
    public final int hashCode() {
        // Multiplies the store's hash by 1013 and adds the index, so a store hash of 2 with frame
        // 3 gives 2029. Keys that are equal therefore hash equally, as equals requires.
        return this.cacheStore.hashCode() * 1013 + this.frameIndex;
    }

    @Override
    public final boolean b() {
        // This key carries no flag of its own, so it reports false here and null from c().
        return false;
    }

    @Override
    public final String c() {
        return null;
    }

    @Override
    public final String toString() {
        u_2 helper = j.j(this);
        helper.d(this.cacheStore, "imageCacheKey");
        helper.b(this.frameIndex, "frameIndex");
        return helper.toString();
    }
}
