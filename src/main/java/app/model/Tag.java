/*
 * Holds one label string, null until set, and nothing else.
 */
package app.model;

public final class Tag {
    public String label;
}
