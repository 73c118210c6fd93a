package io.privonor.core.net;

/**
 * Maps 1 to 2 and every other input, including 2, to 1.
 */
public abstract class ValueFlipper {
    /**
     * Flips the given value.
     *
     * @param value the value to flip
     * @return the flipped value
     */
    public static int flip(int value) {
        return value == 1 ? 2 : 1;
    }
}
