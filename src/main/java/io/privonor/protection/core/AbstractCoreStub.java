/*
 * Abstract base with no state. Both constructors are empty, and the int argument is ignored.
 */
package io.privonor.protection.core;

public abstract class AbstractCoreStub{

    public AbstractCoreStub() {
    }

    public AbstractCoreStub(int i) {
    }
}
