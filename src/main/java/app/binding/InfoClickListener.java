package app.binding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.Config;

import com.peltarel.mapsdk.view.StoreInfoView;

/**
 * The store detail's link rows: kind 0 the address (and its map icon) opens the address in a map
 * app, kind 1 the phone number opens the dialer. Without an app for it, nothing happens.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final StoreInfoView view;
    public final Config data;
    public final int kind;

    public InfoClickListener(StoreInfoView view, Config data, int kind) {
        this.view = view;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        Uri uri = kind == 0 ? Uri.parse("geo:0,0?q=" + Uri.encode(data.description)) : Uri.parse("tel:" + data.key);
        try {
            view.getContext().startActivity(new Intent(kind == 0 ? Intent.ACTION_VIEW : Intent.ACTION_DIAL, uri));
        } catch (ActivityNotFoundException e) {
        }
    }
}
