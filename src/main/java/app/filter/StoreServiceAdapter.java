/*
 * Shows the items' names as check-box rows in which at most one row is selected; selectedPosition
 * holds its index or -1. It shares selectedPosition and checkBoxes with the mode-0
 * FilterCheckListener held in checkListener, which needs the selected row's box in checkBoxes to
 * uncheck it. checkBoxes must therefore be at least items.size() long.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.model.Item;

import com.pelvotec.R;

import java.util.List;

public final class StoreServiceAdapter extends BaseAdapter {
    public Context context;
    public int selectedPosition;
    public List items;
    public FilterCheckListener checkListener;
    public CompoundButton[] checkBoxes;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.layout_filter_list_storeservice, parent, false);
        }
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.ckb);
        cb.setTag(position);
        // Detaching the listener while binding keeps setChecked from counting as a tap that would
        // change selectedPosition.
        cb.setOnCheckedChangeListener(null);
        // Only the selected row is set checked here; recycled boxes for other rows are
        // cleared.
        cb.setChecked(selectedPosition == position);
        if (selectedPosition == position) {
            // Points the slot at whichever box now shows the selected row, since recycling may
            // have moved that row to a different view.
            checkBoxes[selectedPosition] = cb;
        }
        cb.setOnCheckedChangeListener(checkListener);
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(((Item) items.get(position)).name);
        return convertView;
    }
}
