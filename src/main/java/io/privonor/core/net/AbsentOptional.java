/*
 * Marker value that prints as "Absent". Every instance equals every other instance, so the fixed
 * hash keeps equals and hashCode consistent. Both constructors pass 0 to the base class and ignore
 * their argument.
 */
package io.privonor.core.net;

public final class AbsentOptional extends BaseConfig {
    public static final AbsentOptional ABSENT = new AbsentOptional(0);

    public AbsentOptional() {
        super(0);
    }

    public AbsentOptional(int i) {
        super(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AbsentOptional;
    }

    @Override
    public int hashCode() {
        return 1663303122;
    }

    @Override
    public String toString() {
        return "Absent";
    }
}
