/*
 * Holds a group row's title and check icon; title rows leave the icon null.
 */
package app.filter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupViewHolder {
    public TextView titleView;
    public ImageView checkIcon;
}
