/*
 * Mutable cache entry whose equality and hash use only key and timestamp, ignoring version and
 * expiry.
 */
package io.privonor.core.net;

public final class CachedItem extends BaseRequest {

    public String key;
    public int version;
    public long timestamp;
    public long expiry;

    public CachedItem() {
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CachedItem that = (CachedItem) o;
        // A null key on this object throws NullPointerException; a null key on the argument just
        // gives false.
        return this.timestamp == that.timestamp && this.key.equals(that.key);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when key is null; the timestamp's high and low 32 bits are
        // XOR-folded into one int.
        int result = this.key.hashCode();
        result = 31 * result + (int) (this.timestamp ^ (this.timestamp >>> 32));
        return result;
    }

    public CachedItem(int i) {
    }
}
