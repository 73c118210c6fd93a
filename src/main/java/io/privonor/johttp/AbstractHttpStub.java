/*
 * Abstract base with no state. Both constructors are empty, and the int argument is ignored.
 */
package io.privonor.johttp;

public abstract class AbstractHttpStub {

    public AbstractHttpStub() {
    }

    public AbstractHttpStub(int i) {
    }
}
