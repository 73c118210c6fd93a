/*
 * Serializable base holding a name; children stays null until assigned.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class Item implements Serializable {
    public String name;
    public ArrayList children;
    public Item(String name) {
        this.name = name;
    }
}
