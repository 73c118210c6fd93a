/*
 * Lists names as check-box rows and keeps their states in the checked array, which the mode-1
 * FilterCheckListener updates as boxes change. The selection travels as one semicolon-separated
 * string: the constructor parses it into checked, and selectionString writes checked back in the
 * same form.
 */
package app.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelvotec.R;

import java.util.HashSet;

public final class ServiceFilterAdapter extends BaseAdapter {
    public final Context context;
    public final String[] names;
    public final boolean[] checked;

    public ServiceFilterAdapter(final Context context, final String[] names, final String selected) {
        this.context = context;
        this.names = names;
        checked = new boolean[names.length];
        // selected must be non-null. Empty pieces are skipped, so "a;;b" selects a and b, and
        // pieces that are not in names are ignored.
        final String[] selectedArray = selected.split(";");
        final HashSet<String> set = new HashSet<>();
        int i = selectedArray.length - 1;

        while (i >= 0) {
            String str = selectedArray[i];
            if (str != null && str.length() > 0) {
                set.add(str);
            }
            --i;
        }
        i = this.names.length - 1;

        while (i >= 0) {
            if (set.contains(this.names[i])) {
                checked[i] = true;
            }
            --i;
        }
    }

    public String selectionString() {
        final StringBuffer stringBuffer = new StringBuffer();

        // Names are joined in array order, not the order they arrived in, with ';' only between
        // them; e.g. checked at 0 and 2 of [x,y,z] gives "x;z".
        for (int i = 0; i < checked.length; ++i) {
            if (checked[i]) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(";");
                }
                stringBuffer.append(names[i]);
            }
        }
        return stringBuffer.toString();
    }

    @Override
    public int getCount() {
        return names.length;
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
        // The tag is updated before setChecked, so if a recycled box's earlier listener fires, it
        // writes this row's own value back into this row's slot.
        cb.setTag(position);
        cb.setChecked(checked[position]);
        cb.setOnCheckedChangeListener(new FilterCheckListener(this, 1));
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(names[position]);
        return convertView;
    }
}
