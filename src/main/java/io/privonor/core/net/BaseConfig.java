/*
 * Empty abstract base whose two constructors, including the int one, do nothing.
 */
package io.privonor.core.net;

public abstract class BaseConfig {

    public BaseConfig() {}

    public BaseConfig(int i) {}
}
