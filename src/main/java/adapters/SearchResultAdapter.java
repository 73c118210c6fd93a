package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The store search's recent keywords, one text row each (the row layout is a TextView). */
public final class SearchResultAdapter extends ArrayAdapter<String> {
    public SearchResultAdapter(int resource, Context context, List<String> keywords) {
        super(context, resource, keywords);
    }
}
