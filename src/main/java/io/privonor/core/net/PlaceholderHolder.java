/*
 * Class with no members; the int constructor ignores its argument.
 */
package io.privonor.core.net;

public final class PlaceholderHolder {

    public PlaceholderHolder() {
    }

    public PlaceholderHolder(int i) {
    }
}
