/*
 * Two shared FlowEvent instances, EMPTY and DISABLED, with no fields to tell them apart.
 */
package app.click;

public final class Placeholder extends FlowEvent {
    public static final Placeholder EMPTY = new Placeholder();
    public static final Placeholder DISABLED = new Placeholder();
}
