/*
 * Presents two FilterListProvider sections as one expandable list, with the primary groups first
 * and the secondary groups after them. Every group-indexed call goes through pickProvider to
 * choose the section and localIndex to turn the flat position into an index within it, so both
 * providers must be set before the list asks for anything. Rows are built from each item's title
 * and state, with the state choosing one of three check icons, and view holders are reused through
 * the row's tag. getSelectedNames reads back what the secondary section has selected.
 */
package app.filter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvotec.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FilterExpandableAdapter extends BaseExpandableListAdapter {
    public FilterListProvider primaryProvider;
    public FilterListProvider secondaryProvider;

    // Groups of the primary provider come first, followed by those of the secondary one
    public final FilterListProvider pickProvider(final int groupPosition) {
        FilterListProvider first = primaryProvider;
        int size = first.groups.size();
        if (groupPosition < size) {
        } else {
            first = secondaryProvider;
        }

        return first;
    }

    /**
     * Subtracts the primary group count only for secondary positions: with 3 primary groups,
     * position 4 becomes secondary index 1 and position 2 stays 2.
     */
    public final int localIndex(final int groupPosition) {
        final int count = primaryProvider.groups.size();
        return groupPosition < count ? groupPosition : groupPosition - count;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        final FilterListProvider p = pickProvider(groupPosition);
        final int index = localIndex(groupPosition);
        final List children = p.groups.get(index).children;
        int sz = 0;

        if (children != null) {
            sz = children.size();
        }

        FilterItem child = null;
        // Returns null instead of throwing when the group has no children list or childPosition is
        // past its end.
        if (sz > childPosition) {
            child = (FilterItem) children.get(childPosition);
        }

        return child;
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Ids are only the child position and hasStableIds returns false, so an id does not follow
        // an item across data changes.
        return (long) childPosition;
    }

    @Override
    public int getChildType(final int groupPosition, final int childPosition) {
        // Every child uses view type 0; the two lookups run but their results are discarded.
        pickProvider(groupPosition);
        localIndex(groupPosition);
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        // Counts distinct child type values from both sections through a set, so primary types
        // [0,0] and secondary [0] give 1, and no children at all give 0.
        final HashSet types = new HashSet();
        types.addAll(primaryProvider.childTypes());
        types.addAll(secondaryProvider.childTypes());
        types.size();
        return types.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        final FilterListProvider provider = pickProvider(groupPosition);
        final int index = localIndex(groupPosition);
        final Context context = provider.context;
        final List list = provider.groups.get(index).children;
        final int childCount = list != null ? list.size() : 0;
        final FilterItem item = null;
        final FilterItem filter;
        // The lines below read fields of filter, so childPosition must lie within the group's
        // children or filter is null.
        if (childCount > childPosition) {
            filter = (FilterItem) list.get(childPosition);
        } else {
            filter = item;
        }

        ChildViewHolder holder;
        LayoutInflater inflater;
        // A recycled row's tag is cast to ChildViewHolder, so convertView must come from this
        // method; inflation happens only when there is nothing to reuse.
        if (convertView != null) {
            holder = (ChildViewHolder) convertView.getTag();
        } else {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_map_filter_chirld, null);
            holder = new ChildViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.imgCheck);
            holder.bottomLine = convertView.findViewById(R.id.viewBottom);
            holder.bottomChildLine = convertView.findViewById(R.id.viewBottomChild);
            convertView.setTag(holder);
        }

        holder.titleView.setText(filter.title);

        // State 1 shows the selected drawable, 2 the unselected one and any other value the normal
        // one; selectionState yields 1 for all selected, 2 for some and 0 for none.
        final int state = filter.state;
        Resources resources;
        if (state == 1) {
            resources = context.getResources();
            holder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_selected));
        } else if (state == 2) {
            resources = context.getResources();
            holder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_unselected));
        } else {
            resources = context.getResources();
            holder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_normal));
        }


        // The last child of a group shows bottomLine instead of bottomChildLine, and every other
        // child does the reverse.
        if (isLastChild) {
            holder.bottomChildLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomChildLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        final FilterListProvider provider = pickProvider(groupPosition);
        final int index = localIndex(groupPosition);
        final List children = provider.groups.get(index).children;
        int count = 0;
        // A group without a children list reports 0 children.
        if (children != null) {
            count = children.size();
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        final FilterListProvider provider = pickProvider(groupPosition);
        groupPosition = localIndex(groupPosition);
        return provider.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        final int count = primaryProvider.groups.size();
        return secondaryProvider.groups.size() + count;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public int getGroupType(final int groupPosition) {
        final FilterListProvider provider = pickProvider(groupPosition);
        final int index = localIndex(groupPosition);
        // The group's own type is its view type; the list widget needs it to lie between 0 and
        // getGroupTypeCount() minus 1.
        return provider.groups.get(index).type;
    }

    @Override
    public int getGroupTypeCount() {
        // Counts distinct group types across both sections, e.g. title groups (0) with choice
        // groups (1) give 2.
        final HashSet types = new HashSet();
        types.addAll(primaryProvider.groupTypes());
        types.addAll(secondaryProvider.groupTypes());
        types.size();
        return types.size();
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final FilterListProvider p = pickProvider(groupPosition);
        final int index = localIndex(groupPosition);
        final FilterGroup group = p.groups.get(index);
        final Context context = p.context;
        final FilterGroup filterGroup = group;
        String title;
        int state;
        GroupViewHolder groupViewHolder;
        LayoutInflater inflater;
        Resources resources;
        // Type 0 groups are plain titles that get a layout without a check icon; every other type
        // gets the check layout. The recycled view is the right kind because getGroupType keeps
        // the types apart.
        if (group.type == 0) {
            title = filterGroup.title;
            if (convertView != null) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.af_item_title, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                convertView.setTag(groupViewHolder);
            }

            groupViewHolder.titleView.setText(title);
        } else {
            title = filterGroup.title;
            if (convertView != null) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else {
                inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.list_item_map_filter_groud, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
                groupViewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.imgCheck);
                convertView.setTag(groupViewHolder);
            }

            groupViewHolder.titleView.setText(title);
            // The same state-to-icon mapping as the child rows.
            state = filterGroup.state;
            if (state == 1) {
                resources = context.getResources();
                groupViewHolder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_selected));
            } else if (state == 2) {
                resources = context.getResources();
                groupViewHolder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_unselected));
            } else {
                resources = context.getResources();
                groupViewHolder.checkIcon.setImageDrawable(resources.getDrawable(R.drawable.btn_check03_normal));
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    /**
     * Only the secondary section is read. A group with children adds the name of each child in
     * state 1 and ignores its own state, while a childless group adds its own name when its state
     * is 1; e.g. children a(1) and b(0) yield [a].
     */
    public final ArrayList getSelectedNames() {
        final FilterListProvider secondary = secondaryProvider;
        final ArrayList names = new ArrayList();

        final Iterator iterator = secondary.groups.iterator();

        while (iterator.hasNext()) {
            final FilterGroup group = (FilterGroup) iterator.next();
            final List children = group.children;

            if (children != null && children.size() > 0) {
                final Iterator childIterator = children.iterator();

                while (childIterator.hasNext()) {
                    final FilterItem child = (FilterItem) childIterator.next();
                    if (child.state == 1) {
                        final String name = child.name;
                        names.add(name);
                    }
                }
            } else if (group.state == 1) {
                final String parentName = group.name;
                names.add(parentName);
            }
        }

        return names;
    }
}
