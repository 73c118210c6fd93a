/*
 * Backs list-style widgets in two modes chosen by type. With type 0 the data is a String array,
 * shown one string per row in a store-service layout that reuses the offered view. With any other
 * type the data is a List, shown as spinner-style rows that are each freshly inflated. The type
 * must match the data's kind, since the methods cast data to the array or the list without a
 * check.
 */
package app.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvotec.R;

import java.util.List;

public final class TextListAdapter extends BaseAdapter {
    public final Context context;
    public final Object data;
    public final int type;

    public TextListAdapter(Object data, Context context, int i) {
        super();
        this.type = i;
        this.context = context;
        this.data = data;
    }

    @Override
    public final int getCount() {
        switch (this.type) {
            case 0:
                return ((String[]) this.data).length;
            default:
                return ((List) this.data).size();
        }
    }

    @Override
    public final Object getItem(int i) {
        switch (this.type) {
            case 0:
                // In array mode rows expose no item and all share id 0.
                return null;
            default:
                return ((List) this.data).get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.type) {
            case 0:
                return 0L;
            default:
                return (long) i;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.type) {
            case 0:
                View itemView = view;
                if (view == null) {
                    itemView = LayoutInflater.from(this.context).inflate(R.layout.layout_list_storeservice, viewGroup, false);
                }
                ((TextView) itemView.findViewById(R.id.tv_service_name)).setText(((String[]) this.data)[i]);
                return itemView;
            default:
                // List mode inflates a new row on every call, ignoring any view offered for reuse.
                View inflate = LayoutInflater.from(this.context).inflate(R.layout.layout_spinner_no_network_item, (ViewGroup) null);
                TextView textView = (TextView) inflate.findViewById(R.id.spinner_title_txt);
                View divider = inflate.findViewById(R.id.spinner_divider);
                textView.setText(((List) this.data).get(i).toString());
                // The first row gets grey text and the rest dark text; the divider is hidden only
                // under the last row, so with three items rows 0 and 1 show it and row 2 does not.
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#929292"));
                } else {
                    textView.setTextColor(Color.parseColor("#231815"));
                }
                if (i == ((List) this.data).size() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                inflate.setBackgroundResource(R.drawable.bg_spinner_no_network_corner);
                return inflate;
        }
    }
}
