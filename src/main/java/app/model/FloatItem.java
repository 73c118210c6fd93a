/*
 * Item subclass adding four float fields, each 0 until set.
 */
package app.model;

public final class FloatItem extends Item {
    public float maxValue;
    public float minValue;
    public float latitude;
    public float longitude;
    public FloatItem(String name) {
        super(name);
    }
}
