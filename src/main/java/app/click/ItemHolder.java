package app.click;

import android.view.View;

import app.list.BaseViewHolder;

public final class ItemHolder extends BaseViewHolder {
    public ItemHolder(View view) {
        super(view);
    }
}
