/*
 * Spinner adapter for the map filters that holds a fixed set of leading extra items followed by
 * loaded entries. Mode decides how an entry is read: 0 casts to NamedPair, other values to
 * NamedValue, and in both cases value is the shown name and name is the code. getView draws the
 * closed spinner and getDropDownView draws each open row.
 */
package mapui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.model.NamedPair;
import app.model.NamedValue;
import com.pelvotec.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
    public final int mode;
    /**
     * Backing list; it starts as just the extra items and is rebuilt by setItems.
     */
    public final ArrayList items = new ArrayList();
    public final Context context;
    public final ArrayList extraItems;
    public final int textResId;
    public final String firstItemText;
    public final int layoutRes;

    public FilterSpinnerAdapter(Activity context, String text, int textResId, ArrayList extraItems, int index)
    {
        super();
        this.mode = index;
        this.context = context;
        this.extraItems = extraItems;
        // Until setItems is called the adapter holds only the extra items, so a spinner bound
        // early shows those.
        this.items.addAll(extraItems);
        this.textResId = textResId;
        this.firstItemText = text;
        this.layoutRes = R.layout.maplist_filter_item;
    }

    /**
     * Returns the filter code at a position, which the listeners compare with filterState. A
     * position out of range throws from ArrayList.get.
     */
    public final String getCodeAt(int position)
    {
        return getItemCode(items.get(position));
    }

    public final String getItemName(Object item)
    {
        switch (this.mode)
        {
            case 0:
                return ((NamedPair) item).value;
            case 1:
                return ((NamedValue) item).value;
            default:
                return ((NamedValue) item).value;
        }
    }
    public final String getItemCode(Object item)
    {
        switch (this.mode)
        {
            case 0:
                return ((NamedPair) item).name;
            case 1:
                return ((NamedValue) item).name;
            default:
                return ((NamedValue) item).name;
        }
    }

    // The extra items are only shown when the list has entries
    public final void setItems(List list)
    {
        this.items.clear();
        if (list != null && list.size() > 0)
        {
            this.items.addAll(extraItems);
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            // Inflated without a parent, so the row layout's root layout params are not applied.
            view = LayoutInflater.from(this.context).inflate(this.layoutRes, null);
        }
        TextView textView = view.findViewById(R.id.tvTitle);
        textView.setText(getItemName(this.items.get(position)));
        return view;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // textResId is used here as the layout to inflate for the closed spinner, not as a string
        // resource.
        int textResId = this.textResId;
        if (view == null)
        {
            view = LayoutInflater.from(this.context).inflate(textResId, null);
        }
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView textView = view.findViewById(R.id.txtSelect);
        final ArrayList itemList = this.items;
        if (txtTitle != null)
        {
            String firstItemText;
            // With the spinner_item_map layout, the title shows the fixed firstItemText and
            // txtSelect shows the chosen item's name; other layouts show the item name in the
            // title as well.
            if (textResId == R.layout.spinner_item_map)
            {
                firstItemText = this.firstItemText;
            }
            else
            {
                firstItemText = this.getItemName(itemList.get(position));
            }
            txtTitle.setText(firstItemText);
        }
        if (textView != null)
        {
            textView.setText(this.getItemName(itemList.get(position)));
        }
        this.getItemCode(itemList.get(position));
        return view;
    }
}
