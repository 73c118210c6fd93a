package helpers;

/**
 * Hash-code helper of the SDK's value classes.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * One step of a 31-based hash: adds the string's hash (0 for null) to the running value and
     * multiplies by the factor, ready for the next field to be added.
     */
    public static int hashStep(int running, int factor, String value) {
        return (running + (value == null ? 0 : value.hashCode())) * factor;
    }
}
