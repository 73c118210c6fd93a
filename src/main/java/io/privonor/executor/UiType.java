/*
 * Represents the UI executor type as a value with no state. Every UiType equals every other, and
 * all share one constant hash code, so the class stays consistent with equals.
 */
package io.privonor.executor;

public final class UiType extends JoExecutor.Type {
    public static final UiType INSTANCE = new UiType(0);

    public UiType() {
        super(0);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UiType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 108326804;
    }

    @Override
    public final String toString() {
        return "UI";
    }

    /**
     * The int argument is ignored. This constructor matches the no-arg one.
     */
    public UiType(int i) {
        super(0);
    }
}
