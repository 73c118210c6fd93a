/*
 * Caches a child row's title, its two bottom divider views and its check icon, filled once by
 * FilterExpandableAdapter.getChildView.
 */
package app.filter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChildViewHolder {
    public TextView titleView;
    public View bottomChildLine;
    public View bottomLine;
    public ImageView checkIcon;
}
