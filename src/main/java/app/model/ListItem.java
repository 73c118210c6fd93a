/*
 * Item subclass that adds nothing; the name goes straight to Item.
 */
package app.model;

public final class ListItem extends Item {
    public ListItem(String name) {
        super(name);
    }
}
