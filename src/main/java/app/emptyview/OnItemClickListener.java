package app.emptyview;

import android.view.View;

/** Told of a tap on a row of an {@link EmptyRecyclerView}: the row's position and its view. */
public interface OnItemClickListener {
    void onStoreClick(int position, View view);
}
