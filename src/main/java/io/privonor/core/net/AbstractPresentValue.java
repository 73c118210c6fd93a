/*
 * Empty abstract subtype of BaseConfig with no members of its own.
 */
package io.privonor.core.net;

public abstract class AbstractPresentValue extends BaseConfig {
}
