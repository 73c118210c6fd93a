/*
 * Four public string fields, each null until assigned, with no logic.
 */
package app.model;

public final class Details {
    public String label;
    public String title;
    public String subtitle;
    public String url;
}
