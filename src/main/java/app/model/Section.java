/*
 * Name, value and an untyped entries list, all null initially.
 */
package app.model;

import java.util.ArrayList;

public final class Section {
    public String name;
    public String value;
    public ArrayList entries;
}
