package app.filter;

/**
 * One choice of the store map's filters: the title shown, its type (0 a choice, 1 a group of
 * them), the name sent with the query, and its state (1 selected, 0 not).
 */
public class FilterItem {
    public final String title;
    public final int type;
    public final String name;
    public int state;

    public FilterItem(final String title, final int type, final String name, final int state) {
        this.title = title;
        this.type = type;
        this.name = name;
        this.state = state;
    }
}
