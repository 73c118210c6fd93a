/*
 * Represents the IO executor type as a value with no state. Every IoType equals every other, and
 * all share one constant hash code, so the class stays consistent with equals.
 */
package io.privonor.executor;

public final class IoType extends JoExecutor.Type {
    public static final IoType INSTANCE = new IoType(0);

    public IoType() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IoType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 108326438;
    }

    @Override
    public final String toString() {
        return "IO";
    }

    /**
     * The int argument is ignored. This constructor matches the no-arg one.
     */
    public IoType(int i) {
        super(0);
    }
}
