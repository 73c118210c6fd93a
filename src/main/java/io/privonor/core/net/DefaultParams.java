/*
 * Final class whose two constructors do nothing; the int argument is ignored.
 */
package io.privonor.core.net;

public final class DefaultParams {

    public DefaultParams() {}

    public DefaultParams(int i) {}
}
