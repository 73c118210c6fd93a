package app.filter2;

/**
 * Filter applied to names, used to decide which strings to keep.
 */
public interface StringPredicate {
    /** Returns whether the given string is accepted. */
    boolean accepts(String name);
}
