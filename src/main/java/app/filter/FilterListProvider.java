/*
 * Holds one section's groups and rebuilds them with loadServices or loadPromoting, which clear and
 * refill the groups list; that list must already be set, because neither method creates it. The
 * click handlers change states in place and return whether they took the tap, and redrawing is
 * left to the caller. childTypes and groupTypes feed the adapter's view-type counts. States follow
 * selectionState: 1 selected, 0 not selected, 2 partly selected.
 */
package app.filter;

import android.content.Context;

import app.barcode.ImageLoader;
import app.model.Section;

import com.pelvotec.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One section of the store filter's expandable list: mode 0 the payment methods, mode 1 the
 * promotion choice. It holds the section's groups and answers its clicks.
 */
public final class FilterListProvider {
    public ArrayList<FilterGroup> groups;
    public final Context context;
    public final int mode;

    public FilterListProvider(final Context context, final int mode) {
        this.context = context;
        this.mode = mode;
    }

    // 0: nothing selected, 1: all selected, 2: partly selected
    public static int selectionState(final List<FilterItem> list) {
        // A null or empty list counts as nothing selected; e.g. states [1,0,1] give 2 and [1,1]
        // give 1.
        if (list != null && list.size() != 0) {
            int selected = 0;
            for (FilterItem item : list) {
                if (item.state == 1) {
                    ++selected;
                }
            }

            if (selected != 0) {
                if (selected == list.size()) {
                    return 1;
                }
                return 2;
            }
        }

        return 0;
    }

    /** The view types of this section's children (the adapter counts them). */
    public ArrayList<Integer> childTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        for (FilterGroup group : groups) {
            if (group.children != null) {
                for (FilterItem child : group.children) {
                    types.add(child.type);
                }
            }
        }
        return types;
    }

    /** The view types of this section's groups: 0 the title, 1 a choice. */
    public ArrayList<Integer> groupTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        for (FilterGroup group : groups) {
            types.add(group.type);
        }
        return types;
    }

    /** Toggles a tapped child; true when the tap was taken. */
    public boolean onChildClick(final int groupPosition, final int childPosition) {
        // Only mode 0 handles child taps, and only in group 1, the first payment section after the
        // title at 0. A toggle recomputes the group's state from all its children, so 2 of 3
        // selected gives 2.
        switch (mode) {
            case 0: {
                boolean retValue = false;
                if (groupPosition == 1) {
                    final FilterGroup group = groups.get(1);
                    final List<FilterItem> children = group.children;
                    int sz = 0;
                    if (children != null) {
                        sz = children.size();
                    }

                    FilterItem item = null;
                    if (sz > childPosition) {
                        item = children.get(childPosition);
                    }

                    // item is null when childPosition is out of range, and this line reads it, so
                    // the position must be valid.
                    item.state = item.state != 1 ? 1 : 0;
                    group.state = selectionState(group.children);

                    retValue = true;
                }

                return retValue;
            }

            case 1:
                return false;

            case 2:
            default:
                return false;
        }
    }

    /** Toggles a tapped group; true when the tap was taken. */
    public boolean onGroupClick(final int groupPosition) {
        switch (mode) {
            case 0: {
                boolean retValue = false;
                // The title at 0 is ignored. Group 1 toggles and copies its new state to every
                // child, e.g. from partial (2) it goes to 1 and selects all, so it must have a
                // children list. Groups 2 and 3 toggle only themselves. Later positions are
                // reported as taken but nothing changes.
                if (groupPosition != 0) {
                    if (groupPosition != 1) {
                        if (groupPosition == 2 || groupPosition == 3) {
                            final FilterGroup group = groups.get(groupPosition);
                            group.state = group.state != 1 ? 1 : 0;
                        }
                    } else {
                        final FilterGroup group = groups.get(1);
                        final int state = group.state != 1 ? 1 : 0;
                        group.state = state;
                        final Iterator<FilterItem> iterator = group.children.iterator();

                        while (iterator.hasNext()) {
                            iterator.next().state = state;
                        }
                    }

                    retValue = true;
                }

                return retValue;
            }

            // In every other mode, groups 1 and 2 from loadPromoting act as a two-way radio
            // choice: the tapped one becomes 1 and the other 0. Positions past 2 return true with
            // nothing changed.
            default: {
                boolean retValue = false;
                if (groupPosition != 0) {
                    if (groupPosition != 1) {
                        if (groupPosition == 2) {
                            groups.get(1).state = 0;
                            groups.get(2).state = 1;
                        }
                    } else {
                        groups.get(1).state = 1;
                        groups.get(2).state = 0;
                    }

                    retValue = true;
                }

                return retValue;
            }
        }
    }

    /** Whether the group at position starts expanded. */
    public boolean shouldExpand(int position) {
        switch (mode) {
            // In mode 0 only group 1 starts expanded.
            case 0:
                if (position == 1) {
                    return true;
                }

                return false;

            case 1:
            default:
                return false;
        }
    }

    /**
     * Selection is restored by name, and a null selected means nothing is selected. Each entry or
     * childless section whose name is listed gets state 1, and a section with entries takes its
     * state from them, e.g. 1 of 2 gives 2. The title group has state -1 and no children, so
     * getSelectedNames never adds it.
     */
    public void loadServices(final ArrayList<String> selected) {
        final ArrayList list = groups;
        list.clear();
        list.add(new FilterGroup(context.getString(R.string.af_title_payment), "", 0, -1, null));
        for (Section section : (ArrayList<Section>) ImageLoader.getInstance().getPaymentMethods()) {
            List entries = section.entries;
            if (entries != null && entries.size() > 0) {
                final ArrayList items = new ArrayList(section.entries.size());

                final Iterator iterator = section.entries.iterator();

                while (iterator.hasNext()) {
                    final Section entry = (Section) iterator.next();
                    final String name = entry.name;
                    final int state = selected != null && selected.contains(name) ? 1 : 0;
                    items.add(new FilterItem(entry.value, 0, name, state));
                }

                list.add(new FilterGroup(section.value, section.name, 1, selectionState(items), items));
            } else {
                final String name = section.name;
                final int state = selected != null && selected.contains(name) ? 1 : 0;
                list.add(new FilterGroup(section.value, name, 1, state, null));
            }
        }

    }

    /**
     * Builds a title and two exclusive choices, of which checkAll decides which starts at 1; they
     * land at positions 1 and 2, the pair that onGroupClick's default branch switches between.
     */
    public void loadPromoting(final boolean checkAll) {
        final ArrayList<FilterGroup> list = groups;
        list.clear();
        final String title = context.getString(R.string.af_title_promoting);
        list.add(new FilterGroup(title, "", 0, -1, null));
        list.add(new FilterGroup(context.getString(R.string.af_item_promoting_all), "", 1, checkAll ? 1 : 0, null));
        list.add(new FilterGroup(context.getString(R.string.af_item_promoting_promoting_only), "", 1, !checkAll ? 1 : 0, null));
    }
}
