/*
 * Item subclass adding nothing; the name passes straight to Item.
 */
package app.model;

public final class TextItem extends Item {
    public TextItem(String name) {
        super(name);
    }
}
