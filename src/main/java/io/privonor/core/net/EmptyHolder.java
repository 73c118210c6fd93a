/*
 * Class with no members; it holds no state and defines no behaviour.
 */
package io.privonor.core.net;

public final class EmptyHolder {
}
