/*
 * Declares an empty abstract class that holds no state and defines no behaviour.
 */
package app.circle;

public abstract class CircleItemBase {
}
