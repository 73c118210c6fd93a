/*
 * RecyclerView holder that only wraps the given view and binds nothing itself.
 */
package app.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View view) {
        super(view);
    }
}
