/*
 * A FilterItem that also carries its child items; the list may be null for a group without
 * children, and callers here check for that.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

public final class FilterGroup extends FilterItem {
    public final List<FilterItem> children;

    public FilterGroup(final String title, final String name, final int type, final int state, final ArrayList<FilterItem> children) {
        super(title, type, name, state);
        this.children = children;
    }
}
