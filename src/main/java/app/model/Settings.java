/*
 * Public settings fields with no logic; level starts at 0, enabled at false and every reference at
 * null until assigned.
 */
package app.model;

public final class Settings {
    public float width;
    public String name;
    public String id;
    public float height;
    public String title;
    public int level;
    public String url;
    public boolean enabled;
    public String description;
    public String summary;
    public String[] tags;
    public String[] aliases;
    public String[] options;
    public androidx.appcompat.widget.BusinessDay[] actions;
}
