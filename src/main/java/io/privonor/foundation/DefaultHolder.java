/*
 * Keeps no state. Both constructors are empty, and the int argument is ignored.
 */
package io.privonor.foundation;

public final class DefaultHolder {

    public DefaultHolder() {
    }

    public DefaultHolder(int i) {
    }
}
