/*
 * Title, subtitle and an untyped item list, all null initially.
 */
package app.model;

import java.util.ArrayList;

public final class ItemGroup {
    public ArrayList items;
    public String subtitle;
    public String title;
}
