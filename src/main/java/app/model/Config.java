/*
 * Mutable holder of public fields with no behaviour; its strings and arrays stay null and its two
 * floats stay 0 until a caller sets them.
 */
package app.model;

public final class Config {
    public float width;
    public String label;
    public String name;
    public Tag[] items;
    public float height;
    public String summary;
    public String url;
    public String title;
    public String description;
    public String id;
    public String key;
    public androidx.appcompat.widget.BusinessDay[] actions;
    public String[] tags;
    public String[] options;
    public Section[] sections;
    public String[] aliases;
}
