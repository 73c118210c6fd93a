/*
 * Shows labels[position] in each row, with count set by the caller rather than taken from the
 * array.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvotec.R;

public final class FilterHListAdapter extends BaseAdapter {
    public Context context;
    public int count;
    public String[] labels;
    public TextView[] textViews;

    @Override
    public int getCount() {
        return count;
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
            convertView = inflater.inflate(R.layout.layout_filter_list_hlist, parent, false);
        }
        // Each bound row's TextView is stored at its position, so textViews must be at least count
        // long. A recycled view also leaves its old slot pointing at the same TextView, which now
        // shows the new label.
        textViews[position] = (TextView) convertView.findViewById(R.id.tv_name);
        textViews[position].setText(labels[position]);
        return convertView;
    }
}
